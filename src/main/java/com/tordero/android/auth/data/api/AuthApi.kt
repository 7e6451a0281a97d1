package com.tordero.android.auth.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.presentation.util.DeviceInfoHelper
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {


    // 'Sign-In'

    /**
     * Авторизация по Email адресу
     * @param login Email адрес
     * @param password Пароль
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("auth")
    suspend fun signInByEmail(
        @Field("username") login: String,
        @Field("password") password: String,
        @Field("android_n_device_id") idReleaseDevice: String = "",
        @Field("android_beta_device_id") idBetaDevice: String = "",
        @Field("android_dev_device_id") idDebugDevice: String = "",
        @Field("device_type") deviceType: String = "phone",
        @Header("User-Agent") userAgentHeader: String = DeviceInfoHelper.appUserAgent
    ): ResponseBody


    /**
     * Двухфакторная аутентификация.
     * Нужно передать проверочный код на Email
     * @param email Email адрес
     * @param code Проверочный код
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("two-factor-confirm-code")
    suspend fun signInByEmailTwoFactorAuth(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("android_n_device_id") idReleaseDevice: String = "",
        @Field("android_beta_device_id") idBetaDevice: String = "",
        @Field("android_dev_device_id") idDebugDevice: String = "",
        @Field("device_type") deviceType: String = "phone",
        @Header("User-Agent") userAgentHeader: String = DeviceInfoHelper.appUserAgent
    ): ResponseBody


    /**
     * Авторизация по номеру телефона.
     * Нужно передать номер телефона и код подтверждения, полученный в СМС
     * @param phone Номер телефона
     * @param code Код подтверждения (Проверочный код)
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("confirm-phone")
    suspend fun signInByPhoneNumber(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("android_n_device_id") idReleaseDevice: String = "",
        @Field("android_beta_device_id") idBetaDevice: String = "",
        @Field("android_dev_device_id") idDebugDevice: String = "",
        @Field("device_type") deviceType: String = "phone",
        @Header("User-Agent") userAgentHeader: String = DeviceInfoHelper.appUserAgent
    ): ResponseBody


    /**
     * Двухфакторная аутентификация.
     * Нужно передать проверочный код, полученный в СМС
     * @param phone Номер телефона
     * @param code Проверочный код
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("two-factor-confirm-code")
    suspend fun signInByPhoneNumberTwoFactorAuth(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("android_n_device_id") idReleaseDevice: String = "",
        @Field("android_beta_device_id") idBetaDevice: String = "",
        @Field("android_dev_device_id") idDebugDevice: String = "",
        @Field("device_type") deviceType: String = "phone",
        @Header("User-Agent") userAgentHeader: String = DeviceInfoHelper.appUserAgent
    ): ResponseBody


    /**
     * Отправка SMS кода на указанный мобильный номер телефона для ВХОДА в существующий аккаунт по номеру телефона.
     * @param phone Номер телефона
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("auth-phone")
    suspend fun sendVerificationCodeForPhoneNumberSignIn(
        @Field("phone") phone: String
    ): ResponseBody


    // 'Account creation'

    /**
     * Проверка наличия аккаунта в базе данных по Email адресу
     * @param email Email адрес
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @FormUrlEncoded
    @POST("check-user")
    suspend fun checkUserExistsByEmail(
        @Field("email") email: String
    ): ApiStatusResponse


    /**
     * Проверка наличия аккаунта в базе данных по номеру телефона
     * @param phone Номер телефона
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @FormUrlEncoded
    @POST("check-user-phone")
    suspend fun checkUserExistsByPhoneNumber(
        @Field("phone") phone: String
    ): ApiStatusResponse


    /**
     * Создание аккаунта.
     * @see sendVerificationCodeForEmailRegistration
     * @param email Email адрес
     * @param password Пароль
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("create-account")
    suspend fun createNewAccount(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("android_n_device_id") idReleaseDevice: String = "",
        @Field("android_beta_device_id") idBetaDevice: String = "",
        @Field("android_dev_device_id") idDebugDevice: String = "",
        @Field("device_type") deviceType: String = "phone",
        @Header("User-Agent") userAgentHeader: String = DeviceInfoHelper.appUserAgent
    ): ResponseBody


    /**
     * Сохранение в базе данных введённой информации пользователя (минимальный набор параметров).
     *
     * @param firstName Имя
     * @param lastName Фамилия
     * @param gender Пол
     * @param accessToken Токен доступа
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @FormUrlEncoded
    @POST("create-account-more")
    suspend fun saveRequiredUserInfo(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("gender") gender: String,
        @Query("access_token") accessToken: String,
    ): ApiStatusResponse


    /**
     * Отправка письма на E-Mail с кодом подтверждения для подтверждения адреса.
     *
     * @param email Email адрес
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("check-email")
    suspend fun sendVerificationCodeForEmailRegistration(
        @Field("email") email: String
    ): ResponseBody


    /**
     * Подтверждение отправленного на Email адрес кода авторизации.
     *
     * @param email Email адрес
     * @param code Проверочный код
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("confirm-email")
    suspend fun confirmVerificationCodeForEmailRegistration(
        @Field("email") email: String,
        @Field("code") code: String
    ): ResponseBody


    /**
     * Отправка SMS кода на указанный мобильный номер телефона для добавления нового аккаунта (не для входа в существующий!).
     * @param addPhone Номер телефона
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("check-phone")
    suspend fun sendVerificationCodeForPhoneNumberAdding(
        @Field("phone") addPhone: String
    ): ResponseBody


    /**
     * Подтверждение отправленного на мобильный номер кода авторизации при добавлении нового аккаунта.
     * @param phone Номер телефона
     * @param code Проверочный код
     * @return Тело ответа типа [ResponseBody]
     * @see ResponseBody
     */
    @FormUrlEncoded
    @POST("register-confirm-phone")
    suspend fun confirmVerificationCodeForPhoneNumberAdding(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): ResponseBody


    // 'Sign out'

    /**
     * Удаление сохранённого токена доступа на сервере.
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @POST("delete-access-token")
    suspend fun signOut(): ApiStatusResponse


    // 'Reset Password'

    /**
     * Отправка письма с ключом сброса пароля на указанный Email адрес
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @FormUrlEncoded
    @POST("send-reset-password-email")
    suspend fun sendResetPasswordEmail(
        @Field("email") email: String
    ): ApiStatusResponse


    /**
     * Сбросить текущий пароль и установить новый
     * @param newPassword Новый пароль
     * @param email Email адрес пользователя
     * @param code Временно полученный код сброса текущего пароля
     * @return [ApiStatusResponse]
     * @see ApiStatusResponse
     */
    @FormUrlEncoded
    @POST("reset-password")
    suspend fun resetPassword(
        @Field("new_password") newPassword: String,
        @Field("email") email: String,
        @Field("code") code: String,
    ): ApiStatusResponse
}
