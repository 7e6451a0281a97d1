package com.tordero.android;

public final class R {
  public static final class id_2 {
    public static final int step_one_sign_up_input_name_text = 0x7f0a04dc;

    public static final int step_two_sign_up_input_phone_text = 0x7f0a04dd;

    public static final int subcategory_settings_container = 0x7f0a04e0;

    public static final int subcategory_settings_text = 0x7f0a04e1;

    public static final int submit_create_ummashorts_button = 0x7f0a04e4;

    public static final int subscriptions_umma_shorts_text = 0x7f0a04e5;

    public static final int support_and_help_settings_text = 0x7f0a04e7;

    public static final int switch_notifications_button = 0x7f0a04e9;

    public static final int terms_settings_include = 0x7f0a04f8;

    public static final int theme_settings_include = 0x7f0a050e;

    public static final int time_item_text = 0x7f0a0510;

    public static final int title = 0x7f0a0511;

    public static final int title_all_user_send_repost_to_user_text = 0x7f0a0513;

    public static final int title_all_user_user_picker_text = 0x7f0a0514;

    public static final int title_choose_code_country_text = 0x7f0a0515;

    public static final int title_confirm_action_text = 0x7f0a0516;

    public static final int title_container = 0x7f0a0517;

    public static final int title_countries_picker_text = 0x7f0a0518;

    public static final int title_create_ummashorts_text = 0x7f0a0519;

    public static final int title_edit_password_text = 0x7f0a051a;

    public static final int title_education_settings_text = 0x7f0a051b;

    public static final int title_empty_data_text = 0x7f0a051c;

    public static final int title_feed_separator_text = 0x7f0a051d;

    public static final int title_general_settings_text = 0x7f0a051e;

    public static final int title_indicator_umma_shorts_text = 0x7f0a051f;

    public static final int title_input_report_text = 0x7f0a0520;

    public static final int title_item_action_text = 0x7f0a0521;

    public static final int title_item_option_text = 0x7f0a0522;

    public static final int title_item_title_text = 0x7f0a0523;

    public static final int title_notifications_text = 0x7f0a0524;

    public static final int title_option_picker_text = 0x7f0a0525;

    public static final int title_options_header_text = 0x7f0a0526;

    public static final int title_personal_info_settings_text = 0x7f0a0527;

    public static final int title_privacy_settings_text = 0x7f0a0528;

    public static final int title_profile_settings_text = 0x7f0a0529;

    public static final int title_selectable_cell_text = 0x7f0a052a;

    public static final int title_selected_user_picker_text = 0x7f0a052b;

    public static final int title_settings_text = 0x7f0a052c;

    public static final int title_sign_in_phone_text = 0x7f0a052d;

    public static final int title_user_picker_text = 0x7f0a052f;

    public static final int title_work_settings_text = 0x7f0a0530;

    public static final int toolbar_container = 0x7f0a0532;

    public static final int toolbar_create_ummashorts_container = 0x7f0a0533;

    public static final int toolbar_description_short_container = 0x7f0a0534;

    public static final int toolbar_edit_password_container = 0x7f0a0535;

    public static final int toolbar_education_settings_container = 0x7f0a0536;

    public static final int toolbar_general_settings_container = 0x7f0a0537;

    public static final int toolbar_media_viewer_container = 0x7f0a0538;

    public static final int toolbar_option_picker_container = 0x7f0a0539;

    public static final int toolbar_personal_info_settings_container = 0x7f0a053a;

    public static final int toolbar_player_container = 0x7f0a053b;

    public static final int toolbar_privacy_settings_container = 0x7f0a053c;

    public static final int toolbar_profile_settings_container = 0x7f0a053d;

    public static final int toolbar_publication_container = 0x7f0a053e;

    public static final int toolbar_search_container = 0x7f0a053f;

    public static final int toolbar_send_repost_to_user_container = 0x7f0a0540;

    public static final int toolbar_settings_container = 0x7f0a0541;

    public static final int toolbar_user_picker_container = 0x7f0a0542;

    public static final int toolbar_work_settings_container = 0x7f0a0543;

    public static final int top_bg_inner_publication_view = 0x7f0a0546;

    public static final int top_snackbar_create_ummashorts_include = 0x7f0a0547;

    public static final int translate_description_text = 0x7f0a0550;

    public static final int two_auth_again_edit_password_container = 0x7f0a0552;

    public static final int two_auth_again_edit_password_inner_container = 0x7f0a0553;

    public static final int two_auth_again_edit_password_switch = 0x7f0a0554;

    public static final int two_auth_description1_again_edit_password_text = 0x7f0a0555;

    public static final int two_auth_description2_again_edit_password_text = 0x7f0a0556;

    public static final int two_auth_title_again_edit_password_text = 0x7f0a0557;

    public static final int two_factor_auth_ui_card = 0x7f0a0558;

    public static final int two_factor_auth_ui_container = 0x7f0a0559;

    public static final int two_factor_auth_ui_image = 0x7f0a055a;

    public static final int two_factor_auth_ui_text = 0x7f0a055b;

    public static final int ui_items_create_publication_container = 0x7f0a055c;

    public static final int ui_items_repost_publication_container = 0x7f0a055d;

    public static final int umma_block_home_shorts_video_text = 0x7f0a055e;

    public static final int umma_shorts_container = 0x7f0a055f;

    public static final int umma_shorts_pager = 0x7f0a0560;

    public static final int umma_shorts_progress = 0x7f0a0561;

    public static final int upload_indicator_umma_shorts_card = 0x7f0a0566;

    public static final int upload_indicator_umma_shorts_container = 0x7f0a0567;

    public static final int upload_indicator_umma_shorts_inner_container = 0x7f0a0568;

    public static final int user_info_container = 0x7f0a056a;

    public static final int user_info_description_short_container = 0x7f0a056b;

    public static final int user_info_item_container = 0x7f0a056c;

    public static final int user_picker_container = 0x7f0a056d;

    public static final int user_session_container = 0x7f0a056e;

    public static final int user_session_details_title = 0x7f0a056f;

    public static final int user_session_details_value = 0x7f0a0570;

    public static final int user_session_device_icon = 0x7f0a0571;

    public static final int user_session_device_subtitle = 0x7f0a0572;

    public static final int user_session_device_title = 0x7f0a0573;

    public static final int user_session_progress = 0x7f0a0574;

    public static final int user_session_terminate_button = 0x7f0a0575;

    public static final int user_session_time_location = 0x7f0a0576;

    public static final int user_video_details_container = 0x7f0a0577;

    public static final int user_video_details_image = 0x7f0a0578;

    public static final int user_video_details_text = 0x7f0a0579;

    public static final int username_description_short_text = 0x7f0a057a;

    public static final int username_general_settings_field = 0x7f0a057b;

    public static final int username_general_settings_field_container = 0x7f0a057c;

    public static final int username_general_settings_text = 0x7f0a057d;

    public static final int username_item_user_to_mention_text = 0x7f0a057e;

    public static final int username_short_player_text = 0x7f0a057f;

    public static final int video_item_media_video_player = 0x7f0a0582;

    public static final int video_player = 0x7f0a0583;

    public static final int videos_name_item_text = 0x7f0a0584;

    public static final int view_block_home_shorts_video_text = 0x7f0a0585;

    public static final int view_count_video_details_text = 0x7f0a0586;

    public static final int views_description_short_container = 0x7f0a058d;

    public static final int views_description_short_text = 0x7f0a058e;

    public static final int visit_description_privacy_settings_text = 0x7f0a0591;

    public static final int visit_privacy_settings_field = 0x7f0a0592;

    public static final int visit_privacy_settings_text = 0x7f0a0593;

    public static final int web_view = 0x7f0a0594;

    public static final int work_profile_settings_include = 0x7f0a059a;

    public static final int year_create_publication_description_short_text = 0x7f0a05a2;

    private id_2() {
    }
  }

  public static final class layout {
    public static final int activity_app = 0x7f0d001c;

    public static final int app_web_view = 0x7f0d001d;

    public static final int block_content_publication = 0x7f0d001e;

    public static final int block_empty_data = 0x7f0d001f;

    public static final int block_empty_error = 0x7f0d0020;

    public static final int block_empty_progress = 0x7f0d0021;

    public static final int block_error = 0x7f0d0022;

    public static final int block_home_shorts = 0x7f0d0023;

    public static final int block_notifications_settings = 0x7f0d0024;

    public static final int block_selected_user = 0x7f0d0025;

    public static final int block_snakbar = 0x7f0d0026;

    public static final int fragment_add_phone = 0x7f0d0043;

    public static final int fragment_choose_code_country = 0x7f0d0044;

    public static final int fragment_company_and_legal_info = 0x7f0d0045;

    public static final int fragment_confirm_action = 0x7f0d0046;

    public static final int fragment_container = 0x7f0d0047;

    public static final int fragment_country_picker = 0x7f0d0048;

    public static final int fragment_create_umma_shorts = 0x7f0d0049;

    public static final int fragment_description_short = 0x7f0d004a;

    public static final int fragment_edit_password = 0x7f0d004b;

    public static final int fragment_education = 0x7f0d004c;

    public static final int fragment_followings = 0x7f0d004d;

    public static final int fragment_general_settings = 0x7f0d004e;

    public static final int fragment_input_report = 0x7f0d004f;

    public static final int fragment_main_tab_navigation_controller = 0x7f0d0050;

    public static final int fragment_media_viewer = 0x7f0d0051;

    public static final int fragment_option_picker = 0x7f0d0052;

    public static final int fragment_personal_information_settings = 0x7f0d0053;

    public static final int fragment_player = 0x7f0d0054;

    public static final int fragment_privacy_settings = 0x7f0d0055;

    public static final int fragment_profile_details = 0x7f0d0056;

    public static final int fragment_profile_settings = 0x7f0d0057;

    public static final int fragment_publication = 0x7f0d0058;

    public static final int fragment_repost_publication = 0x7f0d0059;

    public static final int fragment_search = 0x7f0d005a;

    public static final int fragment_send_repost_to_user = 0x7f0d005b;

    public static final int fragment_session_details = 0x7f0d005c;

    public static final int fragment_sessions_manager = 0x7f0d005d;

    public static final int fragment_settings = 0x7f0d005e;

    public static final int fragment_short_video = 0x7f0d005f;

    public static final int fragment_short_videos = 0x7f0d0060;

    public static final int fragment_sign_in_email = 0x7f0d0061;

    public static final int fragment_sign_in_phone = 0x7f0d0062;

    public static final int fragment_sign_up_input_name = 0x7f0d0063;

    public static final int fragment_sign_up_input_phone = 0x7f0d0064;

    public static final int fragment_umma_shorts = 0x7f0d0065;

    public static final int fragment_user_picker = 0x7f0d0066;

    public static final int fragment_work_settings = 0x7f0d0067;

    public static final int image_with_player = 0x7f0d0068;

    public static final int item_code_country = 0x7f0d006b;

    public static final int item_default_publication = 0x7f0d006c;

    public static final int item_divider_horizontal = 0x7f0d006d;

    public static final int item_feed_separator = 0x7f0d006e;

    public static final int item_followings_followings = 0x7f0d006f;

    public static final int item_followings_view_pager = 0x7f0d0070;

    public static final int item_home_shorts = 0x7f0d0071;

    public static final int item_media_image = 0x7f0d0072;

    public static final int item_media_video = 0x7f0d0073;

    public static final int item_progress_page_vertical = 0x7f0d0074;

    public static final int item_recent_search = 0x7f0d0075;

    public static final int item_repost_publication = 0x7f0d0076;

    public static final int item_search_short_video = 0x7f0d0077;

    public static final int item_title = 0x7f0d0078;

    public static final int item_user = 0x7f0d0079;

    public static final int item_user_session = 0x7f0d007a;

    public static final int item_user_session_details = 0x7f0d007b;

    public static final int item_video = 0x7f0d007c;

    public static final int item_video_details = 0x7f0d007d;

    public static final int main_navigation_controller_bottom_sheet_dialog = 0x7f0d0082;

    public static final int placeholder_article = 0x7f0d00bf;

    public static final int placeholder_audio = 0x7f0d00c0;

    public static final int profile_details_field = 0x7f0d00c1;

    public static final int profile_details_social_block = 0x7f0d00c2;

    public static final int profile_details_social_item = 0x7f0d00c3;

    public static final int profile_details_sub_category = 0x7f0d00c4;

    public static final int recyclerview = 0x7f0d00c5;

    public static final int short_player = 0x7f0d00c9;

    public static final int ui_add_field_button = 0x7f0d00db;

    public static final int ui_divider = 0x7f0d00dc;

    public static final int ui_field_edit_education = 0x7f0d00dd;

    public static final int ui_field_edit_settings = 0x7f0d00de;

    public static final int ui_item_action = 0x7f0d00df;

    public static final int ui_item_country = 0x7f0d00e0;

    public static final int ui_item_option = 0x7f0d00e1;

    public static final int ui_item_selectable_user = 0x7f0d00e2;

    public static final int ui_item_send_repost = 0x7f0d00e3;

    public static final int ui_item_settings = 0x7f0d00e4;

    public static final int ui_item_settings_subcategory = 0x7f0d00e5;

    public static final int ui_item_title = 0x7f0d00e6;

    public static final int ui_item_user_info = 0x7f0d00e7;

    public static final int ui_item_user_to_mention = 0x7f0d00e8;

    public static final int ui_not_selected_field = 0x7f0d00e9;

    public static final int ui_options_header = 0x7f0d00ea;

    public static final int ui_selectable_cell_card = 0x7f0d00eb;

    public static final int ui_settings_category_title = 0x7f0d00ec;

    public static final int ui_text_placeholder = 0x7f0d00ed;

    public static final int ui_two_factor_auth = 0x7f0d00ee;

    public static final int web_view = 0x7f0d00ef;

    private layout() {
    }
  }

  public static final class menu {
    public static final int main_navigation = 0x7f0e0000;

    private menu() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {
    }
  }

  public static final class plurals {
    public static final int account_deletion_period = 0x7f100000;

    public static final int between_days = 0x7f100001;

    public static final int between_hours = 0x7f100002;

    public static final int between_minutes = 0x7f100003;

    public static final int between_months = 0x7f100004;

    public static final int between_weeks = 0x7f100005;

    public static final int between_years = 0x7f100006;

    public static final int comment_replies_count = 0x7f100007;

    public static final int comment_replies_count_see_additional = 0x7f100008;

    public static final int months = 0x7f10001e;

    public static final int publication_count_reaction = 0x7f100020;

    public static final int publication_details_comments_count = 0x7f100021;

    public static final int views_count = 0x7f100022;

    public static final int weeks = 0x7f100023;

    private plurals() {
    }
  }

  public static final class raw {
    public static final int voice_message_cancel_animation = 0x7f1101e9;

    public static final int voip_call_end = 0x7f1101ea;

    public static final int voip_call_ringing = 0x7f1101eb;

    private raw() {
    }
  }

  public static final class string {
    public static final int account_deletion_auto_deletion_warning = 0x7f12001b;

    public static final int account_deletion_cancel = 0x7f12001c;

    public static final int account_deletion_delete_account = 0x7f12001d;

    public static final int account_deletion_dialog_description = 0x7f12001e;

    public static final int account_deletion_dialog_title = 0x7f12001f;

    public static final int account_deletion_failed_to_delete_account = 0x7f120020;

    public static final int account_deletion_failed_to_save_data = 0x7f120021;

    public static final int account_deletion_if_inactive = 0x7f120022;

    public static final int account_deletion_input_password_label = 0x7f120023;

    public static final int account_deletion_input_password_title = 0x7f120024;

    public static final int account_deletion_title = 0x7f120025;

    public static final int account_status_gold_account = 0x7f120026;

    public static final int account_status_regular_account = 0x7f120027;

    public static final int account_status_silver_account = 0x7f120028;

    public static final int action_add_post = 0x7f120029;

    public static final int action_close = 0x7f12002a;

    public static final int action_confirmation_default_delete = 0x7f12002b;

    public static final int action_confirmation_default_negative = 0x7f12002c;

    public static final int action_confirmation_default_positive = 0x7f12002d;

    public static final int action_go_back = 0x7f12002e;

    public static final int action_search = 0x7f12002f;

    public static final int action_show_more = 0x7f120030;

    public static final int app_force_update_subtitle = 0x7f120032;

    public static final int app_force_update_title = 0x7f120033;

    public static final int app_name = 0x7f120034;

    public static final int app_soft_update_subtitle = 0x7f120035;

    public static final int app_soft_update_title = 0x7f120036;

    public static final int app_update_action_not_now = 0x7f120037;

    public static final int app_update_action_restart = 0x7f120038;

    public static final int app_update_action_update = 0x7f120039;

    public static final int app_update_restart_subtitle = 0x7f12003a;

    public static final int app_update_restart_title = 0x7f12003b;

    public static final int blacklist_blacklist = 0x7f12003d;

    public static final int blacklist_content_description_close = 0x7f12003e;

    public static final int blacklist_no_blocked_users = 0x7f12003f;

    public static final int blacklist_nothing_found = 0x7f120040;

    public static final int blacklist_search = 0x7f120041;

    public static final int blacklist_unlock = 0x7f120042;

    public static final int block_empty_error_description = 0x7f120043;

    public static final int block_empty_error_refresh = 0x7f120044;

    public static final int block_error_refresh = 0x7f120045;

    public static final int block_home2_shorts_video_umma_shorts = 0x7f120046;

    public static final int block_home2_shorts_video_view_all = 0x7f120047;

    public static final int block_profile_female = 0x7f120048;

    public static final int block_profile_male = 0x7f120049;

    public static final int block_profile_you_are_following = 0x7f12004a;

    public static final int block_shorts_all = 0x7f12004b;

    public static final int block_shorts_my_videos = 0x7f12004c;

    public static final int block_shorts_others_videos = 0x7f12004d;

    public static final int block_shorts_saved = 0x7f12004e;

    public static final int call_incoming_audio_call = 0x7f120051;

    public static final int call_incoming_video_call = 0x7f120052;

    public static final int call_ongoing_action_end_call = 0x7f12005a;

    public static final int call_ongoing_action_flip_camera = 0x7f12005b;

    public static final int call_ongoing_action_turn_off_camera = 0x7f12005c;

    public static final int call_ongoing_action_turn_off_mic = 0x7f12005d;

    public static final int call_ongoing_action_turn_off_speaker = 0x7f12005e;

    public static final int call_ongoing_action_turn_on_camera = 0x7f12005f;

    public static final int call_ongoing_action_turn_on_mic = 0x7f120060;

    public static final int call_ongoing_action_turn_on_speaker = 0x7f120061;

    public static final int call_ongoing_audio_call = 0x7f120062;

    public static final int call_ongoing_video_call = 0x7f120063;

    public static final int call_place_new_already_in_call_error = 0x7f120064;

    public static final int call_screen_accept_call = 0x7f120065;

    public static final int call_screen_decline_call = 0x7f120066;

    public static final int call_service_stopping = 0x7f120067;

    public static final int call_status_connecting = 0x7f120068;

    public static final int call_status_declined = 0x7f120069;

    public static final int call_status_ended = 0x7f12006a;

    public static final int chat_actions_cancel = 0x7f12006e;

    public static final int chat_actions_clear_content = 0x7f12006f;

    public static final int chat_actions_clear_title = 0x7f120070;

    public static final int chat_actions_delete_confirm = 0x7f120071;

    public static final int chat_actions_delete_confirm_text = 0x7f120072;

    public static final int chat_actions_delete_confirm_title = 0x7f120073;

    public static final int chat_actions_edit_error = 0x7f120074;

    public static final int chat_actions_new_chat_title = 0x7f120075;

    public static final int chat_actions_search_no_users_for_messages = 0x7f120076;

    public static final int chat_actions_search_nothing_found = 0x7f120077;

    public static final int chat_actions_send_message = 0x7f120078;

    public static final int chat_audio_call = 0x7f120079;

    public static final int chat_clearing_failed = 0x7f12007a;

    public static final int chat_clearing_success = 0x7f12007b;

    public static final int chat_delete_failed = 0x7f12007c;

    public static final int chat_delete_message_dialog_body = 0x7f12007d;

    public static final int chat_delete_message_dialog_cancel = 0x7f12007e;

    public static final int chat_delete_message_dialog_confirm = 0x7f12007f;

    public static final int chat_delete_message_dialog_delete_for_all = 0x7f120080;

    public static final int chat_delete_message_dialog_title = 0x7f120081;

    public static final int chat_drop_down_menu_clear_chat = 0x7f120082;

    public static final int chat_drop_down_menu_copy = 0x7f120083;

    public static final int chat_drop_down_menu_delete = 0x7f120084;

    public static final int chat_drop_down_menu_edit = 0x7f120085;

    public static final int chat_drop_down_menu_forward = 0x7f120086;

    public static final int chat_drop_down_menu_reply = 0x7f120087;

    public static final int chat_drop_down_menu_select = 0x7f120088;

    public static final int chat_empty_messages_list_title = 0x7f120089;

    public static final int chat_load_error = 0x7f12008a;

    public static final int chat_load_error_retry = 0x7f12008b;

    public static final int chat_media_viewer_item_date_time = 0x7f12008c;

    public static final int chat_message_hint = 0x7f12008d;

    public static final int chat_message_preview_label_file = 0x7f12008e;

    public static final int chat_message_preview_label_image = 0x7f12008f;

    public static final int chat_message_preview_label_video = 0x7f120090;

    public static final int chat_message_preview_label_voice = 0x7f120091;

    public static final int chat_message_status_edited = 0x7f120092;

    public static final int chat_missed_audio_call = 0x7f120093;

    public static final int chat_missed_video_call = 0x7f120094;

    public static final int chat_new_message_hint = 0x7f120095;

    public static final int chat_selected_messages_count = 0x7f120096;

    public static final int chat_unanswered_call = 0x7f120097;

    public static final int chat_video_call = 0x7f120098;

    public static final int chat_voice_message_cancel = 0x7f120099;

    public static final int chat_voice_message_slide_to_cancel = 0x7f12009a;

    public static final int code_country_choose_your_country = 0x7f12009f;

    public static final int code_country_ready = 0x7f1200a0;

    public static final int code_country_search_hint = 0x7f1200a1;

    public static final int code_verification_code_not_received = 0x7f1200a2;

    public static final int code_verification_error_code_already_sent = 0x7f1200a3;

    public static final int code_verification_error_invalid_code = 0x7f1200a4;

    public static final int code_verification_error_invalid_email = 0x7f1200a5;

    public static final int code_verification_error_invalid_email_or_code = 0x7f1200a6;

    public static final int code_verification_error_invalid_phone_number = 0x7f1200a7;

    public static final int code_verification_error_service_not_available = 0x7f1200a8;

    public static final int code_verification_error_user_email_already_exists = 0x7f1200a9;

    public static final int code_verification_error_user_not_found = 0x7f1200aa;

    public static final int code_verification_send_another_code = 0x7f1200ab;

    public static final int code_verification_subtitle_change_email_current = 0x7f1200ac;

    public static final int code_verification_subtitle_change_email_new = 0x7f1200ad;

    public static final int code_verification_subtitle_email = 0x7f1200ae;

    public static final int code_verification_subtitle_phone = 0x7f1200af;

    public static final int code_verification_title_change_email_current = 0x7f1200b0;
  }
}
