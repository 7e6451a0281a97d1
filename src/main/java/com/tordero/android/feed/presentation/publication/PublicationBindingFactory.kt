/*
 * Turns a fragment into its publication view binding by binding the views the fragment has already
 * inflated.
 */
package com.tordero.android.feed.presentation.publication

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.tordero.android.databinding.FragmentPublicationBinding

internal class PublicationBindingFactory : (Fragment) -> ViewBinding {
    /**
     * requireView throws IllegalStateException if the fragment has no view yet or its view was
     * destroyed.
     */
    override fun invoke(fragment: Fragment) =
        FragmentPublicationBinding.bind(fragment.requireView())
}
