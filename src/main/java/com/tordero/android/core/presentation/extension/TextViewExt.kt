/*
 * Extension functions that style a TextView's text with spans and place compound drawables on its
 * start or end side. Each span helper builds a new SpannableString from a full text, marks a range
 * on it and replaces the view's text with it. Each drawable helper picks the left or right slot
 * from the layout direction and sets the other three slots to null.
 */
package com.tordero.android.core.presentation.extension

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.LayoutDirection
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.tordero.android.R

@Deprecated(
    message = "Causes a memory leak",
    replaceWith = ReplaceWith("https://github.com/klinker24/Android-TextView-LinkBuilder")
)
fun TextView.createLink(
    link: String,
    fullText: String = text.toString(),
    @ColorRes color: Int = 0,
    isUnderlineText: Boolean = false,
    clickAction: () -> Unit
) {
    // The span runs from the first occurrence to the end of the last one. For "ab x ab" with link
    // "ab" the span is 0 to 7, so the whole text becomes clickable.
    val start = fullText.indexOf(link)
    val end = fullText.lastIndexOf(link) + link.length
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) = clickAction()
        // This runs on each draw, so the color and underline from the parameters override the
        // default link styling that super applies.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.color(color)
            ds.isUnderlineText = isUnderlineText
        }
    }
    val spannable = SpannableString.valueOf(fullText)
    spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(spannable)
    // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so
    // clickAction would never run.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.underline(
    underscoreText: String = text.toString(),
    fullText: String = text.toString()
) {
    // The range is chosen the same first-to-last way as in createLink. With both defaults, the
    // whole current text is underlined.
    val start = fullText.indexOf(underscoreText)
    val end = fullText.lastIndexOf(underscoreText) + underscoreText.length
    val spannable = SpannableString.valueOf(fullText)
    spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(spannable)
}

fun TextView.setKeyValueText(
    key: String,
    value: String,
    @ColorRes keyColorRes: Int = R.color.text_soft,
    @ColorRes valueColorRes: Int = R.color.text_normal,
    separator: String = ": "
) {
    val fullText = key + separator + value
    val spannable = SpannableString.valueOf(fullText)
    val keyColor = context.color(keyColorRes)
    val valueColor = context.color(valueColorRes)

    // The separator takes the key's color. For key "Age", separator ": " and value "30", the text
    // is "Age: 30", the key span covers 0 to 5 and the value span covers 5 to 7.
    val keyRange = 0 to key.length + separator.length
    spannable.setSpan(
        ForegroundColorSpan(keyColor),
        keyRange.first,
        keyRange.second,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val valueRange = keyRange.second to keyRange.second + value.length
    spannable.setSpan(
        ForegroundColorSpan(valueColor),
        valueRange.first,
        valueRange.second,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = spannable
}

fun TextView.addStartDrawable(
    @DrawableRes drawable: Int,
    @ColorRes tintRes: Int = R.color.ic_image_soft,
    padding: Int = 18,
) {
    val startDrawable = ContextCompat.getDrawable(context, drawable)?.apply { setTint(context.color(tintRes)) }
    // compoundDrawablePadding is in pixels, so the default of 18 is not scaled by screen density.
    compoundDrawablePadding = padding
    // setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right and bottom slots, so
    // the start drawable goes left in LTR and right in RTL. Each call sets the other three slots
    // to null, so a later end-drawable call removes this start drawable.
    when (resources.configuration.layoutDirection) {
        LayoutDirection.LTR -> setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null)
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(null, null, startDrawable, null)
    }
}

fun TextView.addEndDrawable(
    @DrawableRes drawable: Int,
    padding: Int = 18,
) {
    val endDrawable = ContextCompat.getDrawable(context, drawable)
    compoundDrawablePadding = padding
    when (resources.configuration.layoutDirection) {
        LayoutDirection.LTR -> setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null)
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(endDrawable, null, null, null)
    }
}

fun TextView.addStartDrawable(
    drawable: Drawable,
    padding: Int? = null
) {
    // A null padding keeps the gap the view already has.
    if (padding != null) compoundDrawablePadding = padding
    when (resources.configuration.layoutDirection) {
        LayoutDirection.LTR -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}

fun TextView.addEndDrawable(
    drawable: Drawable,
    padding: Int? = null
) {
    if (padding != null) compoundDrawablePadding = padding
    when (resources.configuration.layoutDirection) {
        LayoutDirection.LTR -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
