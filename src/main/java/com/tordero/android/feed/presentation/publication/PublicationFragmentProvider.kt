/*
 * Returns the same fragment, fixed at construction, on every call.
 */
package com.tordero.android.feed.presentation.publication

import androidx.fragment.app.Fragment

internal class PublicationFragmentProvider(private val fragment: Fragment) :
    Function0<Fragment> by { fragment }
