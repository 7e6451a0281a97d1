/*
 * Implements the settings repository by sending account, profile, privacy, notification,
 * two-factor and session changes to the server and mapping the replies into domain models or
 * exceptions. Most suspending calls switch to an injected IO dispatcher, call one of two API
 * interfaces, and then either return the reply, map its data, or check its status code. The
 * multipart calls for avatar and cover images use the base API, while all other calls use the
 * settings API. Two-factor calls read the raw response body and parse the status code themselves.
 * Session calls need the stored access token to build their result.
 */
package com.tordero.android.settings.data.repository

import android.net.Uri

import com.tordero.android.auth.data.model.toDomain
import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.error.ApiFailedResponseException
import com.tordero.android.core.data.extension.createPart
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.util.FileCompressor
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.core.presentation.util.CountriesHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.data.api.SettingsApi
import com.tordero.android.settings.data.api.SettingsBaseApi
import com.tordero.android.settings.data.error.SettingsApiException
import com.tordero.android.settings.data.model.EditOldPasswordException
import com.tordero.android.settings.data.model.toDomain
import com.tordero.android.settings.domain.error.EnableAndDisableTwoFactorAuthException
import com.tordero.android.settings.domain.model.CountryModel
import com.tordero.android.settings.domain.model.SessionBlockModel
import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.domain.model.UserModel

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

internal class SettingsRepositoryImpl(
    private val settingsApi: SettingsApi,
    private val settingsBaseApi: SettingsBaseApi,
    private val fileCompressor: FileCompressor,
    private val resourceManager: ResourceManager,
    private val localAuthRepository: LocalAuthRepository
) : SettingsRepository {

    /**
     * Every suspending method except disableTwoFactorAuth wraps its body in withContext with this
     * dispatcher, so callers may invoke them from the main thread.
     */
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun sendVerificationCodeForEmailChange(
        email: String
    ): SendVerificationCodeResponse = withContext(ioDispatcher) {
        val response = settingsApi.sendVerificationCodeForEmailChange(email)
        return@withContext response.toDomain()
    }

    override suspend fun confirmVerificationCodeForEmailChange(
        email: String,
        code: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        val response = settingsApi.confirmVerificationCodeForEmailChange(email, code)
        return@withContext response
    }

    /**
     * Turns the picked Uri into a file and compresses it to at most MAX_AVATAR_SIZE_IN_BYTES
     * before upload. The response's user data comes back as the updated UserModel.
     */
    override suspend fun changeUserAvatar(avatar: Uri): UserModel = withContext(ioDispatcher) {
        val avatarFile = resourceManager.toFile(avatar)
        // let skips compression when toFile yields null, so createPart then receives null.
        val compressedAvatarFile = avatarFile?.let { fileCompressor.compress(avatarFile, MAX_AVATAR_SIZE_IN_BYTES) }
        val avatarPart = compressedAvatarFile.createPart("avatar")

        // A fresh map is built on each call around the shared server key pair, so the companion's
        // pair is never stored in a map that another call has changed.
        val map: MutableMap<String, RequestBody> = mutableMapOf(SERVER_KEY)
        val response = settingsBaseApi.changeUserAvatar(map, avatarPart)
        return@withContext response.data.toDomain()
    }

    /**
     * Follows the same resolve, compress, part and upload steps as changeUserAvatar, but uses the
     * cover limit and the "cover" part name.
     */
    override suspend fun updateUserCover(cover: Uri): UserModel = withContext(ioDispatcher) {
        val coverFile = resourceManager.toFile(cover)
        val compressedCoverFile = coverFile?.let { fileCompressor.compress(coverFile, MAX_COVER_SIZE_BYTES) }
        val coverPart = compressedCoverFile.createPart("cover")

        val map: MutableMap<String, RequestBody> = mutableMapOf(SERVER_KEY)
        val response = settingsBaseApi.updateUserCover(map, coverPart)
        return@withContext response.data.toDomain()
    }

    /**
     * Anything other than a 200 status makes require throw IllegalArgumentException before the
     * data is mapped.
     */
    override suspend fun deleteUserAvatar(): UserModel = withContext(ioDispatcher) {
        val response = settingsApi.deleteUserAvatar()
        require(response.apiStatus == 200)
        return@withContext response.data.toDomain()
    }

    /**
     * Maps the response data directly, without checking the status code.
     */
    override suspend fun deleteUserCover(): UserModel = withContext(ioDispatcher) {
        val response = settingsApi.deleteUserCover()
        return@withContext response.data.toDomain()
    }

    override suspend fun updateUserGeneralInfo(
        username: String,
        countryId: Int,
        address: String,
        showUsernameInProfile: String,
        language: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        // The server reply is returned unchanged, so the caller must check its status.
        return@withContext settingsApi.updateUserGeneralInfo(
            username = username,
            countryId = countryId,
            address = address,
            showUsernameInProfile = showUsernameInProfile,
            language = language
        )
    }

    override suspend fun updateUserLanguage(language: String): ApiStatusResponse =
        withContext(ioDispatcher) {
            return@withContext settingsApi.updateUserLanguage(language)
        }


    override suspend fun updateUserPersonalInfo(
        firstName: String,
        lastName: String,
        about: String,
        relationship: String,
        birthday: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        return@withContext settingsApi.updateUserPersonalInfo(
            firstName = firstName,
            lastName = lastName,
            about = about,
            relationship = relationship,
            birthday = birthday
        )
    }

    override suspend fun updateUserEducation(
        schools: List<String>,
        completedSchools: List<String>,
        colleges: List<String>,
        completedColleges: List<String>,
        higherSchools: List<String>,
        completedHigherSchools: List<String>
    ): ApiStatusResponse = withContext(ioDispatcher) {
        return@withContext settingsApi.updateUserEducation(
            schools = schools,
            completedSchools = completedSchools,
            colleges = colleges,
            completedColleges = completedColleges,
            higherSchools = higherSchools,
            completedHigherSchools = completedHigherSchools
        )
    }

    override suspend fun updateWorkJob(
        placeOfWork: String,
        personalPage: String,
        websiteCompany: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        // placeOfWork goes in by position, and the two URLs are passed by name, so their order in
        // the API signature does not matter here.
        return@withContext settingsApi.updateWorkSettings(placeOfWork, websiteCompany = websiteCompany, personalPage = personalPage)
    }

    /**
     * postPrivacy is the only String among these values; the rest are Int codes that are passed
     * through unchanged.
     */
    override suspend fun updateUserPrivacy(
        followPrivacy: Int,
        friendPrivacy: Int,
        postPrivacy: String,
        messagePrivacy: Int,
        confirmFollowersPrivacy: Int,
        confirmAddToGroupPrivacy: Int,
        showActivitiesPrivacy: Int,
        birthPrivacy: Int,
        visitPrivacy: Int,
        shareLocationPrivacy: Int
    ): ApiStatusResponse = withContext(ioDispatcher) {
        return@withContext settingsApi.updateUserPrivacy(
            followPrivacy = followPrivacy,
            friendPrivacy = friendPrivacy,
            postPrivacy = postPrivacy,
            messagePrivacy = messagePrivacy,
            confirmFollowersPrivacy = confirmFollowersPrivacy,
            confirmAddToGroupPrivacy = confirmAddToGroupPrivacy,
            showActivitiesPrivacy = showActivitiesPrivacy,
            birthPrivacy = birthPrivacy,
            visitPrivacy = visitPrivacy,
            shareLocationPrivacy = shareLocationPrivacy
        )
    }

    /**
     * A 400 status is taken to mean the old password was rejected and becomes
     * EditOldPasswordException. Any other status, including other errors, is returned for the
     * caller to check.
     */
    override suspend fun updatePassword(
        oldPassword: String,
        newPassword: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        val result = settingsApi.updatePassword(oldPassword, newPassword)
        if (result.apiStatus == 400) {
            throw EditOldPasswordException()
        } else {
            return@withContext result
        }
    }

    /**
     * Returns Unit on status 200. Any other status throws SettingsApiException, which carries the
     * status and a message.
     */
    override suspend fun updateAutoDeleteAccountPeriod(period: Int) = withContext(ioDispatcher) {
        val response = settingsApi.updateAutoDeleteAccountPeriod(period)
        if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw SettingsApiException(
                response.apiStatus,
                "Error updating auto delete account period. apiStatus=${response.apiStatus}"
            )
        }
    }

    override suspend fun updateNotificationSettings(
        notificationSettings: NotificationSettings
    ) = withContext(ioDispatcher) {

        // The five notification types are passed by position, so this order must match the
        // parameter order of the API method.
        val response = settingsApi.updateNotificationSettings(
            notificationSettings.getValue(NotificationSettings.Type.Reactions).toFlag(),
            notificationSettings.getValue(NotificationSettings.Type.Comments).toFlag(),
            notificationSettings.getValue(NotificationSettings.Type.Mentions).toFlag(),
            notificationSettings.getValue(NotificationSettings.Type.NewFollowers).toFlag(),
            notificationSettings.getValue(NotificationSettings.Type.AcceptedFollowRequests).toFlag()
        )
        if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw SettingsApiException(
                response.apiStatus,
                "Error updating notification settings. apiStatus=${response.apiStatus}"
            )
        }
    }

    /**
     * As with the other status-only calls, 200 means success, and any other status becomes a
     * SettingsApiException.
     */
    override suspend fun deleteUserAccount(password: String) = withContext(ioDispatcher) {
        val response = settingsApi.deleteUserAccount(password)
        if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw SettingsApiException(
                response.apiStatus,
                "Error deleting user account. apiStatus=${response.apiStatus}"
            )
        }
    }

    /**
     * Not suspending and not switched to the IO dispatcher; it returns the country map that
     * CountriesHelper provides.
     */
    override fun getLocalCountries(): LinkedHashMap<String, CountryModel> = CountriesHelper.getCountries()

    /**
     * page and query are passed through for server-side paging and filtering, and the list data is
     * mapped to BasicUserModel.
     */
    override suspend fun getBlockedUsers(page: Int, query: String): List<BasicUserModel> = withContext(ioDispatcher) {
        return@withContext settingsApi.getBlockedUsers(page, query).data.toDomain()
    }

    /**
     * One method covers both steps of enabling two-factor auth. With no code it asks the server to
     * send one, and with a code it confirms. The phone is sent only when it is not blank.
     */
    override suspend fun enableTwoFactorAuth(
        phone: String?, code: String?
    ) = withContext(ioDispatcher) {
        // A value counts as absent when it is null, empty or only whitespace, so a phone of "  "
        // is treated like a missing phone.
        val phoneNullOrBlank = phone.isNullOrBlank()
        val codeNullOrBlank = code.isNullOrBlank()
        val responseBody = run {
            // These four branches cover every pair of the two flags. For example, phone null and
            // code "123" takes the third branch and calls confirmCodeForEnableTwoFactorAuth(code =
            // "123").
            when {
                phoneNullOrBlank && codeNullOrBlank -> settingsApi.sendCodeForEnableTwoFactorAuth()
                !phoneNullOrBlank && codeNullOrBlank -> settingsApi.sendCodeForEnableTwoFactorAuth(phone = phone)

                phoneNullOrBlank && !codeNullOrBlank -> settingsApi.confirmCodeForEnableTwoFactorAuth(code = code)
                !phoneNullOrBlank && !codeNullOrBlank -> settingsApi.confirmCodeForEnableTwoFactorAuth(phone = phone, code = code)
                else -> error("Unreachable code")
            }
        }

        // The body is read once as a string, so the same text can be parsed for the status and
        // also attached to the exception.
        val response = responseBody.string()
        // JSONException is thrown if the body is not JSON or lacks an integer api_status.
        val apiStatus = JSONObject(response).getInt("api_status")
        if (apiStatus == 200) {
            return@withContext
        } else {
            // The exception keeps both the status and the full response text, so callers can
            // inspect the server's error details.
            throw EnableAndDisableTwoFactorAuthException.Builder().setApiStatus(apiStatus)
                .setResponse(response).build()
        }
    }

    /**
     * The declared IOException can come from reading the body, and JSONException from parsing it.
     * This method runs on the caller's context, with no dispatcher switch.
     */
    @Throws(IOException::class, JSONException::class)
    override suspend fun disableTwoFactorAuth(code: String?) {
        // A null or blank code requests a disable code, and any other code is sent for
        // confirmation.
        val responseBody = when {
            code.isNullOrBlank() -> settingsApi.sendCodeForDisableTwoFactorAuth()
            else -> settingsApi.confirmCodeForDisableTwoFactorAuth(code)
        }
        val response = responseBody.string()
        val apiStatus = JSONObject(response).getInt("api_status")
        if (apiStatus == 200) {
            return
        } else {
            throw EnableAndDisableTwoFactorAuthException.Builder().setApiStatus(apiStatus)
                .setResponse(response).build()
        }
    }

    override suspend fun getRemoteCountries(): Map<Int, String> = withContext(ioDispatcher) {
        // associate keeps the last name when two entries share an id.
        return@withContext settingsApi.getRemoteCountries().data.associate { it.id to it.name }
    }

    override suspend fun getUserSessions(): SessionBlockModel = withContext(ioDispatcher) {
        val accessToken = localAuthRepository.requireAccessToken()
        // All four session operations use the same endpoint, and the first argument chooses the
        // action.
        val response = settingsApi.manageUserSessions("get")
        return@withContext if (response.apiStatus == 200) {
            response.toDomain(accessToken)
        } else {
            throw ApiFailedResponseException(response.apiStatus)
        }
    }

    /**
     * Returns Unit when the status is 200 and otherwise throws ApiFailedResponseException with
     * that status.
     */
    override suspend fun terminateUserSession(id: Long) = withContext(ioDispatcher) {
        val response = settingsApi.manageUserSessions("delete", id)
        return@withContext if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw ApiFailedResponseException(response.apiStatus)
        }
    }

    /**
     * Uses the "delete_all" action with no id, so the call is not limited to one session.
     */
    override suspend fun terminateAllUserSessions() = withContext(ioDispatcher) {
        val response = settingsApi.manageUserSessions("delete_all")
        return@withContext if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw ApiFailedResponseException(response.apiStatus)
        }
    }

    /**
     * weeks is sent as autoDeleteWeeks along with the "auto_delete" action.
     */
    override suspend fun updateAutoTerminateUserSession(weeks: Int) = withContext(ioDispatcher) {
        val response = settingsApi.manageUserSessions("auto_delete", autoDeleteWeeks = weeks)
        return@withContext if (response.apiStatus == 200) {
            return@withContext
        } else {
            throw ApiFailedResponseException(response.apiStatus)
        }
    }

    companion object {
        /**
         * Created once per class load and sent as the server_key part of every avatar and cover
         * upload.
         */
        private val SERVER_KEY = "server_key" to "YOUR_SERVER_KEY".createPart()

        const val MIN_AVATAR_WIDTH = 240
        const val MIN_AVATAR_HEIGHT = 280
        const val MIN_COVER_WIDTH = 480
        const val MIN_COVER_HEIGHT = 218

        /**
         * 5 * 1024 is Int 5120, and multiplying by 1024L makes it Long 5,242,880 bytes. The same
         * value is used as the cover limit.
         */
        const val MAX_AVATAR_SIZE_IN_BYTES = 5 * 1024 * 1024L
        const val MAX_COVER_SIZE_BYTES = 5 * 1024 * 1024L
    }
}
