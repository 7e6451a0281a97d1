package com.tordero.android.auth

import android.widget.EditText
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.auth.presentation.personal_info.PersonalInfoFragment
import com.tordero.android.auth.presentation.reset_password.ResetPasswordFragment
import com.tordero.android.auth.presentation.reset_password_email_input.ResetPasswordEmailInputFragment
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailFragment
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailViewModel
import com.tordero.android.auth.presentation.sign_in_phone.SignInPhoneFragment
import com.tordero.android.auth.presentation.sign_up_email.SignUpEmailFragment
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.auth.presentation.verification.viewmodel.CodeVerificationViewModel
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.countrycodepicker.presentation.CountryCodePickerFragment
import com.tordero.android.other.presentation.confirm_dialog.ConfirmActionFragment
import com.tordero.android.settings.presentation.settings.SettingsFragment
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 6: sign-in, sign-up, codes, required profile, passwords and sign-out from the app's start against stubs/server. */
class AuthJobsTest : AppTest() {

    private inline fun <reified T : androidx.fragment.app.Fragment> AppActivity.screen(): T =
        fragments().filterIsInstance<T>().first { it.isResumed }

    private fun AppActivity.signInEmail(): SignInEmailViewModel = screen<SignInEmailFragment>().viewModel

    // The code and add-phone screens are internal to the main code: found by their class name.
    private fun AppActivity.showsNamed(name: String) = fragments().any { it.javaClass.simpleName == name && it.isResumed }

    private fun AppActivity.screenNamed(name: String): BaseMvvmFragment =
        fragments().first { it.javaClass.simpleName == name && it.isResumed } as BaseMvvmFragment

    private fun AppActivity.codeScreen(): CodeVerificationViewModel<*> = screenNamed(CODE).viewModel as CodeVerificationViewModel<*>

    private fun startSignedOut(): AppActivity {
        val activity = launch().get()
        waitUntil("the sign-in screen") { activity.shows<SignInEmailFragment>() }
        return activity
    }

    private fun emailOf(account: Account) = server.store.users[account.id]!!.email

    /** Waits for the code screen with a code sent, enters a wrong code, then the one the server issued under [key]. */
    private fun enterCode(activity: AppActivity, key: String) {
        waitUntil("the code screen") { activity.showsNamed(CODE) && server.store.codes[key] != null }
        waitUntil("the code sent") { !activity.codeScreen().uiState.value.loading }
        activity.codeScreen().onCodeEntered("000000")
        waitUntil("the wrong code marked") { activity.codeScreen().uiState.value.codeStatus == VerificationCodeStatus.INVALID }
        activity.codeScreen().onCodeEntered(server.store.codes[key]!!.code)
    }

    @Test
    fun signInWithEmailAndPassword() {
        val ann = signUp("Ann")
        val activity = startSignedOut()
        activity.signInEmail().onSignInClicked("not-an-email", "secret1")
        waitUntil("the malformed e-mail error") {
            activity.signInEmail().uiState.value.emailError == app.getString(R.string.sign_in_email_error_wrong_email)
        }
        activity.signInEmail().onSignInClicked(emailOf(ann), "wrong-password")
        waitUntil("the wrong password error") { activity.signInEmail().uiState.value.isAuthError }
        activity.signInEmail().onSignInClicked(emailOf(ann), "secret1")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    @Test
    fun emailTwoFactorCodeAtSignInWithResend() {
        val ann = signUp("Ann")
        server.store.users[ann.id]!!.twoFactor = 1
        val activity = startSignedOut()
        activity.signInEmail().onSignInClicked(emailOf(ann), "secret1")
        waitUntil("the code screen") { activity.showsNamed(CODE) && server.store.codes["2fa:${ann.id}"] != null }
        waitUntil("the code sent") { !activity.codeScreen().uiState.value.loading }
        // Resend: the server repeats the pending code and the countdown starts again.
        activity.codeScreen().sendVerificationCode()
        waitUntil("the resend countdown") { activity.codeScreen().uiState.value.resendTimeout.isFinite() && !activity.codeScreen().uiState.value.loading }
        enterCode(activity, "2fa:${ann.id}")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    private fun signInByPhone(activity: AppActivity, number: String) {
        activity.signInEmail().onSignInByPhoneClicked()
        waitUntil("the phone sign-in screen") { activity.shows<SignInPhoneFragment>() }
        activity.screen<SignInPhoneFragment>().viewModel.onChangeCodeCountryClicked()
        waitUntil("the country list") {
            activity.shows<CountryCodePickerFragment>() && activity.screen<CountryCodePickerFragment>().viewModel.uiState.value.countries.isNotEmpty()
        }
        val picker = activity.screen<CountryCodePickerFragment>().viewModel
        picker.onNewSearchQuery("United States")
        waitUntil("the searched country") { picker.uiState.value.countries.any { it.country.iso2 == "US" } }
        picker.onCountryClick(picker.uiState.value.countries.first { it.country.iso2 == "US" }.country)
        waitUntil("back on phone sign-in") { activity.shows<SignInPhoneFragment>() && !activity.shows<CountryCodePickerFragment>() }
        val fragment = activity.screen<SignInPhoneFragment>()
        val field = fragment.requireView().findViewById<EditText>(R.id.phone_sign_in_phone_field)
        field.setText(number)
        settle(300)
        fragment.requireView().findViewById<android.view.View>(R.id.sign_in_phone_button).tap()
    }

    @Test
    fun signInByPhoneWithSmsCode() {
        val ann = signUp("Ann")
        server.store.users[ann.id]!!.phone = "+12025550123"
        val activity = startSignedOut()
        signInByPhone(activity, "2025550123")
        enterCode(activity, "phone-signin:+12025550123")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    @Test
    fun phoneTwoFactorCode() {
        val ann = signUp("Ann")
        server.store.users[ann.id]!!.apply { phone = "+12025550124"; twoFactor = 1 }
        val activity = startSignedOut()
        signInByPhone(activity, "2025550124")
        waitUntil("the sms code sent") { server.store.codes["phone-signin:+12025550124"] != null }
        val sms = server.store.codes["phone-signin:+12025550124"]!!.code
        waitUntil("the code screen ready") { !activity.codeScreen().uiState.value.loading }
        activity.codeScreen().onCodeEntered(sms)
        waitUntil("the two-factor code sent") { server.store.codes["2fa:${ann.id}"] != null }
        waitUntil("the two-factor code screen") {
            activity.codeScreen().verificationReason is com.tordero.android.auth.domain.model.CodeVerificationReason.PhoneTwoFactorAuth
        }
        enterCode(activity, "2fa:${ann.id}")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    /** Sign-up by e-mail up to the required profile screen; returns the e-mail used. */
    private fun signUpToPersonalInfo(activity: AppActivity): String {
        val email = "new${System.nanoTime()}@example.test"
        activity.signInEmail().onSignUpClicked("")
        waitUntil("the sign-up screen") { activity.shows<SignUpEmailFragment>() }
        val model = activity.screen<SignUpEmailFragment>().viewModel
        model.onEmailContentChange("bad@")
        model.onPasswordContentChange("secret1")
        model.onRepeatPasswordContentChange("secret2")
        model.onSignUpClicked()
        waitUntil("the e-mail and repeat errors") {
            model.uiState.value.email.errorMessage == app.getString(R.string.sign_up_email_incorrect_email) &&
                model.uiState.value.repeatPassword.errorMessage == app.getString(R.string.sign_up_email_dont_match_passwords)
        }
        model.onEmailContentChange(email)
        model.onRepeatPasswordContentChange("secret1")
        model.onCheckBoxChange(true)
        model.onSignUpClicked()
        enterCode(activity, "signup:$email")
        waitUntil("the required profile screen") { activity.shows<PersonalInfoFragment>() }
        assertNotNull(server.store.byEmail(email))
        return email
    }

    @Test
    fun createAccountByEmailWithItsCode() {
        val activity = startSignedOut()
        signUpToPersonalInfo(activity)
    }

    @Test
    fun fillTheRequiredProfile() {
        val activity = startSignedOut()
        val email = signUpToPersonalInfo(activity)
        val model = activity.screen<PersonalInfoFragment>().viewModel
        model.onSaveClicked()
        waitUntil("the blank name error") {
            model.uiState.value.firstNameField.errorMessage == app.getString(R.string.personal_info_field_cannot_will_blank)
        }
        model.onFirstNameFieldContentChange("Nina")
        model.onLastNameFieldContentChange("Novak")
        model.onGenderSelected(com.tordero.android.auth.presentation.personal_info.PersonalInfoViewModel.Gender.FEMALE)
        model.onSaveClicked()
        waitUntil("the add-phone step") { activity.showsNamed(ADD_PHONE) }
        clickView(app.getString(R.string.sign_up_input_phone_skip_this_step))
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        val user = server.store.byEmail(email)!!
        assertEquals("Nina", user.firstName)
        assertEquals("Novak", user.lastName)
        assertEquals("female", user.gender)
        assertEquals(user.id, AuthPref.idUser)
    }

    @Test
    fun addAPhoneDuringSignUp() {
        val activity = startSignedOut()
        val email = signUpToPersonalInfo(activity)
        val model = activity.screen<PersonalInfoFragment>().viewModel
        model.onFirstNameFieldContentChange("Nina")
        model.onLastNameFieldContentChange("Novak")
        model.onGenderSelected(com.tordero.android.auth.presentation.personal_info.PersonalInfoViewModel.Gender.FEMALE)
        model.onSaveClicked()
        waitUntil("the add-phone step") { activity.showsNamed(ADD_PHONE) }
        val view = activity.screenNamed(ADD_PHONE).requireView()
        view.findViewById<EditText>(R.id.phone_sign_up_input_phone_field).setText("2025550125")
        settle(300)
        view.findViewById<android.view.View>(R.id.next_sign_up_input_phone_button).tap()
        val user = server.store.byEmail(email)!!
        enterCode(activity, "phone-add:${user.id}:+12025550125")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals("+12025550125", user.phone)
    }

    @Test
    fun forgotPasswordSendsTheEmail() {
        val ann = signUp("Ann")
        val activity = startSignedOut()
        activity.signInEmail().onForgotPasswordClicked("")
        waitUntil("the reset e-mail screen") { activity.shows<ResetPasswordEmailInputFragment>() }
        val model = activity.screen<ResetPasswordEmailInputFragment>().viewModel
        model.onSendClicked("nope")
        waitUntil("the malformed e-mail error") { model.uiState.value.errorMessage == app.getString(R.string.reset_input_error_wrong_email) }
        model.onSendClicked(emailOf(ann))
        waitUntil("the reset code issued") { server.store.codes["reset:${emailOf(ann)}"] != null }
        waitUntil("back on sign-in") { activity.shows<SignInEmailFragment>() && !activity.shows<ResetPasswordEmailInputFragment>() }
    }

    @Test
    fun newPasswordFromTheEmailedLink() {
        val ann = signUp("Ann")
        val email = emailOf(ann)
        post("send-reset-password-email", null, "email" to email)
        val code = server.store.codes["reset:$email"]!!.code
        val activity = launch("https://tordero.com/index.php?link1=reset-password&code=$code&email=$email").get()
        waitUntil("the new password screen") { activity.shows<ResetPasswordFragment>() }
        val model = activity.screen<ResetPasswordFragment>().viewModel
        model.onConfirmClicked("newpass1", "newpass2")
        waitUntil("the mismatch error") {
            model.uiState.value.repeatPasswordError == app.getString(R.string.reset_password_error_dont_match_passwords)
        }
        model.onConfirmClicked("newpass1", "newpass1")
        waitUntil("the new password on the server") { server.store.users[ann.id]!!.password == "newpass1" }
        waitUntil("signed in") { AuthPref.idUser == ann.id }
    }

    @Test
    fun signOutFromSettings() {
        val ann = signedInUser("Ann")
        val activity = launch("https://tordero.com/${ann.username}").get()
        waitUntil("my profile") { activity.shows<MyProfileFragment>() }
        activity.screen<MyProfileFragment>().viewModel.onSettingsClick()
        waitUntil("settings") { activity.shows<SettingsFragment>() }
        activity.screen<SettingsFragment>().viewModel.onExitSettingsClicked()
        waitUntil("the confirm dialog") { activity.shows<ConfirmActionFragment>() }
        activity.screen<ConfirmActionFragment>().viewModel.onPositiveClicked()
        waitUntil("the sign-in screen") { activity.shows<SignInEmailFragment>() }
        waitUntil("the session ended on the server") { server.store.sessions[ann.token] == null }
        assertEquals(-1L, AuthPref.idUser)
        assertTrue(AuthPref.accessToken.isEmpty())
    }

    private companion object {
        const val CODE = "CodeVerificationFragment"
        const val ADD_PHONE = "SignUpInputPhoneFragment"
    }
}
