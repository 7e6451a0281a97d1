/*
 * Inflates a layout with this ViewGroup as parent, so its layout params apply; the view is
 * attached only when attachToRoot is true.
 */
package com.tordero.android.core.presentation.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater
        .from(context)
        .inflate(layoutRes, this, attachToRoot)
