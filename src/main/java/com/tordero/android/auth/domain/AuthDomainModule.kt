/*
 * Registers the authentication use cases in a Koin module so they can be injected elsewhere. Each
 * use case is built from repositories (and, for sign-out, a user repository and the web-socket
 * manager) that the container resolves with `get`. Those dependencies must be defined in a module
 * loaded alongside this one, or resolution fails when the use case is requested.
 */
package com.tordero.android.auth.domain

import com.tordero.android.auth.domain.repository.AuthRepository
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.domain.usecase.ConfirmVerificationCodeForEmailRegistrationUseCase
import com.tordero.android.auth.domain.usecase.ConfirmVerificationCodeForPhoneNumberAddingUseCase
import com.tordero.android.auth.domain.usecase.CreateNewAccountUseCase
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.auth.domain.usecase.IsUserLoggedInUseCase
import com.tordero.android.auth.domain.usecase.ResetPasswordUseCase
import com.tordero.android.auth.domain.usecase.SaveAccessTokenUseCase
import com.tordero.android.auth.domain.usecase.SaveGenderUserUseCase
import com.tordero.android.auth.domain.usecase.SaveRequiredUserInfoUseCase
import com.tordero.android.auth.domain.usecase.SaveUserIdUseCase
import com.tordero.android.auth.domain.usecase.SaveWebSocketHashUseCase
import com.tordero.android.auth.domain.usecase.SendResetPasswordEmailUseCase
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForEmailRegistrationUseCase
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForPhoneNumberAddingUseCase
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForPhoneNumberSignInUseCase
import com.tordero.android.auth.domain.usecase.SignInByEmailTwoFactorAuthUseCase
import com.tordero.android.auth.domain.usecase.SignInByEmailUseCase
import com.tordero.android.auth.domain.usecase.SignInByPhoneNumberTwoFactorAuthUseCase
import com.tordero.android.auth.domain.usecase.SignInByPhoneNumberUseCase
import com.tordero.android.auth.domain.usecase.SignOutUseCase
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.user.domain.repository.UserRepository
import org.koin.dsl.module

/**
 * Each call builds a new Module object. It has no effect until the caller passes it to Koin's
 * start or load functions.
 */
fun authDomainModule() = module {
    // `factory` creates a new use case on every injection, so no instance or state is shared
    // between callers. The explicit type argument on `get` selects which binding is resolved.
    factory { SignInByEmailUseCase(get<AuthRepository>()) }
    // Sign-out is the only definition here with more than one dependency. It pulls in auth, local
    // auth, user and web-socket dependencies, so any one of them being unbound breaks its
    // creation.
    factory { SignOutUseCase(get<AuthRepository>(), get<LocalAuthRepository>(), get<UserRepository>(), get<WebSocketsManager>()) }
    factory { CheckUserExistsUseCase(get<AuthRepository>()) }
    factory { SendVerificationCodeForEmailRegistrationUseCase(get<AuthRepository>()) }
    factory { ConfirmVerificationCodeForEmailRegistrationUseCase(get<AuthRepository>()) }
    factory { CreateNewAccountUseCase(get<AuthRepository>()) }
    factory { SendVerificationCodeForPhoneNumberSignInUseCase(get<AuthRepository>()) }
    factory { SignInByPhoneNumberUseCase(get<AuthRepository>()) }
    factory { SaveRequiredUserInfoUseCase(get<AuthRepository>()) }
    // This definition and the others built on LocalAuthRepository resolve a different binding from
    // the AuthRepository-based ones, so the two repositories are registered separately.
    factory { SaveUserIdUseCase(get<LocalAuthRepository>()) }
    factory { SendVerificationCodeForPhoneNumberAddingUseCase(get<AuthRepository>()) }
    factory { ConfirmVerificationCodeForPhoneNumberAddingUseCase(get<AuthRepository>()) }
    factory { GetMyIdUserUseCase(get<LocalAuthRepository>()) }
    factory { GetMyGenderUseCase(get<LocalAuthRepository>()) }
    factory { SendResetPasswordEmailUseCase(get<AuthRepository>()) }
    factory { ResetPasswordUseCase(get<AuthRepository>()) }
    factory { SaveWebSocketHashUseCase(get<LocalAuthRepository>()) }
    factory { SaveAccessTokenUseCase(get<LocalAuthRepository>()) }
    factory { SaveGenderUserUseCase(get<LocalAuthRepository>()) }
    factory { SignInByEmailTwoFactorAuthUseCase(get<AuthRepository>()) }
    factory { SignInByPhoneNumberTwoFactorAuthUseCase(get<AuthRepository>()) }
    // Factories resolve their dependencies lazily, so an unbound LocalAuthRepository only surfaces
    // as an error when this use case is first requested.
    factory { IsUserLoggedInUseCase(get<LocalAuthRepository>()) }
}
