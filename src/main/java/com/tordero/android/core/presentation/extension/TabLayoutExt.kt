/*
 * Lambda adapters for tab selection. The bold variant switches a tab's text between bold and
 * normal as selection changes, then forwards to optional callbacks.
 */
package com.tordero.android.core.presentation.extension

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.tordero.android.R

fun TabLayout.onTabSelectedListener(onTabSelected: (tab: Tab) -> Unit) {
    addOnTabSelectedListener(object : OnTabSelectedListener {
        // Reselecting or leaving a tab is ignored here.
        override fun onTabSelected(tab: Tab) = onTabSelected.invoke(tab)
        override fun onTabReselected(tab: Tab) = Unit
        override fun onTabUnselected(tab: Tab) = Unit
    })
}

fun TabLayout.onToggleTabBoldListener(
    onTabSelected: ((tab: Tab) -> Unit)? = null,
    onTabUnselected: ((tab: Tab) -> Unit)? = null,
) {
    addOnTabSelectedListener(object : OnTabSelectedListener {

        // Loaded once per listener, on the first selection change, from the layout's context.
        val fontTypeface by lazy {
            ResourcesCompat.getFont(
                context,
                R.font.helvetica
            )
        }

        override fun onTabSelected(tab: Tab) {
            setTabTypeface(tab, Typeface.create(fontTypeface, Typeface.BOLD))
            onTabSelected?.invoke(tab)
        }

        // A null tab is skipped entirely, callback included.
        override fun onTabUnselected(tab: Tab?) {
            tab?.apply {
                setTabTypeface(this, Typeface.create(fontTypeface, Typeface.NORMAL))
                onTabUnselected?.invoke(this)
            }
        }

        override fun onTabReselected(tab: Tab) = Unit
    })
}

/**
 * Applies the typeface only to TextViews that are direct children of the tab view; nested views
 * are not reached.
 */
fun setTabTypeface(tab: Tab, typeface: Typeface?) {
    tab.view.children.forEach { view ->
        if (view is TextView) {
            view.typeface = typeface
        }
    }
}
