/*
 * Reports a confirmation dialog's outcome through two channels at once: ResultBus, addressed by
 * observer id, and Events.ConfirmAction, addressed by observer tag, and both carry the confirm id.
 * A click sets a flag and sends a positive or negative result. onDestroy sends a dismiss result
 * only if no click came first. A negative click always closes the screen, and a positive click
 * closes it only when the arguments ask for it.
 */
package com.tordero.android.other.presentation.confirm_dialog

import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

@Deprecated("Use ActionConfirmationViewModel")
class ConfirmActionViewModel(
    private val args: Screens.ConfirmAction
) : BaseViewModel() {

    /**
     * Fetched from Koin on first use, because the view model receives only its screen arguments.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }

    private var isActionSelected = false

    fun onPositiveClicked() {
        isActionSelected = true
        ResultBus.sendEvent(
            idObserver = args.idObserver,
            idEvent = ResultBus.Event.CONFIRM_POSITIVE,
            result = args.idConfirm
        )
        Events.ConfirmAction.tryEmit(
            targetTagObserver = args.tagObserver,
            value = Events.ConfirmAction.ConfirmActionModel(args.idConfirm, true, false, false)
        )
        if (args.closeAfterClickingOfThePositive) navigator.goBack()
    }

    fun onNegativeClicked() {
        isActionSelected = true
        ResultBus.sendEvent(
            idObserver = args.idObserver,
            idEvent = ResultBus.Event.CONFIRM_NEGATIVE,
            result = args.idConfirm
        )
        Events.ConfirmAction.tryEmit(
            targetTagObserver = args.tagObserver,
            value = Events.ConfirmAction.ConfirmActionModel(args.idConfirm, false, true, false)
        )
        navigator.goBack()
    }

    /**
     * After a positive click that leaves the dialog open, a later dismissal sends nothing, since
     * the flag is already set.
     */
    override fun onDestroy() {
        if (!isActionSelected) {
            ResultBus.sendEvent(
                idObserver = args.idObserver,
                idEvent = ResultBus.Event.CONFIRM_DISMISS,
                result = args.idConfirm
            )
            Events.ConfirmAction.tryEmit(
                targetTagObserver = args.tagObserver,
                value = Events.ConfirmAction.ConfirmActionModel(args.idConfirm, false, false, true)
            )
        }
        super.onDestroy()
    }
}
