/*
 * Reports the user's answer on a confirmation screen as an Events.ActionConfirmation result, sent
 * to the observer tag from the screen arguments and carrying back their event tag and payload. A
 * positive or negative click emits its result and sets a flag. If the view model is cleared with
 * the flag still unset, a canceled result is emitted instead. The flag is saved to the state
 * bundle and restored in onCreate, so a recreated screen does not report a cancel after a click.
 */
package com.tordero.android.other.presentation.action_confirmation

import android.os.Bundle
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens

class ActionConfirmationViewModel(
    private val args: Screens.ActionConfirmation
) : BaseViewModel() {

    private companion object {
        private const val IS_ACTION_SELECTED_KEY = "is_action_selected"
    }

    private var isActionSelected = false

    /**
     * Each caller sets exactly one of the three flags.
     */
    private fun sendEvent(
        isCanceled: Boolean,
        isPositiveClicked: Boolean,
        isNegativeClicked: Boolean
    ) {
        Events.ActionConfirmation.tryEmit(
            targetTagObserver = args.observerTag,
            value = Events.ActionConfirmation.Result(
                requestTag = args.eventTag,
                positiveClicked = isPositiveClicked,
                negativeClicked = isNegativeClicked,
                canceled = isCanceled,
                payload = args.payload
            )
        )
    }

    fun onPositiveClicked() {
        isActionSelected = true
        sendEvent(isCanceled = false, isPositiveClicked = true, isNegativeClicked = false)
    }

    fun onNegativeClicked() {
        isActionSelected = true
        sendEvent(isCanceled = false, isPositiveClicked = false, isNegativeClicked = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActionSelected = savedInstanceState?.getBoolean(IS_ACTION_SELECTED_KEY) ?: false

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(IS_ACTION_SELECTED_KEY, isActionSelected)
        super.onSaveInstanceState(outState)
    }

    override fun onCleared() {
        if (!isActionSelected) {
            sendEvent(isCanceled = true, isPositiveClicked = false, isNegativeClicked = false)
        }
    }
}
