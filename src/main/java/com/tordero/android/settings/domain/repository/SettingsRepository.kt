/*
 * Declares the settings operations: profile images, two-factor auth, sessions, countries,
 * notifications, email, password, profile and privacy updates, blocked users and account deletion.
 * Every method except getLocalCountries is suspend, so callers must invoke them from a coroutine.
 * Implementations decide where the data comes from.
 */
package com.tordero.android.settings.domain.repository

import android.net.Uri

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.model.CountryModel
import com.tordero.android.settings.domain.model.SessionBlockModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.domain.model.UserModel

import java.io.IOException
import java.util.LinkedHashMap

import org.json.JSONException

interface SettingsRepository {

    /**
     * Each of the four avatar and cover methods returns a UserModel. The later update methods
     * return ApiStatusResponse or nothing instead.
     */
    suspend fun changeUserAvatar(avatar: Uri): UserModel

    suspend fun deleteUserAvatar(): UserModel

    suspend fun updateUserCover(cover: Uri): UserModel

    suspend fun deleteUserCover(): UserModel

    suspend fun enableTwoFactorAuth(phone: String?, code: String?)

    /**
     * Only this method declares checked exceptions, so Java callers must handle IOException and
     * JSONException. The code parameter defaults to null and may be left out.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun disableTwoFactorAuth(code: String? = null)

    suspend fun getUserSessions(): SessionBlockModel

    suspend fun terminateAllUserSessions()

    /**
     * The session id is a Long, the same type as SessionModel.id.
     */
    suspend fun terminateUserSession(id: Long)

    suspend fun updateAutoTerminateUserSession(weeks: Int)

    /**
     * This is the only method that is not suspend. The returned LinkedHashMap keeps its keys in
     * insertion order.
     */
    fun getLocalCountries(): LinkedHashMap<String, CountryModel>

    /**
     * Remote countries are keyed by Int, the same type as the countryId passed to
     * updateUserGeneralInfo.
     */
    suspend fun getRemoteCountries(): Map<Int, String>

    suspend fun updateNotificationSettings(notificationSettings: NotificationSettings)

    suspend fun sendVerificationCodeForEmailChange(email: String): SendVerificationCodeResponse

    /**
     * This takes the email again together with the code, alongside
     * sendVerificationCodeForEmailChange above.
     */
    suspend fun confirmVerificationCodeForEmailChange(
        email: String,
        code: String
    ): ApiStatusResponse

    suspend fun updatePassword(
        oldPassword: String,
        newPassword: String
    ): ApiStatusResponse

    suspend fun updateUserLanguage(
        language: String
    ): ApiStatusResponse

    suspend fun updateUserPersonalInfo(
        firstName: String,
        lastName: String,
        about: String,
        relationship: String,
        birthday: String
    ): ApiStatusResponse

    suspend fun updateWorkJob(
        placeOfWork: String,
        personalPage: String,
        websiteCompany: String
    ): ApiStatusResponse

    /**
     * showUsernameInProfile and language are passed as Strings, so callers supply their text form.
     */
    suspend fun updateUserGeneralInfo(
        username: String,
        countryId: Int,
        address: String,
        showUsernameInProfile: String,
        language: String,
    ): ApiStatusResponse

    suspend fun updateUserEducation(
        schools: List<String>,
        completedSchools: List<String>,
        colleges: List<String>,
        completedColleges: List<String>,
        higherSchools: List<String>,
        completedHigherSchools: List<String>,
    ): ApiStatusResponse

    /**
     * postPrivacy is a String, while the other nine privacy settings are Int values.
     */
    suspend fun updateUserPrivacy(
        followPrivacy: Int,
        friendPrivacy: Int,
        postPrivacy: String,
        messagePrivacy: Int,
        confirmFollowersPrivacy: Int,
        confirmAddToGroupPrivacy: Int,
        showActivitiesPrivacy: Int,
        birthPrivacy: Int,
        visitPrivacy: Int,
        shareLocationPrivacy: Int,
    ): ApiStatusResponse

    suspend fun deleteUserAccount(password: String)

    /**
     * Blocked users are requested by page number and query string, and each call returns one List
     * of BasicUserModel.
     */
    suspend fun getBlockedUsers(
        page: Int,
        query: String,
    ): List<BasicUserModel>

    suspend fun updateAutoDeleteAccountPeriod(period: Int)
}
