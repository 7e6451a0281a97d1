package com.tordero.android;

public final class R {
    private R() {}

    public static final class anim {
        public static final int appear = 0x7f01000c;
        public static final int fade = 0x7f01001d;
        public static final int slide_in_left = 0x7f010024;
        public static final int slide_in_right = 0x7f010025;
        public static final int slide_out_left = 0x7f010026;
        public static final int slide_out_right = 0x7f010027;
        private anim() {}
    }

    public static final class array {
        public static final int compact_number_format_suffixes = 0x7f030000;
        public static final int followings_tabs_for_my_profile = 0x7f030002;
        public static final int followings_tabs_for_other_profile = 0x7f030003;
        public static final int personal_info_settings_options_relationship_female = 0x7f030004;
        public static final int personal_info_settings_options_relationship_male = 0x7f030005;
        public static final int privacy_settings_options_birth_privacy = 0x7f030006;
        public static final int privacy_settings_options_confirm_add_to_group_privacy = 0x7f030007;
        public static final int privacy_settings_options_confirm_followers_privacy = 0x7f030008;
        public static final int privacy_settings_options_follow_privacy = 0x7f030009;
        public static final int privacy_settings_options_friend_privacy = 0x7f03000a;
        public static final int privacy_settings_options_message_privacy = 0x7f03000b;
        public static final int privacy_settings_options_post_privacy = 0x7f03000c;
        public static final int privacy_settings_options_post_privacy_key = 0x7f03000d;
        public static final int privacy_settings_options_share_my_location_privacy = 0x7f03000e;
        public static final int privacy_settings_options_show_activities_privacy = 0x7f03000f;
        public static final int privacy_settings_options_visit_privacy = 0x7f030010;
        public static final int profile_details_relationship_female = 0x7f030011;
        public static final int profile_details_relationship_male = 0x7f030012;
        public static final int search_results_tabs = 0x7f030013;
        private array() {}
    }

    public static final class color {
        public static final int bg_option_checked = 0x7f060021;
        public static final int bg_option_unchecked = 0x7f060022;
        public static final int bottom_nav_bar_divider_color = 0x7f060024;
        public static final int brand_bali_hai = 0x7f060025;
        public static final int brand_black = 0x7f060026;
        public static final int brand_blue_haze = 0x7f060027;
        public static final int brand_casper = 0x7f060028;
        public static final int brand_catskill_white = 0x7f060029;
        public static final int brand_catskill_white2 = 0x7f06002a;
        public static final int brand_catskill_white3 = 0x7f06002b;
        public static final int brand_deep_cerulean = 0x7f06002c;
        public static final int brand_ghost = 0x7f06002d;
        public static final int brand_link_water = 0x7f06002e;
        public static final int brand_mako = 0x7f06002f;
        public static final int brand_melrose = 0x7f060030;
        public static final int brand_mine_shaft = 0x7f060031;
        public static final int brand_mischka = 0x7f060032;
        public static final int brand_mystic = 0x7f060033;
        public static final int brand_persian_green = 0x7f060034;
        public static final int brand_regent_gray = 0x7f060035;
        public static final int brand_shark = 0x7f060036;
        public static final int brand_shark2 = 0x7f060037;
        public static final int brand_shark3 = 0x7f060038;
        public static final int brand_valencia = 0x7f060039;
        public static final int brand_white = 0x7f06003a;
        public static final int brand_woodsmoke = 0x7f06003b;
        public static final int button_app = 0x7f060046;
        public static final int button_bg_absolute = 0x7f060047;
        public static final int button_bg_lite = 0x7f060048;
        public static final int button_bg_middle = 0x7f060049;
        public static final int button_bg_warning = 0x7f06004a;
        public static final int button_stroke_accent = 0x7f06004d;
        public static final int button_stroke_primary = 0x7f06004e;
        public static final int button_stroke_relax = 0x7f06004f;
        public static final int button_stroke_secondary = 0x7f060050;
        public static final int button_text = 0x7f060051;
        public static final int button_unselected_primary = 0x7f060052;
        public static final int button_unselected_secondary = 0x7f060053;
        public static final int date_picker_accent = 0x7f060066;
        public static final int date_picker_negative_button = 0x7f060067;
        public static final int date_picker_positive_button = 0x7f060068;
        public static final int divider_absolut = 0x7f060093;
        public static final int divider_primary_bg = 0x7f060094;
        public static final int divider_secondary_bg = 0x7f060095;
        public static final int divider_soft = 0x7f060096;
        public static final int drag_bg = 0x7f060097;
        public static final int error = 0x7f060098;
        public static final int extra_images_bg = 0x7f0600a3;
        public static final int field_background_first = 0x7f0600a4;
        public static final int field_background_second = 0x7f0600a5;
        public static final int field_cursor = 0x7f0600a6;
        public static final int field_hint = 0x7f0600a7;
        public static final int field_otp_stroke_accent = 0x7f0600a8;
        public static final int field_otp_stroke_soft = 0x7f0600a9;
        public static final int field_selected_text_area = 0x7f0600aa;
        public static final int ic_image_primary = 0x7f0600b0;
        public static final int ic_image_secondary = 0x7f0600b1;
        public static final int ic_image_soft = 0x7f0600b2;
        public static final int ic_image_sys = 0x7f0600b3;
        public static final int ic_theme_tint = 0x7f0600b4;
        public static final int inner_publication_bg = 0x7f0600b5;
        public static final int item_settings_bg = 0x7f0600b6;
        public static final int item_video_player_bg = 0x7f0600b7;
        public static final int mtrl_textinput_default_box_stroke_color = 0x7f06028c;
        public static final int onError = 0x7f060294;
        public static final int onPrimary = 0x7f060295;
        public static final int onSecondary = 0x7f060296;
        public static final int onSecondaryContainer = 0x7f060297;
        public static final int onSurface = 0x7f060298;
        public static final int onSurfaceVariant = 0x7f060299;
        public static final int onTertiary = 0x7f06029a;
        public static final int primary = 0x7f06029b;
        public static final int profile_details_field_bg = 0x7f0602a4;
        public static final int progress_bg_first = 0x7f0602a5;
        public static final int progress_bg_second = 0x7f0602a6;
        public static final int progress_bg_soft = 0x7f0602a7;
        public static final int progress_bg_third = 0x7f0602a8;
        public static final int progress_bg_white = 0x7f0602a9;
        public static final int radio_button = 0x7f0602aa;
        public static final int ripple_effect = 0x7f0602ad;
        public static final int round_ic_bg = 0x7f0602b0;
        public static final int round_ic_bg_lite = 0x7f0602b1;
        public static final int screens_bg = 0x7f0602b2;
        public static final int screens_bg_black = 0x7f0602b3;
        public static final int screens_bg_relax = 0x7f0602b4;
        public static final int screens_bg_soft = 0x7f0602b5;
        public static final int screens_pos_neg_bg = 0x7f0602b6;
        public static final int screens_primary_bg = 0x7f0602b7;
        public static final int secondary = 0x7f0602b8;
        public static final int secondaryContainer = 0x7f0602b9;
        public static final int selector_button_bg_deep_cerulean2 = 0x7f0602be;
        public static final int selector_button_text_white_color = 0x7f0602bf;
        public static final int selector_option_check_color = 0x7f0602c0;
        public static final int selector_switch_track_color = 0x7f0602c1;
        public static final int snackbar_error_bg = 0x7f0602c2;
        public static final int status_bar_absolute = 0x7f0602c3;
        public static final int status_bar_black = 0x7f0602c4;
        public static final int status_bar_primary = 0x7f0602c5;
        public static final int status_bar_relax = 0x7f0602c6;
        public static final int surface = 0x7f0602c7;
        public static final int surfaceVariant = 0x7f0602c8;
        public static final int switch_thumb_tint = 0x7f0602cf;
        public static final int switch_track_checked_tint = 0x7f0602d0;
        public static final int switch_track_unchecked_tint = 0x7f0602d1;
        public static final int tab_bg = 0x7f0602d2;
        public static final int tab_selected_color = 0x7f0602d3;
        public static final int tab_unselected_color = 0x7f0602d4;
        public static final int tertiary = 0x7f0602d5;
        public static final int text_absolute = 0x7f0602d9;
        public static final int text_app = 0x7f0602da;
        public static final int text_app_primary = 0x7f0602db;
        public static final int text_app_secondary = 0x7f0602dc;
        public static final int text_bg = 0x7f0602dd;
        public static final int text_error_not_primary = 0x7f0602de;
        public static final int text_link = 0x7f0602df;
        public static final int text_middle = 0x7f0602e0;
        public static final int text_mine_shaft = 0x7f0602e1;
        public static final int text_normal = 0x7f0602e2;
        public static final int text_primary = 0x7f0602e3;
        public static final int text_soft = 0x7f0602e4;
        public static final int text_system = 0x7f0602e5;
        public static final int toolbar_bg_primary = 0x7f0602e6;
        public static final int toolbar_bg_secondary = 0x7f0602e7;
        private color() {}
    }

    public static final class dimen {
        public static final int font_default = 0x7f0700ba;
        public static final int font_large = 0x7f0700bb;
        public static final int font_larger = 0x7f0700bc;
        public static final int font_medium = 0x7f0700bd;
        public static final int font_normal = 0x7f0700be;
        public static final int font_small = 0x7f0700bf;
        public static final int font_very_small = 0x7f0700c0;
        private dimen() {}
    }
}
