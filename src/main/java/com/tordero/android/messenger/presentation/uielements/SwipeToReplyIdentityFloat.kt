/*
 * Float mapping that returns its pixel argument unchanged.
 */
package com.tordero.android.messenger.presentation.uielements

internal object SwipeToReplyIdentityFloat : (Float) -> Float {
    override fun invoke(px: Float): Float = px
}
