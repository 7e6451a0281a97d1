/*
 * Walks sign-in, sign-up, verification codes, the required profile, password reset and sign-out
 * through the real screens, against the stub server. Helpers find screens by type, or by simple
 * name when the class is internal, and type into Compose fields found through the semantics trees
 * of all shown windows. Codes are not intercepted from the UI. They are read from
 * server.store.codes under keys such as "2fa:<id>", "signup:<email>" or "phone-signin:<number>".
 * enterCode always submits a wrong code first and checks that it is marked invalid before entering
 * the issued one. Results are asserted on AuthPref and on the users and sessions in the store.
 */
package com.tordero.android.auth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.auth.presentation.personal_info.PersonalInfoFragment
import com.tordero.android.auth.presentation.reset_password.ResetPasswordFragment
import com.tordero.android.auth.presentation.reset_password_email_input.ResetPasswordEmailInputFragment
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailFragment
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sign-in, sign-up, codes, required profile, passwords and sign-out from the app's start against stubs/server. */
class AuthJobsTest : AppTest() {

    /**
     * Returns the first resumed fragment of type T and throws if there is none.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> AppActivity.screen(): T =
        fragments().filterIsInstance<T>().first { it.isResumed }

    // The code and add-phone screens are internal to the main code: found by their class name.
    private fun AppActivity.showsNamed(name: String) = fragments().any { it.javaClass.simpleName == name && it.isResumed }

    /**
     * The cast to BaseMvvmFragment is what gives access to the screen's viewModel.
     */
    private fun AppActivity.screenNamed(name: String): BaseMvvmFragment =
        fragments().first { it.javaClass.simpleName == name && it.isResumed } as BaseMvvmFragment

    /**
     * The code screen is read through its view model's uiState, not through its views.
     */
    private fun AppActivity.codeScreen(): CodeVerificationViewModel<*> = screenNamed(CODE).viewModel as CodeVerificationViewModel<*>

    private fun startSignedOut(): AppActivity {
        val activity = launch().get()
        waitUntil("the sign-in screen") { activity.shows<SignInEmailFragment>() }
        return activity
    }

    /**
     * Reads the e-mail from the server's record of the account; the !! throws if the account is
     * gone.
     */
    private fun emailOf(account: Account) = server.store.users[account.id]!!.email

    /** Compose nodes of every window shown, each with the view hosting it. */
    private fun hostedNodes(): List<Pair<SemanticsNode, View>> {
        val all = mutableListOf<Pair<SemanticsNode, View>>()
        fun View.collect() {
            if (!isShown) return
            if (this is ViewRootForTest) semanticsOwner.unmergedRootSemanticsNode.let { root ->
                generateSequence(listOf(root)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().forEach { all += it to this }
            }
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).collect() }
        }
        WindowManagerGlobal.getInstance().windowViews.forEach { it.collect() }
        return all
    }

    /** The Compose control showing [text] (or described by it). */
    private fun control(text: String) = composeNodes().lastOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
    }?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }

    /**
     * Also false when no control is found, because null == false is false; that is why
     * forgotPasswordSendsTheEmail first waits for the control to exist.
     */
    private fun enabled(text: String) = control(text)?.config?.contains(SemanticsProperties.Disabled) == false

    /** Types [text] into the [index]th text field of the topmost screen, as a user would. */
    private fun type(index: Int, text: String) {
        reached("text field $index") {
            // Keeps only the fields hosted by the same view as the last field found, which is the
            // topmost screen. A disabled field gives null, so reached keeps polling.
            hostedNodes().filter { it.first.config.getOrNull(SemanticsActions.SetText) != null }
                .let { all -> all.filter { it.second == all.lastOrNull()?.second } }.getOrNull(index)?.first?.takeIf { SemanticsProperties.Disabled !in it.config }
        }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Lets the new text reach the view model before the next step.
        settle(100)
    }

    private fun signInAs(email: String, password: String) {
        // On the e-mail sign-in screen, field 0 is the e-mail and field 1 is the password.
        type(0, email)
        type(1, password)
        tapCompose(app.getString(R.string.sign_in_email_sign_in))
    }

    /** Waits for the code screen with a code sent, enters a wrong code, then the one the server issued under [key]. */
    private fun enterCode(activity: AppActivity, key: String) {
        // Waits both for the screen and for the server to have stored a code under key.
        waitUntil("the code screen") { activity.showsNamed(CODE) && server.store.codes[key] != null }
        waitUntil("the code sent") { !activity.codeScreen().uiState.value.loading }
        // A code the server never issued, so the invalid status must appear before the real code
        // is typed.
        type(0, "000000")
        waitUntil("the wrong code marked") { activity.codeScreen().uiState.value.codeStatus == VerificationCodeStatus.INVALID }
        type(0, server.store.codes[key]!!.code)
    }

    @Test
    fun signInWithEmailAndPassword() {
        val ann = signUp("Ann")
        val activity = startSignedOut()
        signInAs("not-an-email", "secret1")
        waitFor("the malformed e-mail error") { shows(app.getString(R.string.sign_in_email_error_wrong_email)) }
        signInAs(emailOf(ann), "wrong-password")
        waitFor("the wrong password error") { shows(app.getString(R.string.sign_in_email_error_wrong_email_or_password)) }
        signInAs(emailOf(ann), "secret1")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    @Test
    fun emailTwoFactorCodeAtSignInWithResend() {
        val ann = signUp("Ann")
        // Turns on two-factor sign-in for ann, so a code is demanded after her password.
        server.store.users[ann.id]!!.twoFactor = 1
        val activity = startSignedOut()
        signInAs(emailOf(ann), "secret1")
        waitUntil("the code screen") { activity.showsNamed(CODE) && server.store.codes["2fa:${ann.id}"] != null }
        waitUntil("the code sent") { !activity.codeScreen().uiState.value.loading }
        // Resend once the countdown has run out: the server repeats the pending code and the countdown starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // After the clock has moved 60 seconds, resend is available.
        tapCompose(app.getString(R.string.code_verification_resend_code))
        // A finite positive timeout shows that a new countdown has started.
        waitUntil("the resend countdown") { activity.codeScreen().uiState.value.resendTimeout.let { it.isFinite() && it.isPositive() } }
        enterCode(activity, "2fa:${ann.id}")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    private fun signInByPhone(activity: AppActivity, number: String) {
        tapCompose(app.getString(R.string.sign_in_email_back_to_sign_in_with_phone))
        waitUntil("the phone sign-in screen") { activity.shows<SignInPhoneFragment>() }
        // The flag is the start icon of the Material text field; tapping it opens the country
        // picker.
        val flag = activity.screen<SignInPhoneFragment>().requireView().findViewById<View>(com.google.android.material.R.id.text_input_start_icon)
        waitFor("the country's flag") { flag.isShown }
        flag.scrolledTo().tap()
        waitUntil("the country picker") { activity.shows<CountryCodePickerFragment>() }
        // Field 0 of the picker is its search box, and the match is tapped by its full name.
        type(0, "United States")
        tapCompose("United States of America")
        waitUntil("back on phone sign-in") { activity.shows<SignInPhoneFragment>() && !activity.shows<CountryCodePickerFragment>() }
        // The phone field is a classic EditText, not Compose, so its text is set directly. The
        // number goes in without its country code: with the United States chosen, "2025550123"
        // becomes the "+12025550123" the tests expect.
        activity.screen<SignInPhoneFragment>().requireView().findViewById<EditText>(R.id.phone_sign_in_phone_field).scrolledTo().setText(number)
        settle(300)
        clickView(app.getString(R.string.sign_in_phone_get_code))
    }

    @Test
    fun signInByPhoneWithSmsCode() {
        val ann = signUp("Ann")
        // The stored phone must equal the country code plus the typed number for the sign-in to
        // find ann.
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
        // The SMS code is read as soon as the server issues it, because the two-factor code comes
        // on the same screen afterwards.
        waitUntil("the sms code sent") { server.store.codes["phone-signin:+12025550124"] != null }
        val sms = server.store.codes["phone-signin:+12025550124"]!!.code
        waitUntil("the code screen ready") { !activity.codeScreen().uiState.value.loading }
        type(0, sms)
        waitUntil("the two-factor code sent") { server.store.codes["2fa:${ann.id}"] != null }
        // Both steps use the same CodeVerificationFragment, so the verification reason must change
        // before enterCode runs again.
        waitUntil("the two-factor code screen") {
            activity.codeScreen().verificationReason is com.tordero.android.auth.domain.model.CodeVerificationReason.PhoneTwoFactorAuth
        }
        enterCode(activity, "2fa:${ann.id}")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals(ann.id, AuthPref.idUser)
    }

    /** Sign-up by e-mail up to the required profile screen; returns the e-mail used. */
    private fun signUpToPersonalInfo(activity: AppActivity): String {
        // nanoTime makes the address new on every run.
        val email = "new${System.nanoTime()}@example.test"
        tapCompose(app.getString(R.string.sign_in_email_sign_up_title))
        waitUntil("the sign-up screen") { activity.shows<SignUpEmailFragment>() }
        // A malformed e-mail and mismatched passwords must bring up both errors at once.
        type(0, "bad@")
        type(1, "secret1")
        type(2, "secret2")
        tapCompose(app.getString(R.string.sign_up_email_register))
        waitFor("the e-mail and repeat errors") {
            shows(app.getString(R.string.sign_up_email_incorrect_email)) && shows(app.getString(R.string.sign_up_email_dont_match_passwords))
        }
        type(0, email)
        // Only the e-mail and the repeat field are corrected; field 1 keeps "secret1".
        type(2, "secret1")
        // The first node with a toggleable state is taken as the checkbox, which must be ticked
        // before registering.
        tapShown("the checkbox") { composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        tapCompose(app.getString(R.string.sign_up_email_register))
        enterCode(activity, "signup:$email")
        waitUntil("the required profile screen") { activity.shows<PersonalInfoFragment>() }
        // The account already exists on the server by the time the profile screen shows.
        assertNotNull(server.store.byEmail(email))
        return email
    }

    private fun fillPersonalInfo() {
        type(0, "Nina")
        type(1, "Novak")
        // Choosing woman must be stored as "female", as fillTheRequiredProfile checks.
        tapCompose(app.getString(R.string.sign_up_choose_gender_woman))
        tapCompose(app.getString(R.string.sign_up_input_name_next))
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
        // Tapping Next with the fields still blank must show the blank-field error.
        tapCompose(app.getString(R.string.sign_up_input_name_next))
        waitFor("the blank name error") { shows(app.getString(R.string.personal_info_field_cannot_will_blank)) }
        fillPersonalInfo()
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
        fillPersonalInfo()
        waitUntil("the add-phone step") { activity.showsNamed(ADD_PHONE) }
        // The add-phone screen is internal, so it is found by name and its EditText set directly.
        activity.screenNamed(ADD_PHONE).requireView().findViewById<EditText>(R.id.phone_sign_up_input_phone_field).scrolledTo().setText("2025550125")
        settle(300)
        clickView(app.getString(R.string.sign_up_input_phone_next))
        // Read before the code step; the phone assertion below goes through this same store
        // object.
        val user = server.store.byEmail(email)!!
        // The key joins the user's id and the full number, with +1 added to the typed digits.
        enterCode(activity, "phone-add:${user.id}:+12025550125")
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        assertEquals("+12025550125", user.phone)
    }

    @Test
    fun forgotPasswordSendsTheEmail() {
        val ann = signUp("Ann")
        val activity = startSignedOut()
        tapCompose(app.getString(R.string.sign_in_email_forgot_password_title))
        waitUntil("the reset e-mail screen") { activity.shows<ResetPasswordEmailInputFragment>() }
        type(0, "nope")
        // A malformed address can't be sent.
        waitFor("Send offered") { control(app.getString(R.string.reset_input_email_send)) != null }
        // The Send control exists but stays disabled while the address is malformed.
        assertFalse(enabled(app.getString(R.string.reset_input_email_send)))
        type(0, emailOf(ann))
        tapCompose(app.getString(R.string.reset_input_email_send))
        waitUntil("the reset code issued") { server.store.codes["reset:${emailOf(ann)}"] != null }
        // After sending, the reset screen must be gone and sign-in back on top.
        waitUntil("back on sign-in") { activity.shows<SignInEmailFragment>() && !activity.shows<ResetPasswordEmailInputFragment>() }
    }

    @Test
    fun newPasswordFromTheEmailedLink() {
        val ann = signUp("Ann")
        val email = emailOf(ann)
        // The reset is requested directly on the server without a token, so its code can be put
        // into the link.
        post("send-reset-password-email", null, "email" to email)
        val code = server.store.codes["reset:$email"]!!.code
        val activity = launch("https://tordero.com/index.php?link1=reset-password&code=$code&email=$email").get()
        waitUntil("the new password screen") { activity.shows<ResetPasswordFragment>() }
        type(0, "newpass1")
        type(1, "newpass2")
        // The confirm button on the new-password screen is found by the same string resource as
        // Send.
        tapCompose(app.getString(R.string.reset_input_email_send))
        waitFor("the mismatch error") { shows(app.getString(R.string.reset_password_error_dont_match_passwords)) }
        type(1, "newpass1")
        tapCompose(app.getString(R.string.reset_input_email_send))
        // The stub store keeps the password as plain text, so it is compared directly.
        waitUntil("the new password on the server") { server.store.users[ann.id]!!.password == "newpass1" }
        // A successful reset also signs ann in.
        waitUntil("signed in") { AuthPref.idUser == ann.id }
    }

    @Test
    fun signOutFromSettings() {
        val ann = signedInUser("Ann")
        // A link to one's own username opens MyProfileFragment, not the public profile.
        val activity = launch("https://tordero.com/${ann.username}").get()
        waitUntil("my profile") { activity.shows<MyProfileFragment>() }
        // The more-options control is matched by its content description.
        tapCompose(app.getString(R.string.action_show_more), described = true)
        tapCompose(app.getString(R.string.profile_options_menu_settings))
        waitUntil("settings") { activity.shows<SettingsFragment>() }
        clickView(app.getString(R.string.settings_exit))
        waitUntil("the confirm dialog") { activity.shows<ConfirmActionFragment>() }
        clickView(app.getString(R.string.settings_exit_dialog_confirm))
        waitUntil("the sign-in screen") { activity.shows<SignInEmailFragment>() }
        // Sign-out must also end ann's session on the server, found by her token.
        waitUntil("the session ended on the server") { server.store.sessions[ann.token] == null }
        assertEquals(-1L, AuthPref.idUser)
        assertTrue(AuthPref.accessToken.isEmpty())
    }

    private companion object {
        /**
         * Simple names of the internal code and add-phone fragments, matched by showsNamed and
         * screenNamed.
         */
        const val CODE = "CodeVerificationFragment"
        const val ADD_PHONE = "SignUpInputPhoneFragment"
    }
}
