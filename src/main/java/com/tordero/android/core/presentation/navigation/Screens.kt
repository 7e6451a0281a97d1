/*
 * Declares the navigation destinations used with the alligator navigator, as nested types that
 * implement Screen or the LaunchScreen and AppStoreScreen subtypes and carry each destination's
 * arguments as properties. Most are also Serializable, so every value they hold must itself
 * serialize at runtime. LaunchScreen types also declare isAuthGuarded. The tab controller objects
 * each wrap one start screen and are grouped under MainTabNavigationController. Data classes
 * compare by value, plain classes by identity, and objects are single instances.
 */
package com.tordero.android.core.presentation.navigation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.navigation.controllers.TabScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.BottomDialogNavigationControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerScreen
import com.tordero.android.core.presentation.navigation.fragment_controllers.TabNavigationControllerScreen
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.SelectableItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.presentation.util.CompanyAndLegalInformationUtil
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.updates.presentation.AppUpdateData
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import java.io.Serializable
import kotlin.jvm.JvmInline
import me.aartikov.alligator.Screen

/**
 * Keeps the compiler from flagging nested destinations that nothing in this object refers to.
 */
@Suppress("UNUSED")
object Screens {

    /**
     * A plain Serializable object has no readResolve, so deserializing it yields a second
     * instance; compare object screens with `is` rather than `===`.
     */
    object SignInEmail: Screen, Serializable
    /**
     * Without `data`, equals is identity, so SignInPhone() == SignInPhone() is false; the same
     * holds for every plain class screen here.
     */
    class SignInPhone: Screen, Serializable
    class InputPhone: Screen, Serializable

    data class SignUpEmail(
        val email: String
    ): Screen, Serializable

    /**
     * observerId and observerTag default to null; because observerTag is typed Any?, a
     * non-Serializable tag makes serializing this screen throw NotSerializableException.
     */
    data class CodeVerification(
        val verificationReason: CodeVerificationReason,
        val observerId: Int? = null,
        val observerTag: Any? = null
    ): Screen, Serializable

    /**
     * tagObserver carries the same runtime Serializable requirement as
     * CodeVerification.observerTag.
     */
    class AddPhone(
        val tagObserver: Any? = null
    ): Screen, Serializable

    class Splash: Screen, Serializable

    object ReportSubmittedDialog : Screen, Serializable

    class MainMenu: Screen, Serializable

    class Settings : Screen, Serializable

    data class PersonalInfo(val authResponse: AuthResponse) : Screen, Serializable

    class RepostPublication(val share: BasicPublicationDetailsModel) : Screen, Serializable

    /**
     * One of three LaunchScreens with isAuthGuarded false, alongside CompanyAndLegalInfo and
     * Browser, and the only type here that overrides showInRootNavigationContext; the others take
     * whatever LaunchScreen declares.
     */
    data class ResetPassword(
        val uri: String
    ) : LaunchScreen, Serializable {
        override val isAuthGuarded = false
        override val showInRootNavigationContext = true
    }

    class NewsFeed : Screen, Serializable

    class VideosFeed : Screen, Serializable

    class UmmaShorts : Screen, Serializable

    data class Publications(
        val source: Source
    ): Screen, Serializable {

        /**
         * Each Source subtype has its own Type enum, so CommonFeed.Type.NEWS and Profile.Type.NEWS
         * are distinct values that can't be swapped. Equality is by value, e.g. Profile(7, PHOTO)
         * == Profile(7, PHOTO).
         */
        sealed class Source : Serializable {

            data class CommonFeed(
                val type: Type
            ) : Source() {

                enum class Type : Serializable {
                    HOME,
                    NEWS,
                    PHOTO,
                    VIDEO,
                    AUDIO
                }
            }
            data class Profile(
                val userId: Long,
                val type: Type
            ) : Source() {

                /**
                 * Same constants as CommonFeed.Type except HOME.
                 */
                enum class Type : Serializable {
                    NEWS,
                    PHOTO,
                    VIDEO,
                    AUDIO
                }
            }

            data class Search(
                val query: String,
                val type: Type
            ) : Source() {

                /**
                 * Separate from SearchResult.Type: there is no PEOPLE here, and the video kinds
                 * are named UMMA_SHORTS and UMMA_VIDEO instead of SHORT_VIDEOS and VIDEOS.
                 */
                enum class Type : Serializable {
                    UMMA_SHORTS,
                    UMMA_VIDEO,
                    PUBLICATIONS
                }
            }

            data class Favorite(val type: Type) : Source() {

                /**
                 * With a single constant, Favorite(NEWS) is the only possible Favorite value.
                 */
                enum class Type : Serializable {
                    NEWS
                }
            }

            /**
             * Inside Source this name shadows Screens.Publication, so code in this scope must
             * write Screens.Publication to mean the screen.
             */
            data class Publication(
                val publicationId: Long
            ) : Source()
        }
    }

    /**
     * With the defaults, videos is empty and initialVideoId is null. The list takes part in data
     * class equality, so two ShortVideos with the same source but different lists are unequal.
     */
    data class ShortVideos(
        val source: Source,
        val videos: List<ShortVideoModel> = emptyList(),
        val initialVideoId: Long? = null,
        val showBackArrow: Boolean = false
    ) : LaunchScreen, Serializable {
        override val isAuthGuarded = true

        enum class Source : Serializable {
            SUBSCRIPTIONS, RECOMMENDATIONS
        }
    }


    data class ProfileDetails(
            val user: UserModel
    ): Screen, Serializable

    data class ProfileRedirect(
            val userId: UserId
    ): LaunchScreen, Serializable {

        override val isAuthGuarded = true
    }

    /**
     * initialTab defaults to FOLLOWINGS. isMyProfile and userId are passed separately, and nothing
     * here checks that they agree.
     */
    data class Followings(
            val isMyProfile: Boolean,
            val userId: Long,
            val initialTab: TabItemUiModel.TabTypes = TabItemUiModel.TabTypes.FOLLOWINGS
    ): Screen, Serializable

    data class Player(
        val video: PublicationModel
    ): Screen, Serializable

    data class ShareLink(
            val link: String
    ): Screen, Serializable

    data class Publication(
            val idPublication: Long
    ): Screen, Serializable

    /**
     * Differs from Publication by the skipToComments flag and by being a LaunchScreen with the
     * auth guard on.
     */
    data class Publication2(
            val publicationId: Long,
            val skipToComments: Boolean
    ): LaunchScreen, Serializable {

        override val isAuthGuarded = true
    }

    /**
     * publicationToEdit defaults to null, so PublicationEditor() carries no publication.
     */
    data class PublicationEditor(
        val publicationToEdit: PublicationModel? = null
    ) : Screen, Serializable

    data class MediaViewer(
            val appMedia: List<AppMedia>,
            val startPosition: Int
    ): Screen, Serializable

    /**
     * Both arguments default to null, so Search() is valid and any two Search() values are equal.
     */
    data class Search(
        val query: String? = null,
        val initialTabIndex: Int? = null,
    ) : Serializable, Screen

    data class SearchResult(
            val query: String,
            val type: Type
    ): Screen, Serializable {
        enum class Type : Serializable {
            PEOPLE, SHORT_VIDEOS, VIDEOS, PUBLICATIONS
        }
    }

    /**
     * commentsCount is nullable, so the sheet can be opened without a known count.
     */
    data class CommentsBottomSheet(
            val publicationId: Long,
            val commentsCount: Int?
    ): Screen, Serializable

    data class CommentReplies(
            val commentId: Long
    ): Screen, Serializable

    data class CommentRepliesBottomSheet(
        val commentId: Long
    ): Screen, Serializable


    data class InputReport(
        val target: Target,
    ) : Screen, Serializable {

        /**
         * The subclasses are plain classes, so equality is identity: InputReport(Target.User(5))
         * != InputReport(Target.User(5)) even though InputReport is a data class. The id sits in
         * the base class and is read the same way for all five kinds.
         */
        sealed class Target(val id: Long) : Serializable {

            class Publication(id: Long) : Target(id)
            class User(id: Long): Target(id)
            class ShortVideo(id: Long): Target(id)
            class Comment(id: Long): Target(id)
            class CommentReply(id: Long): Target(id)

        }
    }

    data class DescriptionShort(
        val short: ShortVideoModel
    ) : Screen, Serializable

    data class CoverPicker(
            val currentCover: String
    ): Screen, Serializable

    data class MyProfile(
            val userId: Long
    ): Screen, Serializable

    class PrivacySettings : Screen, Serializable

    class ProfileSettings : Screen, Serializable

    data class Profile2(
        val userId: UserId
    ) : Screen, Serializable

    data class ResetInputEmail(
            val email: String? = null
    ): Screen, Serializable

    data class MuviCategoryPicker(
            val muviCategory: MuviCategoryModel? = null
    ): Screen, Serializable

    data class NewMuviPublish(
            val videoUri: String
    ): Screen, Serializable

    data class CreateUmmaShorts(
        val shortVideo: ShortVideoModel? = null
    ) : Screen, Serializable

    /**
     * Each tab object builds its screens list once, at initialization; that list instance is what
     * MainNavControllerScreen.equals compares by reference.
     */
    object NewsFeedNavController: MainNavControllerScreen(listOf(NewsFeed())), TabScreen {

        override val idTab = R.id.main_navigation_news_feed
    }

    object VideosFeedNavController: MainNavControllerScreen(listOf(VideosFeed())), TabScreen {

        override val idTab = R.id.main_navigation_videos_feed
    }

    object TordeRoNavController: MainNavControllerScreen(listOf(UmmaShorts())), TabScreen {

        override val idTab = R.id.main_navigation_umma_shorts
    }

    /**
     * These four objects become the tabs under R.menu.main_navigation. Each one declares its own
     * idTab from R.id, so a tab added here also needs an idTab of its own.
     */
    object MainTabNavigationController: TabNavigationControllerScreen(
        R.menu.main_navigation,
        NewsFeedNavController,
        VideosFeedNavController,
        TordeRoNavController,
        MessengerNavController
    )

    /**
     * Not a MainNavControllerScreen, so it keeps NavigationControllerScreen's own equals and
     * hashCode.
     */
    object MainNavigationController: NavigationControllerScreen()

    /**
     * Base of the four tab controllers; the default screens argument creates a new empty ArrayList
     * for each instance.
     */
    abstract class MainNavControllerScreen(
        screens: List<Screen> = arrayListOf()
    ) : NavigationControllerScreen(screens) {

        override fun hashCode(): Int {
            return super.hashCode()
        }

        /**
         * Equal only when the other NavigationControllerScreen holds the very same screens
         * instance, not equal contents. A new controller built with listOf(NewsFeed()) is unequal
         * to NewsFeedNavController, since the lists are different objects. For null or other
         * types, the right side of === is null.
         */
        override fun equals(other: Any?): Boolean {
            return this.screens === (other as? NavigationControllerScreen)?.screens
        }
    }

    /**
     * Implements Screen directly, with equality by url.
     */
    data class AppWebViewNavigationController(
        val url: String
    ) : Screen, Serializable

    /**
     * A plain class not declared Serializable here, so its equality comes from
     * BottomDialogNavigationControllerScreen.
     */
    class MainBottomDialogNavigationController(
        screens: List<Screen> = arrayListOf()
    ) : BottomDialogNavigationControllerScreen(screens)

    class EditPassword : Screen, Serializable

    @Deprecated("Use ActionConfirmation")
    data class ConfirmAction(
        val idConfirm: Int,
        @DrawableRes val image: Int? = null,
        val title: String,
        val description: String? = null,
        val positiveButton: Button,
        val negativeButton: Button? = null,
        val idObserver: Int? = null,
        val tagObserver: Any? = null,
        val closeAfterClickingOfThePositive: Boolean = false,
    ): Screen, Serializable {
        data class Button(
            val text: String,
            @ColorInt val textColor: Int,
            @ColorInt val backgroundTint: Int,
        ): Serializable
    }

    data class CountryCodePicker(
            val observerTag: Any?
    ): Screen, Serializable

    data class CountryPicker(
        val idObserver: Int?
    ) : Screen, Serializable

    /**
     * behaviour defaults to SELECTOR, and every other optional argument, from userInfo through
     * payload, stays null unless given.
     */
    data class OptionPicker(
        val options: List<SelectableItemUiModel>,
        val userInfo: UserInfoUiModel? = null,
        val header: OptionHeaderItemUiModel? = null,
        val toolbar: OptionsBar? = null,
        val behaviour: Behaviour = Behaviour.SELECTOR,
        val idObserver: Int? = null,
        val tagObserver: Any? = null,
        val payload: Payload? = null
    ): Screen, Serializable {

        enum class Behaviour: Serializable{
            SELECTOR, RADIOBUTTON, PICKER
        }
        data class OptionsBar(
            val text: String,
            @DrawableRes val actionButtonImage: Int
        ): Serializable

        /**
         * Wraps one Serializable value; as a value class it has no identity, so equality follows
         * data.
         */
        @JvmInline
        value class Payload(val data: Serializable)
    }

    data class ActionConfirmation(
        val eventTag: Serializable,
        @StringRes val title: Int,
        val icon: Icon? = null,
        @StringRes val content: Int? = null,
        val observerTag: Any? = null,
        val themeType: ThemeType = ThemeType.Primary,
        val payload: Events.ActionConfirmation.Payload? = null,
        val positiveButton: ActionButton = ActionButton(R.string.action_confirmation_default_positive),
        val negativeButton: ActionButton? = ActionButton(R.string.action_confirmation_default_negative),
    ): Screen, Serializable {

        data class Icon(
            @DrawableRes val iconRes: Int,
            @ColorInt val iconColor: Int? = null
        ): Serializable

        data class ActionButton(
            @StringRes val text: Int,
            @ColorInt val contentColor: Int? = null,
            @ColorInt val backgroundColor: Int? = null,
        ): Serializable

        enum class ThemeType: Serializable {
            Primary, Danger
        }


    }

    object Wallet: Screen, Serializable

    data class AppUpdate(
        val updateData: AppUpdateData
    ) : Screen, Serializable

    object Messenger: Screen, Serializable

    /**
     * Passes the Messenger object itself as its list entry, while the other tabs create new screen
     * instances.
     */
    object MessengerNavController: MainNavControllerScreen(listOf(Messenger)), TabScreen {

        override val idTab = R.id.main_navigation_messenger
    }


    data class Chat(val chatInfo: SimpleChatInfo): LaunchScreen, Serializable {

        override val isAuthGuarded: Boolean = true
    }

    object NewChatUserPicker: Screen, Serializable


    class GeneralSettings: Screen, Serializable
    class PersonalInformationSettings: Screen, Serializable
    class EducationSettings: Screen, Serializable
    class WorkSettings: Screen, Serializable
    class SystemNotificationsSettings: Screen, Serializable

    object NotificationSettings: Screen, Serializable

    /**
     * A single argument-less instance with the auth guard on.
     */
    object Notifications: LaunchScreen, Serializable {

        override val isAuthGuarded = true
    }

    object Application: Screen, Serializable

    class SendRepostToUser(
        val share: BasicPublicationDetailsModel
    ): Screen, Serializable

    data class UserPicker(
        val target: Target,
        val idPublication: Long? = null,
        val idShortVideo: Long? = null,
        val selectedUsers: List<UserInfoUiModel>? = null,
        val idObserver: Int? = null
    ): Screen, Serializable {

        /**
         * Not declared Serializable, but Kotlin enums extend java.lang.Enum, which is
         * Serializable, so UserPicker still serializes.
         */
        enum class Target { EXCLUDE_USERS_PRIVACY, INCLUDE_USERS_PRIVACY }
    }

    object Blacklist: Screen, Serializable

    object AccountDeletion : Screen, Serializable


    /**
     * Not declared Serializable here; packageName defaults to null, the value HuaweiAppGallery
     * always reports.
     */
    data class GooglePlayStore(
        override val packageName: String? = null
    ) : AppStoreScreen

    object HuaweiAppGallery: AppStoreScreen {

        /**
         * Fixed at null, so the property's inferred type is Nothing?.
         */
        override val packageName = null
    }

    object InvestorInfoScreen: Screen, Serializable

    /**
     * headerText pairs a required Int with an optional one. Kotlin's Pair is Serializable, but the
     * elements of contentTextList must also be Serializable for this screen to serialize.
     */
    data class CompanyAndLegalInfo(
        @StringRes val title: Int,
        @DrawableRes val headerImage: Int,
        val headerText: Pair<Int, Int?>,
        val contentTextList: List<CompanyAndLegalInformationUtil.Text>,
    ): LaunchScreen, Serializable {

        override val isAuthGuarded: Boolean = false
    }

    /**
     * link is kept as a raw string; no parsing or checking happens here.
     */
    data class Browser(val link: String) : LaunchScreen, Serializable {
        override val isAuthGuarded: Boolean = false
    }

    data class ChatMediaViewer(
        val chatInfo: SimpleChatInfo,
        val initialRemoteId: Long,
    ): Screen, Serializable

    object WalletConnect: Screen, Serializable

    /**
     * A plain class with the auth guard on, so each SessionsManagerScreen() is a distinct value.
     */
    class SessionsManagerScreen: LaunchScreen, Serializable {
        override val isAuthGuarded = true
    }

    /**
     * canTerminate is passed alongside the session rather than derived from it here.
     */
    class SessionDetailsScreen(
        val session: SessionModel,
        val canTerminate: Boolean
    ): Screen, Serializable


}
