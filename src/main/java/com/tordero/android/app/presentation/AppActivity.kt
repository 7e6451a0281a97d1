/*
 * Hosts the app's navigation and screen-wide settings: the selected theme and language are applied
 * before the context attaches, the shared GlobalNavigator is reset on first start, and incoming
 * deep links, update events and unauthenticated-user events are turned into screen changes. A
 * NavigationContext is bound to the navigator in onResumeFragments and after dialog dismissal, and
 * unbound in onPause; bindNavigationContext picks the deepest navigation-controller fragment and
 * builds a context aimed at its child container, screen switcher and transition hooks. Back and up
 * presses climb the fragment tree to a controller that can go back, falling back to
 * navigator.goBack or a full reset to the main controller plus splash. Status bar changes pick
 * light or dark icons from the color's luminance.
 */
package com.tordero.android.app.presentation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.tordero.android.R
import com.tordero.android.core.data.network.UnauthenticatedUserHandler
import com.tordero.android.core.presentation.extension.color
import com.tordero.android.core.presentation.mvvm.BaseMvvmActivity
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.controllers.NavigationControllerContract
import com.tordero.android.core.presentation.navigation.controllers.TabNavigationControllerContract
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandlerChain
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerBottomDialog
import com.tordero.android.core.presentation.navigation.fragment_controllers.NavigationControllerDialog
import com.tordero.android.core.presentation.navigation.fragment_controllers.WebViewNavigationControllerFragment
import com.tordero.android.core.presentation.navigation.global.ContainerProvider
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import com.tordero.android.core.presentation.navigation.global.NavigationContextChanger
import com.tordero.android.core.presentation.navigation.global.NavigationContextProvider
import com.tordero.android.core.presentation.navigation.global.NavigationScreenSwitcherProvider
import com.tordero.android.core.presentation.navigation.global.OnNavigationUpProvider
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreenLauncher
import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.StatusBarChanger
import com.tordero.android.core.presentation.util.ThemeHelper
import com.tordero.android.updates.presentation.AppRestartRequestData
import com.tordero.android.updates.presentation.AvailableUpdateData
import com.tordero.android.updates.presentation.manager.AppUpdateManager
import com.tordero.android.updates.presentation.manager.event.AppUpdateEvent
import com.tordero.android.updates.presentation.util.registerForAppUpdateResult

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import me.aartikov.alligator.NavigationContext
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.exceptions.MissingScreenSwitcherException
import me.aartikov.alligator.navigationfactories.NavigationFactory

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class AppActivity :
    BaseMvvmActivity<AppViewModel>(R.layout.activity_app),
    OnNavigationUpProvider,
    NavigationContextChanger,
    ThemeHelper.OnSwitchListener,
    DialogInterface.OnDismissListener,
    StatusBarChanger {

    companion object {

        /**
         * Used only when a deep link arrives with the launch intent, the case where the
         * destination is launched together with its parent.
         */
        private const val DEEP_LINK_COLD_START_WORKAROUND_DELAY_MILLIS = 700L
    }

    override val viewModel: AppViewModel by viewModel()

    private val resourceManager: ResourceManager by inject()
    private val launchScreenLauncher: LaunchScreenLauncher by inject()
    private val appUpdateManager: AppUpdateManager by inject()
    private val unauthenticatedUserHandler: UnauthenticatedUserHandler by inject()

    /**
     * A getter over the shared GlobalNavigator object, so every bind, unbind and reset acts on
     * state held there rather than in this activity.
     */
    private val navigator get() = GlobalNavigator

    private val navigationFactory: NavigationFactory get() = navigator.navigationFactory

    /**
     * Created as a field initializer, so the launcher already exists when onResume passes it to
     * checkForPendingUpdate.
     */
    private val appUpdateResultLauncher = registerForAppUpdateResult()

    /**
     * True only when onCreate gets no saved state; a recreate after a theme or language change
     * passes a bundle, so the navigation stack is not reset then.
     */
    private var isFirstStart = true

    /**
     * Runs before onCreate, so the theme and the language-wrapped context are in place first.
     * ResourceManager receives the same localized context, and onDestroy hands it
     * applicationContext again so it does not keep this activity's context.
     */
    override fun attachBaseContext(newContext: Context) {
        ThemeHelper.applySelectedTheme()
        val context = LanguageHelper.applySelectedLanguageToContext(newContext)
        resourceManager.setContext(context)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before the base activity's setup
        // runs.
        setTheme(R.style.Theme_TordeRo)
        super.onCreate(savedInstanceState)

        isFirstStart = savedInstanceState == null

        // On first start the stack is rebuilt from the main controller, and the launch intent then
        // decides between splash and a deep link.
        if (isFirstStart) {
            navigator.reset(Screens.MainNavigationController)

            handleLaunchIntentDeepLinkData(intent?.data)
        }

        setUpLanguageChangesObserver()

        ThemeHelper.subscribe(this)

        // Both collectors run in lifecycleScope and stop when the activity is destroyed; each
        // recreated instance subscribes again here.
        appUpdateManager.appUpdateEventsFlow
            .onEach { handleAppUpdateEvent(it) }
            .launchIn(lifecycleScope)

        unauthenticatedUserHandler.eventsFlow
            .onEach { handleUnauthenticatedUser() }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only on first start.
        appUpdateManager.checkForPendingUpdate(appUpdateResultLauncher)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A link arriving at a running activity is launched without a parent and without a delay;
        // a URI that the handler chain does not resolve is ignored.
        handleNewIntentDeepLinkData(intent?.data)
    }

    private fun handleLaunchIntentDeepLinkData(data: Uri?) {
        val deepLinkDestination = data.getDeepLinkDestination()

        if (deepLinkDestination == null) {
            navigator.reset(Screens.Splash())
        } else {
            launchDeepLinkDestination(deepLinkDestination, createParentDestination = true)
        }
    }

    private fun handleNewIntentDeepLinkData(data: Uri?) {
        data.getDeepLinkDestination()?.let {
            launchDeepLinkDestination(it, createParentDestination = false)
        }
    }

    /**
     * Wraps the URI in DeepLink and asks DeepLinkHandlerChain for a destination; a null URI gives
     * null without consulting the chain.
     */
    private fun Uri?.getDeepLinkDestination() = this?.let { DeepLinkHandlerChain.handle(DeepLink(it)) }

    private fun launchDeepLinkDestination(destination: LaunchScreen, createParentDestination: Boolean) {
        // Runs in lifecycleScope, so a launch still waiting on the cold-start delay is cancelled
        // if the activity is destroyed first.
        lifecycleScope.launch {
            if (createParentDestination) {
                // Workaround for deep links on cold start
                delay(DEEP_LINK_COLD_START_WORKAROUND_DELAY_MILLIS)
            }

            launchScreenLauncher.launch(
                screen = destination,
                createParent = createParentDestination,
                navigator = navigator,
                navigationContextChanger = this@AppActivity
            )
        }
    }

    /**
     * Both event kinds push the AppUpdate screen on top of the current stack; a downloaded update
     * carries the restart request, an available one its update type and changelog.
     */
    private fun handleAppUpdateEvent(appUpdateEvent: AppUpdateEvent) {
        when (appUpdateEvent) {
            AppUpdateEvent.UpdateDownloaded -> navigator.goForward(Screens.AppUpdate(AppRestartRequestData))
            is AppUpdateEvent.UpdateAvailable -> navigator.goForward(
                Screens.AppUpdate(
                    AvailableUpdateData(
                        updateType = appUpdateEvent.updateType,
                        changelog = appUpdateEvent.changelog
                    )
                )
            )
        }
    }

    private fun handleUnauthenticatedUser() {
        // Binds the first navigation controller before the reset, so the sign-in screen replaces
        // the outermost stack rather than one inside a nested controller.
        setFirstNavigationContext()
        navigator.reset(Screens.SignInEmail)
    }

    private fun setUpLanguageChangesObserver() {
        LanguageHelper.languageChangesFlow
            .onEach { recreate() }
            .launchIn(lifecycleScope)
    }

    override fun onSwitchTheme(appTheme: AppTheme) {
        // Unsubscribed before recreate so this instance gets no further switch callbacks; the new
        // instance subscribes in its own onCreate.
        ThemeHelper.unsubscribe(this)
        recreate()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Called after the fragments have resumed, so the search for the deepest controller sees
        // the restored fragment tree.
        bindNavigationContext()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The navigator is unbound at once, then rebound one millisecond later and only once the
        // activity is resumed, so the search runs after the current work and sees the fragment
        // list as it is after the dismissal.
        navigator.unbind(this)
        lifecycleScope.launchWhenResumed {
            delay(1)
            bindNavigationContext()
        }
    }

    override fun onPause() {
        // Unbound before super.onPause so the navigator holds no context from this activity while
        // paused; onResumeFragments binds it again.
        navigator.unbind(this)
        super.onPause()
    }

    override fun onDestroy() {
        ThemeHelper.unsubscribe(this)
        resourceManager.setContext(applicationContext)

        super.onDestroy()
    }

    override fun onNavigateUp(): Boolean {
        onNavigationUp(null)
        // Always returns true, since Unit equals itself.
        return Unit == Unit
    }

    override fun onNavigationUp(animationData: AnimationData?) {
        // Enabled OnBackPressedCallbacks take priority over the fragment-tree walk.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        val fragmentList = supportFragmentManager.fragments
        val lastFragment = fragmentList.getAnyLastNavigationFragment()

        // With no navigation controller anywhere in the tree, navigation is rebuilt from scratch:
        // the main controller first, then splash on top of it.
        if (lastFragment == null) {
            resetNavigationContext()
            navigator.reset(Screens.MainNavigationController)
            navigator.reset(Screens.Splash())
            return
        }

        val fragment = lastFragment.getCanGoBackLastNavigationFragment()

        // When the deepest controller is a dialog or bottom dialog that cannot go back itself (the
        // walk returned an ancestor or null), the dialog is closed with goBack instead of moving
        // the stack beneath it.
        if (fragment != lastFragment && (lastFragment is NavigationControllerBottomDialog || lastFragment is NavigationControllerDialog)) {
            navigator.goBack()
        } else if (fragment is NavigationControllerContract) {
            fragment.onNavigationUp(animationData)
        } else {
            // No controller in the chain can go back, so the context is reset to the activity
            // container and the main controller and splash are rebuilt.
            resetNavigationContext()
            navigator.reset(Screens.MainNavigationController)
            navigator.reset(Screens.Splash())
        }
    }

    /**
     * Unlike onNavigationUp, every fallback here is navigator.goBack rather than a reset, and
     * dialogs get no special case.
     */
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        val fragmentList = supportFragmentManager.fragments
        val lastFragment = fragmentList.getAnyLastNavigationFragment()

        if (lastFragment == null) {
            navigator.goBack()
            return
        }

        val fragment = lastFragment.getCanGoBackLastNavigationFragment()

        if (fragment is NavigationControllerContract) {
            fragment.onNavigationUp()
        } else {
            navigator.goBack()
        }
    }

    // region Navigation

    override fun setNavigationContext(fragment: Fragment?) {
        // Each set* method has the same shape: choose a fragment, bind it, and on
        // MissingScreenSwitcherException log and bind the default context searched from the
        // activity.
        try {
            bindNavigationContext(fragment)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    override fun setFirstNavigationContext() {
        try {
            val fragmentList = supportFragmentManager.fragments
            val firstFragment = fragmentList.getFirstNavigationFragment()
            bindNavigationContext(firstFragment)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    override fun setLastNavigationContext(lastFragment: Fragment?) {
        try {
            // Binds the nearest NavigationControllerContract ancestor of the given fragment; when
            // there is none the lookup gives null, and bindNavigationContext falls back to the
            // deepest controller in the activity.
            val fragment = lastFragment!!.getLastNavigationFragment()
            bindNavigationContext(fragment)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    override fun setFirstTabNavigationContext() {
        try {
            val fragmentList = supportFragmentManager.fragments
            val firstFragment = fragmentList.getFirstTabNavigationFragment()
            bindNavigationContext(firstFragment)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    override fun setLastTabNavigationContext(lastFragment: Fragment?) {
        try {
            val fragment = lastFragment!!.getLastTabNavigationFragment()
            bindNavigationContext(fragment)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    override fun defaultNavigationContext(afterFragment: Fragment?) {
        // A null argument or a child list without a controller gives null here, so the bind
        // searches from the activity's own fragments.
        val fragment = afterFragment?.childFragmentManager?.fragments?.getAnyLastNavigationFragment()
        bindNavigationContext(fragment)
    }

    override fun resetNavigationContext() {
        try {
            // Builds a context on the activity's app_container, but only if the deepest fragment
            // is not a NavigationContextProvider, because that check returns first.
            bindNavigationContext(resetNavigationContext = true)
        } catch (ex: MissingScreenSwitcherException) {
            Timber.e(ex)
            defaultNavigationContext()
        }
    }

    private fun bindNavigationContext(
        navigationFragment: Fragment? = null,
        resetNavigationContext: Boolean = false
    ) {
        // A null argument means the deepest controller in the activity's fragment tree; that can
        // also be null, which leaves only the base context below.
        val fragment = navigationFragment ?: supportFragmentManager.fragments.getAnyLastNavigationFragment()

        if (fragment is NavigationContextProvider) {
            // A fragment that supplies its own context is bound as it is; none of the steps below
            // apply to it, including reset.
            navigator.bind(fragment.navigationContext)
            return
        }

        // The base context targets the activity's app_container with a transition listener that
        // does nothing; the steps below retarget it or replace the listener.
        val contextBuilder = NavigationContext.Builder(this, navigationFactory)
            .fragmentNavigation(supportFragmentManager, R.id.app_container)
            .transitionListener { _, _, _, _ -> }

        if (resetNavigationContext) {
            navigator.bind(contextBuilder.build())
            return
        }

        // A WebView controller is not bound itself. Its nearest NavigationControllerContract
        // ancestor is bound instead, or the base context when it has none.
        if (fragment is WebViewNavigationControllerFragment) {
            val lastNavigationFragment = fragment.getLastNavigationFragment()
            if (lastNavigationFragment != null) {
                bindNavigationContext(lastNavigationFragment)
            } else {
                navigator.bind(contextBuilder.build())
            }
            return
        } else if (fragment is ContainerProvider) {
            // A container provider takes navigation into its own child container instead of the
            // activity's.
            contextBuilder.fragmentNavigation(fragment.childFragmentManager, fragment.containerId)
        }

        if (fragment is TransitionAnimationProvider) {
            contextBuilder.transitionAnimationProvider(fragment)
        }

        // After every screen switch the context is rebound to the deepest controller, so later
        // commands go into the newly shown screen; the provider is notified afterwards.
        if (fragment is NavigationScreenSwitcherProvider) {
            contextBuilder.screenSwitcher(fragment.screenSwitcher)
                .screenSwitchingListener { screen, screenTo ->
                    val anyLastNavigationFragment = supportFragmentManager.fragments.getAnyLastNavigationFragment()
                    if (anyLastNavigationFragment != null) {
                        bindNavigationContext()
                    }
                    fragment.onSwitchScreen(screen, screenTo)
                }
                // Back from a screen opened over the tabs (a media viewer): the tab's own context again, as after a switch.
                .transitionListener { transitionType, _, _, _ ->
                    if (transitionType == TransitionType.BACK) bindNavigationContext()
                }
        } else if (fragment is NavigationControllerContract) {
            // A plain controller receives every transition with its type, destination type and
            // both animations.
            contextBuilder.transitionListener { transitionType, destinationType, animation, animationTo ->
                fragment.onTransactionScreen(transitionType, destinationType, animation, animationTo)
            }
        }

        navigator.bind(contextBuilder.build())
    }

    /**
     * Recursion follows the first fragment at each level until a controller is found; an empty
     * list gives null.
     */
    private fun List<Fragment>.getFirstNavigationFragment(): Fragment? {
        val navFragment = this.firstOrNull { it is NavigationControllerContract }

        if (navFragment != null) return navFragment

        // Only the first fragment's children are searched
        for (fragment in this) {
            val fragmentList = fragment.childFragmentManager.fragments
            return fragmentList.getFirstNavigationFragment()
        }

        return null
    }

    /**
     * The search starts at the parent, so the fragment itself is never returned even if it is a
     * controller; a fragment with no controller above it gives null.
     */
    private fun Fragment.getLastNavigationFragment(): Fragment? {
        val parentFragment = parentFragment ?: return null

        return if (parentFragment is NavigationControllerContract) {
            parentFragment
        } else {
            parentFragment.getLastNavigationFragment()
        }
    }

    /**
     * Takes the last matching fragment and descends while its children include a controller.
     * Example: Main holds TabHost, which holds Tab1 and Tab2, both controllers with no controller
     * children; the result is Tab2.
     */
    private fun List<Fragment>.getAnyLastNavigationFragment(): Fragment? {
        val navFragment = this.lastOrNull {
            it is NavigationControllerContract || it is TabNavigationControllerContract
        } ?: return null

        val childFragments = navFragment.childFragmentManager.fragments

        if (childFragments.any {
                it is NavigationControllerContract || it is TabNavigationControllerContract
            }) {
            return childFragments.getAnyLastNavigationFragment()
        } else {
            return navFragment
        }
    }

    /**
     * Climbs from this fragment: a non-controller defers to its parent, a controller is returned
     * if canGoBack() is true and otherwise defers to its parent, and reaching the root without a
     * match gives null.
     */
    private fun Fragment.getCanGoBackLastNavigationFragment(): Fragment? {
        val isFragmentIsNavState = this is NavigationControllerContract
        if (!isFragmentIsNavState && this.parentFragment == null) {
            return null
        }

        if (!isFragmentIsNavState && this.parentFragment != null) {
            return this.requireParentFragment().getCanGoBackLastNavigationFragment()
        }

        if (isFragmentIsNavState && (this as NavigationControllerContract).canGoBack()) {
            return this
        } else if (isFragmentIsNavState && !(this as NavigationControllerContract).canGoBack() && this.parentFragment != null) {
            return this.requireParentFragment().getCanGoBackLastNavigationFragment()
        }

        return null
    }

    /**
     * Unlike getFirstNavigationFragment, this searches the children of every fragment in turn
     * until one yields a match.
     */
    private fun List<Fragment>.getFirstTabNavigationFragment(): Fragment? {
        var navFragment = this.firstOrNull { it is TabNavigationControllerContract }

        if (navFragment != null) return navFragment

        for (fragment in this) {
            val fragmentList = fragment.childFragmentManager.fragments
            navFragment = fragmentList.getFirstTabNavigationFragment()
            if (navFragment != null) return navFragment
        }

        return null
    }

    /**
     * The same upward search as getLastNavigationFragment, but matching tab controllers.
     */
    private fun Fragment.getLastTabNavigationFragment(): Fragment? {
        val parentFragment = parentFragment ?: return null

        return if (parentFragment is TabNavigationControllerContract) {
            parentFragment
        } else {
            parentFragment.getLastTabNavigationFragment()
        }
    }

    // endregion

    override fun changeStatusBarColor(idColor: Int) {
        // The color is resolved twice: once as an int for the status bar, and once as a hex string
        // of its RGB bits, which parses back as a fully opaque color for the contrast check.
        val color = color(idColor)
        val hexColor = getHexColorFromResource(idColor)
        val contrastingColor = getContrastingColor(Color.parseColor(hexColor))

        window.statusBarColor = color

        setStatusBarIconsColor(contrastingColor)
    }

    private fun setStatusBarIconsColor(color: Int) {
        // True when the background's luminance is above 128, which makes the system draw dark
        // status bar icons on a light bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            color == Color.WHITE
    }

    /**
     * The weights sum to 1, so on 0–255 channels the result stays in 0–255. Example: pure yellow
     * gives 255 × 0.2126 + 255 × 0.7152 ≈ 236.6, which returns white; pure blue gives about 18.4,
     * which returns black.
     */
    private fun getContrastingColor(color: Int): Int {
        // Calculate the luminance of the color
        val luminance =
            (Color.red(color) * 0.2126 + Color.green(color) * 0.7152 + Color.blue(color) * 0.0722)

        // Return white if the color is light, otherwise return black
        return if (luminance > 128) Color.WHITE else Color.BLACK
    }

    /**
     * Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 becomes "#FF0000", and the parsed
     * value counts as opaque.
     */
    private fun getHexColorFromResource(colorResId: Int): String {
        // Get the integer color value from the resources
        val colorInt = resources.getColor(colorResId, null)

        // Convert the color integer to a hex string
        return String.format("#%06X", 0xFFFFFF and colorInt)
    }
}
