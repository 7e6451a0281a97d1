/*
 * Module-internal shortcut that is true only for PrivacyState.ANONYMOUS.
 */
package com.tordero.android.feed.domain.model

internal val PrivacyState.isAnonymous: Boolean
    get() = this == PrivacyState.ANONYMOUS
