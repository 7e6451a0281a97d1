/*
 * Walks the settings screens from the app's start. Most tests sign in, open the user's profile and
 * open the settings hub from its menu. They then tap a row, fill fields or pick options, save, and
 * check the stub server's store. Views are found by id, by label or hint, or through the semantics
 * of Compose nodes, and showsNow draws every window first so Compose text is current. Pickers,
 * code screens and dialogs are waited for before use, and screen returns only a resumed fragment,
 * so one left on the back stack is never used.
 */
package com.tordero.android.settings

import android.content.Intent
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.settings.presentation.about_us.CompanyAndLegalInfoFragment
import com.tordero.android.settings.presentation.edit_password.EditPasswordFragment
import com.tordero.android.settings.presentation.settings.SettingsFragment
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.settings.presentation.sessions_manager.SessionsManagerFragment
import com.tordero.android.settings.presentation.education.EducationSettingsFragment
import com.tordero.android.settings.presentation.education.delegate.AddFieldButtonItemUiModel
import com.tordero.android.settings.presentation.education.delegate.EducationItemUiModel
import com.tordero.android.auth.presentation.verification.CodeVerificationFragment
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailFragment
import com.tordero.android.settings.presentation.accountdeletion.AccountDeletionFragment
import com.tordero.android.settings.presentation.personal_information.PersonalInformationSettingsFragment
import com.tordero.android.settings.presentation.profile_settings.ProfileSettingsFragment
import com.tordero.android.settings.presentation.work.WorkSettingsFragment
import com.tordero.android.settings.presentation.countries.CountryPickerFragment
import com.tordero.android.settings.presentation.general_settings.GeneralSettingsFragment
import com.tordero.android.settings.presentation.privacy.PrivacySettingsFragment
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import com.tordero.android.settings.presentation.blacklist.BlacklistFragment
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import stub.server.Countries
import org.robolectric.Shadows.shadowOf

/** The settings screens, from the app's start (my profile → settings). */
class SettingsJobsTest : AppTest() {

    /** Robolectric runs no draw passes, and Compose lays out changed content when it draws: draw every window, then read the texts. */
    private fun showsNow(text: String): Boolean {
        // Only windows with both sides above zero are drawn, since a bitmap needs a positive size;
        // a window that throws while drawing is skipped so the others are still drawn.
        WindowManagerGlobal.getInstance().windowViews.filter { it.width > 0 && it.height > 0 }
            .forEach { runCatching { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) } }
        return shows(text)
    }

    /** Signs in, opens my profile and from it the settings hub. */
    private fun openSettings(me: Account = signedInUser()): AppActivity {
        // Launches at the account's public profile link; the wait below expects it to open as
        // MyProfileFragment.
        val activity = launch("https://tordero.com/${me.username}").get()
        waitUntil("my loaded profile") {
            // The fragment must be resumed and hold its user, so the menu is tapped on a loaded
            // profile.
            activity.fragments().filterIsInstance<MyProfileFragment>().any { it.isResumed && it.viewModel.uiState.value.user != null }
        }
        tapCompose(app.getString(R.string.action_show_more), described = true)
        tapCompose(app.getString(R.string.profile_options_menu_settings))
        // The hub counts as ready only once the general row's text shows, not just when the
        // fragment is shown.
        waitUntil("the settings hub") { activity.shows<SettingsFragment>() && showsNow(app.getString(R.string.settings_general)) }
        return activity
    }

    /** Taps the hub's row [rowId]. */
    private fun AppActivity.tapRow(rowId: Int) {
        // Only a resumed hub is searched, so one left under another screen is never used;
        // scrolledTo brings the row on screen before the tap.
        fragments().filterIsInstance<SettingsFragment>().first { it.isResumed }.requireView().findViewById<View>(rowId).scrolledTo().tap()
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> AppActivity.screen(): T {
        waitUntil("${T::class.java.simpleName}") { shows<T>() }
        // Filters on isResumed, so the fragment on top is returned rather than one of the same
        // type left under it.
        return fragments().filterIsInstance<T>().first { it.isResumed }
    }

    /** Taps the option titled [title] (or the one at [index]) in the option picker the app shows. */
    private fun AppActivity.pickOption(title: String? = null, index: Int = 0) {
        waitUntil("the option picker") {
            // Ready once a resumed picker's content holds an option item: one titled title when it
            // is given, any option otherwise.
            fragments().filterIsInstance<OptionPickerFragment>().any { p ->
                p.isResumed && p.viewModel.content.value.orEmpty().any { it is OptionItemUiModel && (title == null || it.title == title) }
            }
        }
        val picker = fragments().filterIsInstance<OptionPickerFragment>().first { it.isResumed }
        // With no title, index counts only OptionItemUiModel entries, so index 1 is the second
        // option whatever other items lie between; content.value is non-null here because the wait
        // has just read it.
        pickListedOption(title ?: picker.viewModel.content.value!!.filterIsInstance<OptionItemUiModel>()[index].title)
    }

    /** Types [text] into the field [id] of this screen, scrolled to where it shows, as a keyboard would. */
    private fun View.fill(id: Int, text: String) = findViewById<EditText>(id).scrolledTo().run { tap(); setText(text) }

    /** The control standing right below the label [label] on this screen. */
    private fun View.labelled(label: String): View? = (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { i ->
            val child = group.getChildAt(i)
            // EditText extends TextView, so typed fields are never taken for labels; on a match
            // the next child is returned. If the label is its group's last child, getChildAt gives
            // null and the search goes on through the later children.
            if (child is TextView && child !is EditText && child.text.toString() == label) group.getChildAt(i + 1) else child.labelled(label)
        }
    }

    /** Types [text] into the field labelled [label] (its hint, or a label above it) on this screen, as [fill] by id does. */
    private fun View.fill(label: String, text: String) {
        // Depth first, the first TextInputLayout whose hint equals label gives its inner EditText;
        // otherwise the control after a matching label must be a TextInputLayout, and the cast
        // throws when it is not.
        fun View.field(): EditText? = (this as? TextInputLayout)?.takeIf { it.hint?.toString() == label }?.editText
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).field() } }
        (field() ?: (labelled(label) as TextInputLayout).editText)!!.scrolledTo().run { tap(); setText(text) }
    }

    /** Types [text] into the Compose text field shown last (the topmost window's), as a keyboard would. */
    private fun typeCompose(text: String) {
        fun fields() = composeNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        waitFor("a text field") { fields().isNotEmpty() }
        // SetText replaces the field's whole text with the given string.
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Each of the six hub rows must show its title.
     */
    @Test
    fun settingsHubListsTheSettings() {
        openSettings()
        listOf(R.string.settings_profile, R.string.settings_privacy, R.string.settings_password, R.string.settings_blacklist,
            R.string.settings_about_us, R.string.settings_exit).forEach { assertEquals(true, showsNow(app.getString(it))) }
    }

    /**
     * The about, terms and policy rows all open CompanyAndLegalInfoFragment, so each is told apart
     * by a text only it shows; back returns to the hub between them. The terms must also open from
     * their web link in a separate launch.
     */
    @Test
    fun aboutUsTermsAndPolicyFromTheHubAndFromTermsLinks() {
        val activity = openSettings()
        activity.tapRow(R.id.about_us_settings_include)
        waitUntil("about us") { activity.shows<CompanyAndLegalInfoFragment>() && showsNow(app.getString(R.string.settings_about_us_about_the_project)) }
        activity.onBackPressed()
        waitUntil("the hub again") { activity.shows<SettingsFragment>() }
        activity.tapRow(R.id.terms_settings_include)
        waitUntil("the terms") { activity.shows<CompanyAndLegalInfoFragment>() && showsNow(app.getString(R.string.settings_terms_of_use_title)) }
        activity.onBackPressed()
        waitUntil("the hub again") { activity.shows<SettingsFragment>() }
        activity.tapRow(R.id.policy_settings_include)
        waitUntil("the policy") { activity.shows<CompanyAndLegalInfoFragment>() && showsNow(app.getString(R.string.settings_policy_description_1)) }

        val linked = launch("https://tordero.com/terms/terms").get()
        waitUntil("the terms from a link") { linked.shows<CompanyAndLegalInfoFragment>() && showsNow(app.getString(R.string.settings_terms_of_use_description_1)) }
    }

    @Test
    fun reportAProblemOpensTheBrowser() {
        val activity = openSettings()
        activity.tapRow(R.id.report_problem_settings_include)
        var started: Intent? = null
        // nextStartedActivity returns and removes the next started intent, so the wait polls until
        // one appears.
        waitUntil("a browser activity started") { started = shadowOf(app).nextStartedActivity; started != null }
        // A chooser carries the real intent in EXTRA_INTENT; without that extra the started intent
        // itself is checked, and its data must equal the report link.
        @Suppress("DEPRECATION")
        val target = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
        assertEquals(app.getString(R.string.settings_report_a_problem_link), target.data.toString())
    }

    /**
     * A save with wrong12 as the current password must show the error and leave secret1 stored; a
     * second save with secret1 must store newsecret1.
     */
    @Test
    fun changePasswordAfterAWrongCurrentPassword() {
        val me = signedInUser()
        val activity = openSettings(me)
        activity.tapRow(R.id.password_settings_include)
        val screen = activity.screen<EditPasswordFragment>().requireView()
        fun save(current: String) {
            // Fills the current, new and repeated new password fields by their labels, then taps
            // save.
            listOf(R.string.edit_password_current_password to current, R.string.edit_password_new_password to "newsecret1",
                R.string.sign_up_email_repeat_password to "newsecret1").forEach { (label, text) -> screen.fill(app.getString(label), text) }
            screen.findViewById<View>(R.id.save_general_settings_text).scrolledTo().tap()
        }
        save("wrong12")
        waitUntil("the wrong password error") { showsNow(app.getString(R.string.edit_password_old_passwords_incorrect)) }
        assertEquals("secret1", server.store.users[me.id]!!.password)
        save("secret1")
        waitUntil("the new password on the server") { server.store.users[me.id]!!.password == "newsecret1" }
    }

    @Test
    fun sessionsListEndOneEndAllAndAutoEndFromTheLink() {
        val me = signedInUser()
        val email = server.store.users[me.id]!!.email
        // Three more sign-ins through the auth API, with no token, give the account sessions
        // besides the one the app uses.
        repeat(3) { post("auth", null, "username" to email, "password" to "secret1") }
        fun others() = server.store.sessions.values.filter { it.userId == me.id && it.token != me.token }
        val activity = launch("https://tordero.com/setting/manage-sessions").get()
        val screen = activity.screen<SessionsManagerFragment>()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.sessions_manager_other_sessions_list)
        // The rows must match the store's count and have a height, so the first row can be tapped.
        waitUntil("the other sessions shown") { others().size >= 2 && list.childCount == others().size && list.getChildAt(0).height > 0 }
        // The current session's row offers no Terminate button; the labels say what they are.
        assertEquals(false, screen.requireView().findViewById<View>(R.id.sessions_manager_current_session_include).findViewById<View>(R.id.user_session_terminate_button).isShown)
        listOf(app.getString(R.string.settings_sessions_manager), "Other sessions", "Automatically end sessions after")
            .forEach { assertEquals(true, showsNow(it)) }
        // count is the starting number of other sessions; each way of ending one is checked
        // against it: the row's button, then the details screen.
        val count = others().size
        list.getChildAt(0).findViewById<View>(R.id.user_session_terminate_button).scrolledTo().tap()
        waitUntil("the question") { showsNow(app.getString(R.string.sessions_manager_delete_session_confirmation_title)) }
        tapCompose(app.getString(R.string.sessions_manager_terminate))
        waitUntil("one session ended on the server") { others().size == count - 1 }
        // A session's details end it with their Terminate.
        waitUntil("the rows shown again") { list.childCount == count - 1 && list.getChildAt(0).height > 0 }
        // Tapping the row itself, not its button, opens the session's details, whose Terminate
        // ends it.
        list.getChildAt(0).scrolledTo().tap()
        clickView(app.getString(R.string.sessions_manager_terminate))
        waitUntil("another session ended on the server") { others().size == count - 2 }

        clickView("Terminate all other sessions")
        waitUntil("the question") { showsNow(app.getString(R.string.sessions_manager_delete_all_sessions_confirmation_title)) }
        tapCompose(app.getString(R.string.sessions_manager_terminate))
        waitUntil("all other sessions ended") { others().isEmpty() }
        // Ending all other sessions must keep the session the app signed in with.
        assertEquals(true, server.store.sessions.containsKey(me.token))

        // After the dialogs, waits for the manager to show again before tapping its own control.
        activity.waitUntilShows<SessionsManagerFragment>()
        screen.requireView().findViewById<View>(R.id.sessions_manager_auto_terminate_sessions_duration).scrolledTo().tap()
        // Index 1 is the second period offered; the check only needs a non-zero number of weeks on
        // the server.
        activity.pickOption(index = 1)
        waitUntil("the auto-end period on the server") { server.store.users[me.id]!!.autoDeleteSessionsWeeks != 0 }
    }

    /**
     * The same wait screen performs, without returning the fragment.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> AppActivity.waitUntilShows() = waitUntil("${T::class.java.simpleName}") { shows<T>() }

    /**
     * Edits the general settings through two pickers, two fields and a toggle, saves once and
     * checks each value on the server.
     */
    @Test
    fun generalUsernameCountryAddressShowUsernameAndLanguage() {
        val me = signedInUser()
        val activity = openSettings(me)
        activity.tapRow(R.id.general_settings_include)
        val screen = activity.screen<GeneralSettingsFragment>()
        waitUntil("my settings loaded") { screen.viewModel.user.value != null }
        screen.requireView().labelled(app.getString(R.string.profile_details_country_of_residence))!!.scrolledTo().tap()
        val picker = activity.screen<CountryPickerFragment>().requireView()
        val countries = picker.findViewById<RecyclerView>(R.id.countries_list)
        waitUntil("the countries") { countries.childCount > 1 }
        picker.fill(app.getString(R.string.code_country_search_hint), "Zimbabwe")
        // The search must narrow the countries list to a single row, which is then tapped.
        waitFor("only zimbabwe listed") { countries.childCount == 1 }
        countries.getChildAt(0).tap()
        waitUntil("the country chosen") { screen.viewModel.country.value == "Zimbabwe" }
        activity.screen<GeneralSettingsFragment>().requireView().labelled(app.getString(R.string.general_settings_category_language))!!.scrolledTo().tap()
        activity.pickOption(app.getString(R.string.general_settings_category_language_ru))
        // The view is looked up again after both pickers close, and the fields are filled in the
        // view shown now.
        val shown = activity.screen<GeneralSettingsFragment>().requireView()
        shown.fill(app.getString(R.string.general_settings_username), "ann_new")
        shown.fill(app.getString(R.string.profile_details_address), "Main street 1")
        // The toggle is clicked once; the server must then hold show_username_in_profile as 0.
        clickView("Show my username on my profile")
        clickView(app.getString(R.string.general_settings_save))
        // The new username signals that the save has arrived; the other fields are read only after
        // it.
        waitUntil("the general settings on the server") { server.store.users[me.id]!!.username == "ann_new" }
        val fields = server.store.users[me.id]!!.fields
        assertEquals("Main street 1", fields["address"])
        assertEquals("0", fields["show_username_in_profile"])
        // Countries.all pairs an id with a name; the stored country_id must be the id paired with
        // Zimbabwe.
        assertEquals(Countries.all.first { it.second == "Zimbabwe" }.first.toString(), fields["country_id"])
        // Compared lower-cased, so any capitalisation of the language name passes.
        assertEquals("russian", fields["language"]!!.lowercase())
    }

    /** Opens the profile settings from the hub. */
    private fun openProfileSettings(me: Account): Pair<AppActivity, ProfileSettingsFragment> {
        val activity = openSettings(me)
        activity.tapRow(R.id.profile_settings_include)
        return activity to activity.screen<ProfileSettingsFragment>()
    }

    /**
     * Married must be stored as relationship 4, and the birthday typed day.month.year as
     * 07.05.1990 must be stored as 1990-05-07.
     */
    @Test
    fun personalInfoNamesAboutRelationshipAndBirthday() {
        val me = signedInUser()
        val (activity, _) = openProfileSettings(me)
        clickView(app.getString(R.string.profile_settings_personal_information))
        val screen = activity.screen<PersonalInformationSettingsFragment>()
        waitUntil("my info loaded") { screen.viewModel.user.value != null }
        screen.requireView().labelled(app.getString(R.string.personal_info_settings_category_marital_status))!!.scrolledTo().tap()
        activity.pickOption("Married")
        // Waits for the view model to hold the choice, then reads the screen's view again before
        // filling it.
        waitUntil("married chosen") { screen.viewModel.relationshipField.value == "Married" }
        val shown = activity.screen<PersonalInformationSettingsFragment>().requireView()
        listOf(R.string.sign_up_input_name_name_hint to "Anna", R.string.sign_up_input_name_last_name_hint to "Smith",
            R.string.profile_details_about to "About me", R.string.profile_details_birthday to "07.05.1990")
            .forEach { (label, text) -> shown.fill(app.getString(label), text) }
        clickView(app.getString(R.string.general_settings_save))
        // The first name signals that the save reached the server; the other fields are read only
        // after it.
        waitUntil("the info on the server") { server.store.users[me.id]!!.firstName == "Anna" }
        val user = server.store.users[me.id]!!
        assertEquals("Smith", user.lastName)
        assertEquals("About me", user.fields["about"])
        assertEquals("4", user.fields["relationship"])
        assertEquals("1990-05-07", user.fields["birthday"])
    }

    /**
     * Place of work, company site and personal page must be stored as working, website and
     * working_link.
     */
    @Test
    fun workPlaceAndSites() {
        val me = signedInUser()
        val (activity, _) = openProfileSettings(me)
        clickView(app.getString(R.string.profile_settings_work))
        val screen = activity.screen<WorkSettingsFragment>()
        waitUntil("my work loaded") { screen.viewModel.user.value != null }
        listOf(R.string.profile_details_place_of_work to "Acme", R.string.work_settings_company_website to "https://acme.example",
            R.string.work_settings_personal_page to "https://ann.example").forEach { (label, text) -> screen.requireView().fill(app.getString(label), text) }
        clickView(app.getString(R.string.general_settings_save))
        waitUntil("the work on the server") { server.store.users[me.id]!!.fields["working"] == "Acme" }
        assertEquals("https://acme.example", server.store.users[me.id]!!.fields["website"])
        assertEquals("https://ann.example", server.store.users[me.id]!!.fields["working_link"])
    }

    /**
     * Sets auto-deletion to a period of 6, checked on the server and on screen, then deletes the
     * account by typing its password.
     */
    @Test
    fun autoDeletePeriodThenDeleteTheAccount() {
        val me = signedInUser()
        val (activity, _) = openProfileSettings(me)
        clickView(app.getString(R.string.account_deletion_delete_account))
        val screen = activity.screen<AccountDeletionFragment>()
        waitUntil("my deletion settings") { screen.viewModel.uiState.value.autoDeletionPeriod != null }
        tapCompose(app.getString(R.string.account_deletion_if_inactive))
        // The option is found by the plural text for 6, the same string the screen later shows.
        tapCompose(app.resources.getQuantityString(R.plurals.account_deletion_period, 6, 6))
        waitUntil("the period on the server") { server.store.users[me.id]!!.fields["auto_delete_account"] == "6" }
        waitFor("the period shown") { shows(app.resources.getQuantityString(R.plurals.account_deletion_period, 6, 6)) }
        typeCompose("secret1")
        tapCompose(app.getString(R.string.account_deletion_delete_account))
        // The delete text must then show at least twice, on the button and in the confirmation;
        // the next tap confirms.
        waitFor("the confirmation") { composeNodes().count { it.says(app.getString(R.string.account_deletion_delete_account)) } >= 2 }
        tapCompose(app.getString(R.string.account_deletion_delete_account))
        // Success is both the user's record gone from the store and the app back on e-mail
        // sign-in.
        waitUntil("the account gone and sign-in shown") { server.store.users[me.id] == null && activity.shows<SignInEmailFragment>() }
    }

    /** Opens the general settings from the hub, with my data loaded. */
    private fun openGeneral(me: Account): Pair<AppActivity, GeneralSettingsFragment> {
        val activity = openSettings(me)
        activity.tapRow(R.id.general_settings_include)
        val screen = activity.screen<GeneralSettingsFragment>()
        waitUntil("my settings loaded") { screen.viewModel.user.value != null }
        return activity to screen
    }

    /** Enters the code the server issued under the first key starting with [keyPrefix] on the code screen. */
    private fun AppActivity.enterIssuedCode(keyPrefix: String) {
        val screen = screen<CodeVerificationFragment>()
        // Waits for the issued code and for the screen's loading to end, so the code is typed into
        // a screen ready to take it.
        waitUntil("the code sent") { server.store.codes.keys.any { it.startsWith(keyPrefix) } && !screen.viewModel.uiState.value.loading }
        // The code comes from the server's store under the same key prefix; the first matching key
        // in the store's order is used.
        typeCompose(server.store.codes.entries.first { it.key.startsWith(keyPrefix) }.value.code)
    }

    @Test
    fun changeEmailWithACode() {
        val me = signedInUser()
        val (activity, screen) = openGeneral(me)
        screen.requireView().fill(app.getString(R.string.sign_in_email_email_hint), "ann.new@example.test")
        clickView("Send code")
        // The code's key starts with email-change, the user's id and a colon.
        activity.enterIssuedCode("email-change:${me.id}:")
        waitUntil("the new e-mail on the server") { server.store.users[me.id]!!.email == "ann.new@example.test" }
    }

    @Test
    fun addAndVerifyAPhone() {
        val me = signedInUser()
        val (activity, screen) = openGeneral(me)
        // No control: the general settings screen binds no phone field (FragmentGeneralSettingsBinding has none), so
        // the view model's own entry for a typed phone stands in for it.
        screen.viewModel.onSendPhoneCodeClicked("+15550001234")
        activity.enterIssuedCode("phone-add:${me.id}:")
        // Only the end of the stored number is compared.
        waitUntil("the phone on the server") { server.store.users[me.id]!!.phone?.endsWith("5550001234") == true }
    }

    /**
     * Fills in the school and marks it completed, adds a university field and names it, saves, and
     * checks both lists on the server.
     */
    @Test
    fun educationSchoolCompletedAndAUniversityAdded() {
        val me = signedInUser()
        val (activity, _) = openProfileSettings(me)
        clickView(app.getString(R.string.profile_settings_education))
        val screen = activity.screen<EducationSettingsFragment>()
        fun items() = screen.viewModel.content.value.orEmpty()
        waitUntil("my education loaded") { items().any { it is EducationItemUiModel } }
        // The list shows only the rows that fit: bring the row at [i] into view, as a finger scrolling it would.
        val list = screen.requireView().findViewById<RecyclerView>(R.id.education_settings_list)
        fun row(i: Int): View {
            // The adapter takes the screen's list a moment after the view model holds it: wait for it to hold the same rows.
            waitUntil("row $i laid out") {
                // Scrolls on every poll, since the row's holder appears only once the list has
                // laid out at that position.
                list.scrollToPosition(i)
                list.adapter!!.itemCount == items().size && list.findViewHolderForAdapterPosition(i)?.itemView?.isLaidOut == true
            }
            return list.findViewHolderForAdapterPosition(i)!!.itemView.scrolledTo()
        }
        // The school's index in the view model's list, the same position the adapter uses once row
        // has matched their counts.
        val school = items().indexOfFirst { it is EducationItemUiModel && it.category == EducationItemUiModel.Category.SCHOOL }
        row(school).fill(R.id.edit_education_settings_field, "School 5")
        row(school).findViewById<View>(R.id.completed_education_settings_checkbox).tap()
        // Counted before the add so the wait can look for exactly one more.
        val universities = items().filterIsInstance<EducationItemUiModel>().count { it.category == EducationItemUiModel.Category.UNIVERSITY }
        row(items().indexOfLast { it is AddFieldButtonItemUiModel }).tap()
        waitUntil("a university field added") {
            items().filterIsInstance<EducationItemUiModel>().count { it.category == EducationItemUiModel.Category.UNIVERSITY } == universities + 1
        }
        // The added field is taken as the last education row in the list.
        row(items().indexOfLast { it is EducationItemUiModel }).fill(R.id.edit_education_settings_field, "City University")
        settle(300)
        clickView(app.getString(R.string.action_save))
        // The server stores the lists one after another: wait for both.
        waitUntil("the education on the server") {
            server.store.users[me.id]!!.lists.let { it["school_completed"] == listOf("School 5") && it["higher_school"]?.contains("City University") == true }
        }
    }

    /**
     * The started intent must carry the app notification settings action, with this app's package
     * as EXTRA_APP_PACKAGE.
     */
    @Test
    fun openTheSystemNotificationSettings() {
        val activity = openSettings()
        // No control: the settings hub binds no notifications row (FragmentSettingsBinding has none), so the view
        // model's entry for it stands in.
        activity.fragments().filterIsInstance<SettingsFragment>().first { it.isResumed }.viewModel.onGoToSystemNotificationsClicked()
        var started: Intent? = null
        waitUntil("the system settings started") { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, started!!.action)
        assertEquals(app.packageName, started!!.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE))
    }

    /**
     * Turns two-factor on and then off, each time through the password screen's two-factor control
     * and a code issued by the server.
     */
    @Test
    fun twoFactorOnThenOff() {
        val me = signedInUser()
        val activity = openSettings(me)
        fun toggleWithCode() {
            activity.tapRow(R.id.password_settings_include)
            activity.screen<EditPasswordFragment>()
            settle(500)
            clickView(app.getString(R.string.edit_password_two_factor))
            activity.enterIssuedCode("2fa-set:${me.id}")
        }
        toggleWithCode()
        waitUntil("two-factor on on the server") { server.store.users[me.id]!!.twoFactor == 1 }
        // Goes back one screen at a time until the hub shows, so tapRow can find its row again.
        while (!activity.shows<SettingsFragment>()) { activity.onBackPressed(); settle(300) }
        toggleWithCode()
        waitUntil("two-factor off on the server") { server.store.users[me.id]!!.twoFactor == 0 }
    }

    /**
     * The follow privacy field shows options[0] on load; picking options[1] must show that value
     * and, after save, store follow_privacy as 1, the chosen option's index.
     */
    @Test
    fun privacyShowsTheCurrentValueAndSavesAChange() {
        val me = signedInUser()
        val activity = openSettings(me)
        activity.tapRow(R.id.privacy_settings_include)
        val screen = activity.screen<PrivacySettingsFragment>()
        val options = app.resources.getStringArray(R.array.privacy_settings_options_follow_privacy)
        fun field() = screen.requireView().labelled(app.getString(R.string.privacy_settings_follow_privacy_title))!!
        fun value() = field().findViewById<TextView>(R.id.item_settings_text).text.toString()
        waitUntil("the current follow privacy") { value() == options[0] }
        field().scrolledTo().tap()
        activity.pickOption(options[1])
        waitUntil("the chosen value shown") { activity.shows<PrivacySettingsFragment>() && value() == options[1] }
        screen.requireView().findViewById<View>(R.id.save_privacy_settings_text).scrolledTo().tap()
        waitUntil("the follow privacy on the server") { server.store.users[me.id]!!.fields["follow_privacy"] == "1" }
    }

    /**
     * Blocks Bob and Cara through the API before the app opens; a search for Cara must hide Bob,
     * and unblocking her must clear the block on the server.
     */
    @Test
    fun blockedUsersListSearchAndUnblock() {
        val me = signedInUser()
        val bob = signUp("Bob")
        val cara = signUp("Cara")
        post("block-user", me.token, "user_id" to bob.id.toString(), "block_action" to "block")
        post("block-user", me.token, "user_id" to cara.id.toString(), "block_action" to "block")
        val activity = openSettings(me)
        activity.tapRow(R.id.blacklist_settings_include)
        activity.screen<BlacklistFragment>()
        // Both names must show before the search, so Bob's later absence comes from it. The icon
        // is then taken as the rightmost clickable node above 64 dp, which is 128 px at density 2.
        waitFor("both blocked users listed") { shows("Bob Test") && shows("Cara Test") }
        // The search icon: the top bar's button at its far end (the back arrow stands at its start).
        composeNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.top < 64 * app.resources.displayMetrics.density }
            .maxBy { it.boundsInWindow.left }.config[SemanticsActions.OnClick].action!!.invoke()
        typeCompose("Cara")
        waitFor("only cara found") { shows("Cara Test") && !shows("Bob Test") }
        // The unblock button is matched by its label while only Cara is listed.
        tapCompose(app.getString(R.string.profile_unblock_label))
        waitFor("cara unblocked on the server") { !server.store.blocked(me.id, cara.id) }
    }
}
