/*
 * Builds the Koin module that tells the injector how to create each authentication screen's view
 * model. Plain screens get no-argument or dependency-resolved constructors, and two take their
 * first injection parameter. Seven verification view models go through a shared helper keyed by
 * their verification reason type. A screen asking for a verification view model must use the
 * qualifier of the matching reason type and pass its Screens.CodeVerification as the first
 * parameter.
 */
package com.tordero.android.auth.presentation

import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.personal_info.PersonalInfoViewModel
import com.tordero.android.auth.presentation.reset_password.ResetPasswordViewModel
import com.tordero.android.auth.presentation.reset_password_email_input.ResetPasswordEmailInputViewModel
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailViewModel
import com.tordero.android.auth.presentation.sign_in_phone.SignInPhoneViewModel
import com.tordero.android.auth.presentation.sign_up_email.SignUpEmailViewModel
import com.tordero.android.auth.presentation.sign_up_input_phone.SignUpInputPhoneViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.CodeVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.EmailChangeVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.EmailSignUpVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.EmailTwoFactorAuthVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneNumberAddingVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneNumberSignInVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneTwoFactorAuthVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.TwoFactorAuthStateUpdateVerificationViewModel
import com.tordero.android.core.presentation.navigation.Screens
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

fun authPresentationModule(): Module = module {
    // Each get() is resolved from the Koin graph by the constructor parameter's type when the view
    // model is created, so all four types must be declared in some loaded module or creation
    // fails.
    viewModel { SignUpInputPhoneViewModel(get(), get(), get(), get()) }
    viewModel { SignInEmailViewModel() }
    viewModel { SignInPhoneViewModel() }
    viewModel { SignUpEmailViewModel() }
    viewModel { ResetPasswordEmailInputViewModel() }

    // params.get(0) reads the first value the caller supplied with parametersOf; injecting these
    // without that value fails when the view model is created, not when the module loads.
    viewModel { params -> PersonalInfoViewModel(params.get(0)) }
    viewModel { params -> ResetPasswordViewModel(params.get(0)) }

    // Each reason type yields its own TypeQualifier, so these seven definitions can share the
    // CodeVerificationViewModel binding without replacing one another.
    codeVerificationViewModel<CodeVerificationReason.EmailChange, EmailChangeVerificationViewModel> {
        EmailChangeVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.EmailSignUp, EmailSignUpVerificationViewModel> {
        EmailSignUpVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.EmailTwoFactorAuth, EmailTwoFactorAuthVerificationViewModel> {
        EmailTwoFactorAuthVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.PhoneNumberAdding, PhoneNumberAddingVerificationViewModel> {
        PhoneNumberAddingVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.PhoneNumberSignIn, PhoneNumberSignInVerificationViewModel> {
        PhoneNumberSignInVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.PhoneTwoFactorAuth, PhoneTwoFactorAuthVerificationViewModel> {
        PhoneTwoFactorAuthVerificationViewModel(it)
    }

    codeVerificationViewModel<CodeVerificationReason.TwoFactorAuthStateUpdate, TwoFactorAuthStateUpdateVerificationViewModel> {
        TwoFactorAuthStateUpdateVerificationViewModel(it)
    }
}

// Registers the view model under a qualifier of its reason type, also bound as CodeVerificationViewModel;
// the first parameter is passed on as the screen.
private inline fun <reified T : CodeVerificationReason, reified VM : CodeVerificationViewModel<T>> Module.codeVerificationViewModel(
    noinline definition: Scope.(Screens.CodeVerification) -> VM
) {
    // T must be reified so T::class is available at runtime, and the definition is noinline
    // because it is captured inside the factory lambda that Koin stores and calls later; it.get(0)
    // casts the first parameter to Screens.CodeVerification.
    viewModel(TypeQualifier(T::class)) { definition(this, it.get(0)) }
        .bind<CodeVerificationViewModel<*>>()
}
