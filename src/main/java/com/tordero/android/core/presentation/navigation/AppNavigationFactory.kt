/*
 * Builds the app's one table from navigation screen classes to what shows them, filled once in the
 * constructor. Some screens start activities: either AppActivity directly or an intent built by a
 * one-way converter that leaves the app for sharing, a browser, a store page or system settings.
 * Screens shown inside the app map to fragments, and those registered through
 * registerDialogFragment are shown as dialog fragments instead. The generic controller screens
 * from the parent class and the app's own controller screens are registered before the feature
 * screens, and a vararg helper shortens the long runs of plain fragment registrations.
 */
package com.tordero.android.core.presentation.navigation

import androidx.fragment.app.Fragment

import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.auth.presentation.personal_info.PersonalInfoFragment
import com.tordero.android.auth.presentation.reset_password.ResetPasswordFragment
import com.tordero.android.auth.presentation.reset_password_email_input.ResetPasswordEmailInputFragment
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailFragment
import com.tordero.android.auth.presentation.sign_in_phone.SignInPhoneFragment
import com.tordero.android.auth.presentation.sign_up_email.SignUpEmailFragment
import com.tordero.android.auth.presentation.sign_up_input_phone.SignUpInputPhoneFragment
import com.tordero.android.auth.presentation.verification.CodeVerificationFragment
import com.tordero.android.content_creation.presentation.create_ummashorts.CreateUmmaShortsFragment
import com.tordero.android.content_creation.presentation.publication.PublicationEditorFragment
import com.tordero.android.content_creation.presentation.user_picker.UserPickerFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.AppWebViewNavigationControllerFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainNavigationControllerBottomDialog
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerFragment
import com.tordero.android.countrycodepicker.presentation.CountryCodePickerFragment
import com.tordero.android.feed.presentation.comments.bottomsheet.CommentsBottomSheetFragment
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesBottomSheetFragment
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesFragment
import com.tordero.android.feed.presentation.home.HomeFeedFragment
import com.tordero.android.feed.presentation.media_viewer.MediaViewerFragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.player.PlayerFragment
import com.tordero.android.feed.presentation.publication.PublicationFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.feed.presentation.publication_feed.PublicationsFragment
import com.tordero.android.feed.presentation.search.SearchFragment
import com.tordero.android.feed.presentation.search_result.SearchResultFragment
import com.tordero.android.messenger.presentation.chat.ChatFragment
import com.tordero.android.messenger.presentation.contacts.NewChatUserPickerFragment
import com.tordero.android.messenger.presentation.mediaviewer.ChatMediaViewerFragment
import com.tordero.android.menu.presentation.MainMenuFragment
import com.tordero.android.messenger.presentation.messenger.MessengerFragment
import com.tordero.android.muvi.presentation.creation.NewMuviPublishFragment
import com.tordero.android.muvi.presentation.muvicategory.MuviCategoryPickerFragment
import com.tordero.android.notifications.presentation.NotificationsFragment
import com.tordero.android.other.presentation.action_confirmation.ActionConfirmationFragment
import com.tordero.android.other.presentation.confirm_dialog.ConfirmActionFragment
import com.tordero.android.other.presentation.input_report.InputReportFragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.other.presentation.reports.ReportSubmittedFragment
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationFragment
import com.tordero.android.repost.presentation.send_repost_to_user.SendRepostToUserFragment
import com.tordero.android.settings.presentation.about_us.CompanyAndLegalInfoFragment
import com.tordero.android.settings.presentation.accountdeletion.AccountDeletionFragment
import com.tordero.android.settings.presentation.add_phone_two_factor_auth.AddPhoneFragment
import com.tordero.android.settings.presentation.blacklist.BlacklistFragment
import com.tordero.android.settings.presentation.countries.CountryPickerFragment
import com.tordero.android.settings.presentation.edit_password.EditPasswordFragment
import com.tordero.android.settings.presentation.education.EducationSettingsFragment
import com.tordero.android.settings.presentation.general_settings.GeneralSettingsFragment
import com.tordero.android.settings.presentation.notifications.NotificationSettingsFragment
import com.tordero.android.settings.presentation.personal_information.PersonalInformationSettingsFragment
import com.tordero.android.settings.presentation.privacy.PrivacySettingsFragment
import com.tordero.android.settings.presentation.profile_settings.ProfileSettingsFragment
import com.tordero.android.settings.presentation.session_details.SessionDetailsFragment
import com.tordero.android.settings.presentation.sessions_manager.SessionsManagerFragment
import com.tordero.android.settings.presentation.settings.SettingsFragment
import com.tordero.android.settings.presentation.work.WorkSettingsFragment
import com.tordero.android.splash.presentation.SplashFragment
import com.tordero.android.umma_shorts.presentation.description_short.DescriptionShortFragment
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideosFragment
import com.tordero.android.umma_shorts.presentation.umma_shorts.UmmaShortsFragment
import com.tordero.android.updates.presentation.UpdateFragment
import com.tordero.android.user.presentation.followings.FollowingsFragment
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import com.tordero.android.user.presentation.myprofile.coverpicker.CoverPickerFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import com.tordero.android.user.presentation.profile_details.ProfileDetailsFragment
import com.tordero.android.user.presentation.profileredirect.ProfileRedirectFragment
import com.tordero.android.wallet.presentation.connect.WalletConnectFragment
import com.tordero.android.wallet.presentation.investorinfo.InvestorInfoFragment
import com.tordero.android.wallet.presentation.wallet.WalletFragment

import me.aartikov.alligator.Screen

/**
 * Inherits the registry and registerNavigationControllers from ControllersNavigationFactory, so
 * the generic controller screens and every screen below end up in one registry keyed by screen
 * class.
 */
class AppNavigationFactory : ControllersNavigationFactory() {

    /**
     * All registration happens here, so the full table exists as soon as the factory is
     * constructed; a screen class not registered in this block or its helpers has no destination
     * in this factory.
     */
    init {
        // Registering an activity class makes this screen start AppActivity itself, with no
        // converter in between.
        registerActivity(Screens.Application::class.java, AppActivity::class.java)
        // The remaining activity screens use converters that only build an outgoing intent from
        // the screen; ShareLinkConverter and BrowserConverter wrap theirs in a chooser.
        registerActivity(Screens.ShareLink::class.java, ShareLinkConverter())
        registerActivity(Screens.Browser::class.java, BrowserConverter())
        registerActivity(Screens.GooglePlayStore::class.java, GooglePlayStoreConvertor())
        // HuaweiAppGalleryConvertor goes through AppStoreIntentConverter, which falls back to a
        // web intent when no installed app resolves the store intent.
        registerActivity(Screens.HuaweiAppGallery::class.java, HuaweiAppGalleryConvertor())
        registerActivity(Screens.SystemNotificationsSettings::class.java, SystemNotificationsSettingsConverter())

        // Adds the four generic controller screens from the parent class, two as fragments and two
        // as dialog fragments.
        registerNavigationControllers()
        // Adds the app-specific controller screens, several of which reuse
        // NavigationControllerFragment under their own screen class.
        registerCustomNavigationControllers()

        // Splash and main menu are registered one by one; registerFragment and registerFragments
        // end in the same call, so the grouping here is only layout.
        registerFragment(Screens.Splash::class.java, SplashFragment::class.java)
        registerFragment(Screens.MainMenu::class.java, MainMenuFragment::class.java)

        // Feed, publication, editor and search screens; each pair is screen class to fragment
        // class and is forwarded to registerFragment by the helper at the end of the class.
        registerFragments(
            Screens.NewsFeed::class.java to NewsFeedFragment::class.java,
            Screens.VideosFeed::class.java to HomeFeedFragment::class.java,
            Screens.Player::class.java to PlayerFragment::class.java,
            Screens.Publication::class.java to PublicationFragment::class.java,
            Screens.Publication2::class.java to Publication2Fragment::class.java,
            Screens.CommentReplies::class.java to CommentRepliesFragment::class.java,
            Screens.Publications::class.java to PublicationsFragment::class.java,

            Screens.ConfirmAction::class.java to ConfirmActionFragment::class.java,

            Screens.UserPicker::class.java to UserPickerFragment::class.java,
            Screens.PublicationEditor::class.java to PublicationEditorFragment::class.java,
            Screens.CreateUmmaShorts::class.java to CreateUmmaShortsFragment::class.java,
            Screens.MediaViewer::class.java to MediaViewerFragment::class.java,
            Screens.Search::class.java to SearchFragment::class.java,
            Screens.SearchResult::class.java to SearchResultFragment::class.java,
            Screens.ActionConfirmation::class.java to ActionConfirmationFragment::class.java
        )
        // Comment sheets go through registerDialogFragment because the helper only ever calls
        // registerFragment; these screens are shown as dialog fragments.
        registerDialogFragment(Screens.CommentsBottomSheet::class.java, CommentsBottomSheetFragment::class.java)
        // Comment replies exist both as the plain CommentReplies fragment screen above and as this
        // bottom-sheet screen, so the caller chooses the presentation by which screen class it
        // navigates to.
        registerDialogFragment(Screens.CommentRepliesBottomSheet::class.java, CommentRepliesBottomSheetFragment::class.java)

        // Sign-in, sign-up, code verification and password reset screens, plus the country code
        // picker, all as plain fragments.
        registerFragments(
            Screens.SignInEmail::class.java to SignInEmailFragment::class.java,
            Screens.SignInPhone::class.java to SignInPhoneFragment::class.java,
            Screens.CodeVerification::class.java to CodeVerificationFragment::class.java,
            Screens.SignUpEmail::class.java to SignUpEmailFragment::class.java,
            Screens.PersonalInfo::class.java to PersonalInfoFragment::class.java,
            Screens.InputPhone::class.java to SignUpInputPhoneFragment::class.java,
            Screens.ResetInputEmail::class.java to ResetPasswordEmailInputFragment::class.java,
            Screens.ResetPassword::class.java to ResetPasswordFragment::class.java,

            Screens.CountryCodePicker::class.java to CountryCodePickerFragment::class.java
        )

        // Short-video screens, registered singly as plain fragments.
        registerFragment(Screens.UmmaShorts::class.java, UmmaShortsFragment::class.java)
        registerFragment(Screens.ShortVideos::class.java, ShortVideosFragment::class.java)
        registerFragment(Screens.DescriptionShort::class.java, DescriptionShortFragment::class.java)

        // Only the confirmation after a report is a dialog; the report input itself is a plain
        // fragment in the list below.
        registerDialogFragment(Screens.ReportSubmittedDialog::class.java, ReportSubmittedFragment::class.java)
        // Report input and the settings screens, including session management and account
        // deletion.
        registerFragments(
            Screens.InputReport::class.java to InputReportFragment::class.java,
            Screens.Settings::class.java to SettingsFragment::class.java,
            Screens.GeneralSettings::class.java to GeneralSettingsFragment::class.java,
            Screens.ProfileSettings::class.java to ProfileSettingsFragment::class.java,
            Screens.PersonalInformationSettings::class.java to PersonalInformationSettingsFragment::class.java,
            Screens.EducationSettings::class.java to EducationSettingsFragment::class.java,
            Screens.WorkSettings::class.java to WorkSettingsFragment::class.java,
            Screens.EditPassword::class.java to EditPasswordFragment::class.java,
            Screens.AddPhone::class.java to AddPhoneFragment::class.java,
            Screens.PrivacySettings::class.java to PrivacySettingsFragment::class.java,
            Screens.CountryPicker::class.java to CountryPickerFragment::class.java,
            Screens.OptionPicker::class.java to OptionPickerFragment::class.java,
            Screens.Blacklist::class.java to BlacklistFragment::class.java,
            Screens.CompanyAndLegalInfo::class.java to CompanyAndLegalInfoFragment::class.java,
            Screens.SessionsManagerScreen::class.java to SessionsManagerFragment::class.java,
            Screens.SessionDetailsScreen::class.java to SessionDetailsFragment::class.java,
            Screens.AccountDeletion::class.java to AccountDeletionFragment::class.java
        )

        // Messenger list, chat and chat media viewer are plain fragments.
        registerFragments(
            Screens.Messenger::class.java to MessengerFragment::class.java,
            Screens.Chat::class.java to ChatFragment::class.java,
            Screens.ChatMediaViewer::class.java to ChatMediaViewerFragment::class.java
        )
        // Picking a user for a new chat is a dialog, unlike UserPicker above, which is registered
        // as a plain fragment.
        registerDialogFragment(Screens.NewChatUserPicker::class.java, NewChatUserPickerFragment::class.java)

        // Profile, followings and repost screens, all plain fragments.
        registerFragments(
            Screens.ProfileRedirect::class.java to ProfileRedirectFragment::class.java,
            Screens.MyProfile::class.java to MyProfileFragment::class.java,
            Screens.CoverPicker::class.java to CoverPickerFragment::class.java,
            Screens.Profile2::class.java to Profile2Fragment::class.java,
            Screens.ProfileDetails::class.java to ProfileDetailsFragment::class.java,
            Screens.Followings::class.java to FollowingsFragment::class.java,
            Screens.RepostPublication::class.java to RepostPublicationFragment::class.java,
            Screens.SendRepostToUser::class.java to SendRepostToUserFragment::class.java
        )

        // Wallet is a plain fragment, while the wallet connect and investor info screens below are
        // dialog fragments.
        registerFragment(Screens.Wallet::class.java, WalletFragment::class.java)
        registerDialogFragment(Screens.WalletConnect::class.java, WalletConnectFragment::class.java)
        registerDialogFragment(Screens.InvestorInfoScreen::class.java, InvestorInfoFragment::class.java)

        // Screens for publishing a new muvi and picking its category.
        registerFragment(Screens.NewMuviPublish::class.java, NewMuviPublishFragment::class.java)
        registerFragment(Screens.MuviCategoryPicker::class.java, MuviCategoryPickerFragment::class.java)

        // Notifications list and its settings screen, both plain fragments.
        registerFragment(Screens.Notifications::class.java, NotificationsFragment::class.java)
        registerFragment(Screens.NotificationSettings::class.java, NotificationSettingsFragment::class.java)

        // The update prompt is registered as a dialog fragment rather than a full screen.
        registerDialogFragment(Screens.AppUpdate::class.java, UpdateFragment::class.java)
    }

    /**
     * Registers the app's named controller screens. Because the registry is keyed by screen class,
     * NavigationControllerFragment backs five separate screen classes here, plus
     * NavigationControllerScreen from the parent, and each can be navigated to on its own while
     * sharing one fragment class.
     */
    private fun registerCustomNavigationControllers() {

        // The main bottom-dialog controller uses its own dialog class instead of the parent's
        // NavigationControllerBottomDialog.
        registerDialogFragment(
            Screens.MainBottomDialogNavigationController::class.java,
            MainNavigationControllerBottomDialog::class.java
        )

        // The main tab and web view controllers get dedicated fragment classes; the news feed,
        // videos feed, TordeRo and messenger controllers all reuse NavigationControllerFragment.
        registerFragments(
            Screens.MainNavigationController::class.java to NavigationControllerFragment::class.java,
            Screens.MainTabNavigationController::class.java to MainTabNavigationControllerFragment::class.java,
            Screens.AppWebViewNavigationController::class.java to AppWebViewNavigationControllerFragment::class.java,
            Screens.NewsFeedNavController::class.java to NavigationControllerFragment::class.java,
            Screens.VideosFeedNavController::class.java to NavigationControllerFragment::class.java,
            Screens.TordeRoNavController::class.java to NavigationControllerFragment::class.java,
            Screens.MessengerNavController::class.java to NavigationControllerFragment::class.java
        )
    }

    /**
     * Forwards each screen-to-fragment pair to registerFragment in argument order; an empty call
     * registers nothing. It never registers dialog fragments, so dialog screens must call
     * registerDialogFragment directly.
     */
    private fun registerFragments(vararg pairs: Pair<Class<out Screen>, Class<out Fragment>>) {
        for (pair in pairs) {
            registerFragment(pair.first, pair.second)
        }
    }
}
