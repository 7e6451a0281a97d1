/*
 * Declares the Retrofit endpoints behind the settings screens, and every method sends a
 * form-encoded POST. Most methods share the update-user-data path, so only the field names they
 * submit tell those requests apart. Email change and each two-factor toggle take two calls in
 * order: one asks for a code, then a second sends that code back along with the same other fields.
 * Responses come back as status wrappers, paged or data-carrying models, or a raw body for the
 * two-factor calls.
 */
package com.tordero.android.settings.data.api

import com.tordero.android.auth.data.model.SendVerificationCodeNetResponse
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.settings.data.model.CountryNetModel
import com.tordero.android.settings.data.model.SessionBlockNetModel
import com.tordero.android.user.data.model.BasicUserNetModel
import com.tordero.android.user.data.model.UserNetModel
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Interface for Retrofit to get data from the network.
 */
interface SettingsApi {

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateUserLanguage(
        @Field("language") language: String
    ): ApiStatusResponse

    /**
     * The type field selects the action. Retrofit leaves out a form field whose value is null, so
     * id and week are sent only when a caller supplies them. For example, a delete call passes
     * deleteSessionId, while an auto-delete change passes autoDeleteWeeks.
     */
    @POST("sessions")
    @FormUrlEncoded
    suspend fun manageUserSessions(
        @Field("type") type: String,
        @Field("id") deleteSessionId: Long? = null,
        @Field("week") autoDeleteWeeks: Int? = null
    ): SessionBlockNetModel

    /**
     * Both page and query are always sent, and the result wraps that page of BasicUserNetModel
     * entries in PaginationNetResponseWith.
     */
    @POST("get-blocked-users")
    @FormUrlEncoded
    suspend fun getBlockedUsers(
        @Field("page") page: Int,
        @Field("query") query: String
    ): PaginationNetResponseWith<List<BasicUserNetModel>>

    @POST("delete-user")
    @FormUrlEncoded
    suspend fun deleteUserAccount(
        @Field("password") password: String
    ): ApiStatusResponse

    /**
     * This is the first step of an email change; the same email must be passed again to
     * confirmVerificationCodeForEmailChange together with the received code.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun sendVerificationCodeForEmailChange(
        @Field("email") email: String
    ): SendVerificationCodeNetResponse

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun confirmVerificationCodeForEmailChange(
        @Field("email") email: String,
        @Field("email_code") code: String,
    ): ApiStatusResponse

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updatePassword(
        @Field("current_password") oldPassword: String,
        @Field("new_password") newPassword: String,
    ): ApiStatusResponse

    /**
     * Each flag travels as a String rather than a Boolean, so the caller decides the exact text
     * the form carries for enabled and disabled.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateNotificationSettings(
        @Field("e_liked") reactions: String,
        @Field("e_commented") comments: String,
        @Field("e_mentioned") mentions: String,
        @Field("e_followed") newFollowers: String,
        @Field("e_accepted") acceptedFollowRequests: String
    ): ApiStatusResponse


    /** Set auto-delete account period */

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateAutoDeleteAccountPeriod(
        @Field("auto_delete_account") period: Int
    ): ApiStatusResponse

    /**
     * Nine of these values are Ints while postPrivacy is a String, and all ten fields are sent
     * together in one request.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateUserPrivacy(
        @Field("follow_privacy") followPrivacy: Int,
        @Field("friend_privacy") friendPrivacy: Int,
        @Field("post_privacy") postPrivacy: String,
        @Field("message_privacy") messagePrivacy: Int,
        @Field("confirm_followers") confirmFollowersPrivacy: Int,
        @Field("confirm_add_to_group") confirmAddToGroupPrivacy: Int,
        @Field("show_activities_privacy") showActivitiesPrivacy: Int,
        @Field("birth_privacy") birthPrivacy: Int,
        @Field("visit_privacy") visitPrivacy: Int,
        @Field("share_my_location") shareLocationPrivacy: Int,
    ): ApiStatusResponse

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateUserGeneralInfo(
        @Field("username") username: String,
        @Field("country_id") countryId: Int,
        @Field("address") address: String,
        @Field("show_username_in_profile") showUsernameInProfile: String,
        @Field("language") language: String,
    ): ApiStatusResponse

    /**
     * from_type defaults to "search", so callers can invoke this without arguments.
     */
    @POST("get-countries-list")
    @FormUrlEncoded
    suspend fun getRemoteCountries(
        @Field("from_type") type: String = "search"
    ): ApiStatusWithData<List<CountryNetModel>>

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateUserPersonalInfo(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("about") about: String,
        @Field("relationship") relationship: String,
        @Field("birthday") birthday: String,
    ): ApiStatusResponse

    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateWorkSettings(
        @Field("working") placeOfWork: String,
        @Field("website") websiteCompany: String,
        @Field("working_link") personalPage: String,
    ): ApiStatusResponse

    /**
     * The [] names combined with List parameters make Retrofit repeat each key once per element.
     * For example, two schools send school[] twice, and an empty list sends no school[] field at
     * all.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun updateUserEducation(
        @Field("school[]") schools: List<String>,
        @Field("school_completed[]") completedSchools: List<String>,
        @Field("college[]") colleges: List<String>,
        @Field("college_completed[]") completedColleges: List<String>,
        @Field("higher_school[]") higherSchools: List<String>,
        @Field("higher_school_completed[]") completedHigherSchools: List<String>,
    ): ApiStatusResponse

    /**
     * The setting_action default names the deletion, and the response carries the user model
     * inside ApiStatusWithData.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun deleteUserAvatar(
        @Field("setting_action") action: String = "delete_avatar"
    ): ApiStatusWithData<UserNetModel>

    /**
     * This mirrors deleteUserAvatar, sending "delete_cover" instead.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun deleteUserCover(
        @Field("setting_action") action: String = "delete_cover"
    ): ApiStatusWithData<UserNetModel>


    /**
     * This overload adds phone_number. Its result is a raw ResponseBody, so the caller must read
     * and close it itself.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun sendCodeForEnableTwoFactorAuth(
        @Field("phone_number") phone: String,
        @Field("two_factor") enable: String = "on",
    ): ResponseBody

    /**
     * This is the second step after the phone-based sendCodeForEnableTwoFactorAuth: it sends the
     * same phone with the code, and two_factor stays "on".
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun confirmCodeForEnableTwoFactorAuth(
        @Field("phone_number") phone: String,
        @Field("code") code: String,
        @Field("two_factor") enable: String = "on",
    ): ResponseBody


    /**
     * This uses the same path and two_factor value but sends no phone_number; a call with no
     * arguments resolves to this overload.
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun sendCodeForEnableTwoFactorAuth(
        @Field("two_factor") enable: String = "on",
    ): ResponseBody

    /**
     * This confirms the phone-less enable flow by sending only the code with two_factor "on".
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun confirmCodeForEnableTwoFactorAuth(
        @Field("code") code: String,
        @Field("two_factor") enable: String = "on",
    ): ResponseBody

    /**
     * The disable flow mirrors the enable flow; the parameter named enable carries the default
     * "off".
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun sendCodeForDisableTwoFactorAuth(
        @Field("two_factor") enable: String = "off",
    ): ResponseBody

    /**
     * This sends the code received after sendCodeForDisableTwoFactorAuth, keeping two_factor at
     * "off".
     */
    @POST("update-user-data")
    @FormUrlEncoded
    suspend fun confirmCodeForDisableTwoFactorAuth(
        @Field("code") code: String,
        @Field("two_factor") enable: String = "off",
    ): ResponseBody


}
