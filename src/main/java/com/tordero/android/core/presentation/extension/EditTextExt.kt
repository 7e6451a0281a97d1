/*
 * Helpers for text fields and the soft keyboard: clearing errors, reacting to Done and Search
 * editor actions, and reporting selection changes. The keyboard is shown or hidden through
 * WindowInsetsControllerCompat, and the deprecated InputMethodManager versions are kept alongside.
 */
package com.tordero.android.core.presentation.extension

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout

val EditText.textStr: String get() = text.toString()

fun EditText.clearError() {
    if (error != null) {
        error = null
    }
}

fun TextInputLayout.clearError() {
    if (error != null) {
        error = null
    }
    // Runs even when no error text was set, so the layout always leaves the error state.
    isErrorEnabled = false
}

fun EditText.setDoneClickListener(clickListener: (EditText) -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) clickListener.invoke(this)

        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs.
        false
    }
}

fun EditText.setSearchClickListener(clickListener: (EditText) -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_SEARCH) ||
            actionId == EditorInfo.IME_ACTION_SEARCH
        ) {
            inputType =
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

            clickListener.invoke(this)
        }
        false
    }
}

fun EditText.setSelectionChangedListener(
    onSelectionChangedListener: (editText: EditText, start: Int, end: Int) -> Unit
) {
    // Selection changes are observed through accessibility events, and setting this delegate
    // replaces any delegate already on the view.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            // Super is called first so normal accessibility dispatch is kept.
            super.sendAccessibilityEvent(host, eventType)
            if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                // The selection bounds are read from the field at the time of the event.
                onSelectionChangedListener.invoke(this@setSelectionChangedListener, selectionStart, selectionEnd)
            }
        }
    }
}

fun Fragment.showKeyBoard(view: View) {
    requireActivity().showKeyboard(view)
}

fun Fragment.hideKeyboard(view: View) {
    requireActivity().hideKeyboard(view)
}

fun Activity.showKeyboard(view: View) {
    // Focus is requested first so the keyboard has a target view.
    view.requestFocus()
    WindowInsetsControllerCompat(window, view).show(WindowInsetsCompat.Type.ime())
}

fun Activity.hideKeyboard(view: View) {
    WindowInsetsControllerCompat(window, view).hide(WindowInsetsCompat.Type.ime())
}

@Deprecated("Use showKeyboard(View)")
fun EditText.showKeyBoard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

@Deprecated("Use hideKeyboard(View)")
fun Fragment.hideKeyboard() {
    requireActivity().hideKeyboard()
}

@Deprecated("Use hideKeyboard(View)")
fun Activity.hideKeyboard() {
    // Falls back to a new, unattached View when nothing in the activity has focus.
    val view = currentFocus ?: View(this)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
