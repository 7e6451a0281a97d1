// Stand-in for com.redmadrobot.inputmask.MaskedTextChangedListener (input-mask-android, not served
// here): a TextWatcher that formats the typed digits into a mask such as "+7 ([000]) [000]-[00]-[00]".
// In the mask, "0" or "9" inside brackets is a digit slot; everything else is fixed text. Fixed text
// is added ahead of the next digit while typing and dropped at the end while deleting.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(format: String) : TextWatcher {

    /** Each mask position: a fixed character, or null for a digit slot. */
    private val mask: List<Char?> = buildList {
        var inSlots = false
        for (char in format) {
            when {
                char == '[' -> inSlots = true
                char == ']' -> inSlots = false
                inSlots && (char == '0' || char == '9') -> add(null)
                else -> add(char)
            }
        }
    }

    private var deleting = false
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = apply(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }

    private fun apply(text: String): String {
        // Typed digits: every digit but the mask's own fixed digits standing at their own place.
        val digits = text.filterIndexed { index, char -> char.isDigit() && mask.getOrNull(index) != char }
        val result = StringBuilder()
        val pendingFixed = StringBuilder()
        var next = 0
        for (element in mask) {
            if (element != null) {
                pendingFixed.append(element)
                continue
            }
            if (next >= digits.length) {
                return if (deleting) result.toString() else result.append(pendingFixed).toString()
            }
            result.append(pendingFixed).append(digits[next++])
            pendingFixed.clear()
        }
        return result.toString()
    }

    companion object {

        /** Adds the listener to the field and returns it, so it can be removed later. */
        fun installOn(editText: EditText, primaryFormat: String): MaskedTextChangedListener =
            MaskedTextChangedListener(primaryFormat).also { editText.addTextChangedListener(it) }
    }
}
