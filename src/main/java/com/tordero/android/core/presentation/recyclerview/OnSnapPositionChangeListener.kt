/*
 * Callback that receives a new snap position; as a fun interface it can be passed as a lambda.
 */
package com.tordero.android.core.presentation.recyclerview

fun interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
