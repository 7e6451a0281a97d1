/*
 * Implements the authentication repository by running each call to authApi on the injected IO
 * dispatcher and turning its raw JSON bodies into domain models or typed exceptions. Sign-in and
 * account-creation calls first read device identifiers from oneSignalHelper and send all three
 * with the request. Calls that get a ResponseBody go through parseResponseIfSuccessOrThrow, which
 * checks the body's "api_status" field against STATUS_CODE_SUCCESS and either throws an exception
 * built by a per-call lambda or maps the JSON with the lazily fetched Gson. Calls that already
 * return ApiStatusResponse are passed through without that check.
 */
package com.tordero.android.auth.data.repository

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tordero.android.auth.data.model.AuthNetResponse
import com.tordero.android.auth.data.model.SendVerificationCodeNetResponse
import com.tordero.android.auth.data.model.toDomain
import com.tordero.android.auth.data.api.AuthApi
import com.tordero.android.auth.domain.error.CodeVerificationException
import com.tordero.android.auth.domain.error.CreateAccountException
import com.tordero.android.auth.domain.error.SignInException
import com.tordero.android.auth.domain.error.TwoFactorAuthException
import com.tordero.android.auth.domain.error.VerificationCodeSendingException
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.auth.domain.repository.AuthRepository
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.util.OneSignalHelper
import com.tordero.android.core.domain.di.injectIoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent
import kotlin.LazyThreadSafetyMode

/**
 * Holds no mutable state apart from the lazy Gson instance, so its methods may run concurrently.
 */
class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val oneSignalHelper: OneSignalHelper,
) : AuthRepository {

    companion object {
        /**
         * Compared with the "api_status" field inside the JSON body, not with the HTTP status of
         * the response.
         */
        const val STATUS_CODE_SUCCESS = 200
    }

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()
    /**
     * Fetched from Koin only on first use; SYNCHRONIZED makes coroutines on several IO threads
     * share a single initialization.
     */
    private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(Gson::class.java)
    }

    /**
     * Only api_status 200 yields an AuthResponse; any other value is raised as a SignInException
     * carrying that status and the raw body text.
     */
    override suspend fun signInByEmail(email: String, password: String): AuthResponse =
        withContext(ioDispatcher) {
            // Read before the request is built, because its release, beta and debug ids are sent
            // as three separate request fields.
            val deviceInfo = oneSignalHelper.getDeviceInfo()
            val response = parseResponseIfSuccessOrThrow<AuthNetResponse>(
                response = authApi.signInByEmail(
                    login = email,
                    password = password,
                    idReleaseDevice = deviceInfo.releaseBuildUserId,
                    idBetaDevice = deviceInfo.betaBuildUserId,
                    idDebugDevice = deviceInfo.debugBuildUserId,
                )
            ) { statusCode, response ->
                SignInException.Builder()
                    .setCode(statusCode)
                    .setResponse(response)
                    .build()
            }

            response.toDomain()
        }

    /**
     * Same flow as email sign-in, but a non-200 status becomes a TwoFactorAuthException created
     * through its Factory.
     */
    override suspend fun signInByEmailTwoFactorAuth(email: String, code: String): AuthResponse =
        withContext(ioDispatcher) {
            val deviceInfo = oneSignalHelper.getDeviceInfo()
            val response = parseResponseIfSuccessOrThrow<AuthNetResponse>(
                response = authApi.signInByEmailTwoFactorAuth(
                    email = email,
                    code = code,
                    idReleaseDevice = deviceInfo.releaseBuildUserId,
                    idBetaDevice = deviceInfo.betaBuildUserId,
                    idDebugDevice = deviceInfo.debugBuildUserId,
                )
            ) { statusCode, response ->
                TwoFactorAuthException.Factory().create(
                    code = statusCode,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    /**
     * Returns the API status as received; a failing status is not turned into an exception here,
     * so callers must inspect it.
     */
    override suspend fun signOut(): ApiStatusResponse = withContext(ioDispatcher) {
        authApi.signOut()
    }

    /**
     * Shares its error type with email sign-in: a non-200 status is thrown as a SignInException.
     */
    override suspend fun signInByPhoneNumber(phone: String, code: String): AuthResponse =
        withContext(ioDispatcher) {
            val deviceInfo = oneSignalHelper.getDeviceInfo()
            val response = parseResponseIfSuccessOrThrow<AuthNetResponse>(
                response = authApi.signInByPhoneNumber(
                    phone = phone,
                    code = code,
                    idReleaseDevice = deviceInfo.releaseBuildUserId,
                    idBetaDevice = deviceInfo.betaBuildUserId,
                    idDebugDevice = deviceInfo.debugBuildUserId,
                )
            ) { statusCode, response ->
                SignInException.Builder()
                    .setCode(statusCode)
                    .setResponse(response)
                    .build()
            }

            response.toDomain()
        }

    /**
     * Mirrors the email two-factor call, with the phone number as identifier.
     */
    override suspend fun signInByPhoneNumberTwoFactorAuth(phone: String, code: String): AuthResponse =
        withContext(ioDispatcher) {
            val deviceInfo = oneSignalHelper.getDeviceInfo()
            val response = parseResponseIfSuccessOrThrow<AuthNetResponse>(
                response = authApi.signInByPhoneNumberTwoFactorAuth(
                    phone = phone,
                    code = code,
                    idReleaseDevice = deviceInfo.releaseBuildUserId,
                    idBetaDevice = deviceInfo.betaBuildUserId,
                    idDebugDevice = deviceInfo.debugBuildUserId,
                )
            ) { statusCode, response ->
                TwoFactorAuthException.Factory().create(
                    code = statusCode,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    /**
     * No device info is sent for code requests; only the email goes to the API.
     */
    override suspend fun sendVerificationCodeForEmailRegistration(email: String): SendVerificationCodeResponse =
        withContext(ioDispatcher) {
            val response = parseResponseIfSuccessOrThrow<SendVerificationCodeNetResponse>(
                response = authApi.sendVerificationCodeForEmailRegistration(email),
            ) { statusCode, response ->
                val isPhone = false
                VerificationCodeSendingException.Factory().create(
                    code = statusCode,
                    isPhone = isPhone,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    override suspend fun sendVerificationCodeForPhoneNumberSignIn(phone: String): SendVerificationCodeResponse =
        withContext(ioDispatcher) {
            val response = parseResponseIfSuccessOrThrow<SendVerificationCodeNetResponse>(
                response = authApi.sendVerificationCodeForPhoneNumberSignIn(phone),
            ) { statusCode, response ->
                val isPhone = true
                VerificationCodeSendingException.Factory().create(
                    code = statusCode,
                    isPhone = isPhone,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    /**
     * Like signOut, hands back ApiStatusResponse unchecked, leaving the caller to interpret a
     * status other than 200.
     */
    override suspend fun checkUserExistsByEmail(email: String): ApiStatusResponse =
        withContext(ioDispatcher) {
            authApi.checkUserExistsByEmail(email)
        }

    override suspend fun checkUserExistsByPhoneNumber(phone: String): ApiStatusResponse =
        withContext(ioDispatcher) {
            authApi.checkUserExistsByPhoneNumber(phone)
        }

    /**
     * Throws CodeVerificationException for a non-200 status, so a returned value always has
     * api_status 200.
     */
    override suspend fun confirmVerificationCodeForEmailRegistration(
        email: String,
        code: String,
    ): ApiStatusResponse = withContext(ioDispatcher) {
        // T is inferred as ApiStatusResponse from the declared return type, so the whole body is
        // mapped onto that class.
        parseResponseIfSuccessOrThrow(
            response = authApi.confirmVerificationCodeForEmailRegistration(
                email = email,
                code = code,
            )
        ) { statusCode, response ->
            CodeVerificationException.Factory().create(
                code = statusCode,
                responseString = response,
            )
        }
    }
    /**
     * Same checks and exception as the email confirmation, keyed by phone number.
     */
    override suspend fun confirmVerificationCodeForPhoneNumberAdding(
        phone: String,
        code: String,
    ): ApiStatusResponse = withContext(ioDispatcher) {
        parseResponseIfSuccessOrThrow(
            response = authApi.confirmVerificationCodeForPhoneNumberAdding(
                phone = phone,
                code = code,
            )
        ) { statusCode, response ->
            CodeVerificationException.Factory().create(
                code = statusCode,
                responseString = response,
            )
        }
    }

    /**
     * A non-200 status becomes a CreateAccountException; on success the response maps to the same
     * AuthResponse as sign-in.
     */
    override suspend fun createNewAccount(email: String, password: String): AuthResponse =
        withContext(ioDispatcher) {
            val deviceInfo = oneSignalHelper.getDeviceInfo()
            val response = parseResponseIfSuccessOrThrow<AuthNetResponse>(
                response = authApi.createNewAccount(
                    email = email,
                    password = password,
                    idReleaseDevice = deviceInfo.releaseBuildUserId,
                    idBetaDevice = deviceInfo.betaBuildUserId,
                    idDebugDevice = deviceInfo.debugBuildUserId,
                )
            ) { statusCode, response ->
                CreateAccountException.Factory().create(
                    code = statusCode,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    override suspend fun saveRequiredUserInfo(
        firstName: String,
        lastName: String,
        gender: String,
        accessToken: String,
    ) = withContext(ioDispatcher) {
        // This call yields a typed response rather than a ResponseBody, so the shared parser is
        // bypassed and the status is checked below.
        val response = authApi.saveRequiredUserInfo(
            firstName = firstName,
            lastName = lastName,
            gender = gender,
            accessToken = accessToken,
        )

        // require throws IllegalArgumentException with this message when the status is not 200; a
        // successful call returns Unit.
        require(response.apiStatus == STATUS_CODE_SUCCESS) { "Failed requirement." }
    }

    override suspend fun sendVerificationCodeForPhoneNumberAdding(
        phoneNumber: String
    ): SendVerificationCodeResponse =
        withContext(ioDispatcher) {
            // Sends only the phone number and throws VerificationCodeSendingException for any
            // non-200 status.
            val response = parseResponseIfSuccessOrThrow<SendVerificationCodeNetResponse>(
                response = authApi.sendVerificationCodeForPhoneNumberAdding(phoneNumber),
            ) { statusCode, response ->
                val isPhone = false
                VerificationCodeSendingException.Factory().create(
                    code = statusCode,
                    isPhone = isPhone,
                    responseString = response,
                )
            }

            response.toDomain()
        }

    /**
     * Passed through unchecked, like the other ApiStatusResponse calls.
     */
    override suspend fun sendResetPasswordEmail(email: String): ApiStatusResponse =
        withContext(ioDispatcher) {
            authApi.sendResetPasswordEmail(email)
        }

    override suspend fun resetPassword(
        newPassword: String,
        email: String,
        code: String,
    ): ApiStatusResponse = withContext(ioDispatcher) {
        // The code and email are sent together with the new password in one request; any status
        // handling is left to the caller.
        authApi.resetPassword(
            newPassword = newPassword,
            email = email,
            code = code,
        )
    }

    // Throws the created exception unless "api_status" is 200, otherwise maps the body to T.
    private inline fun <reified T> parseResponseIfSuccessOrThrow(
        response: ResponseBody,
        exceptionCreator: (Int, String) -> Exception,
    ): T {
        // string() reads the whole body, so it can be read only once; the text is kept to hand to
        // exceptionCreator.
        val responseText = response.string()
        // Parsed once into a tree that serves both the status check and the mapping to T, so the
        // body is not parsed twice.
        val json = JsonParser.parseString(responseText)
        // A body that is not a JSON object, or has no numeric "api_status", fails here with a Gson
        // or Kotlin exception, not with the one built by exceptionCreator.
        val apiStatus = json.asJsonObject["api_status"].asInt

        // For example, api_status 400 calls exceptionCreator(400, responseText) and throws what it
        // returns, while 200 continues to the mapping.
        if (apiStatus != STATUS_CODE_SUCCESS) {
            throw exceptionCreator(apiStatus, responseText)
        }

        // T must be reified, so the function must be inline, because T::class.java needs the
        // concrete class at the call site.
        return gson.fromJson(json, T::class.java)
    }
}
