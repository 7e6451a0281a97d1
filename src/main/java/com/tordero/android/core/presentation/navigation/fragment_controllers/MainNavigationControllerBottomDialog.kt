/*
 * Bottom-sheet variant of the navigation controller dialog. It places the view built by the parent
 * class inside its own bottom-sheet layout.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tordero.android.databinding.MainNavigationControllerBottomSheetDialogBinding

class MainNavigationControllerBottomDialog : NavigationControllerBottomDialog() {

    /**
     * The cast runs on the first read, so reading this before the dialog exists, or when the
     * dialog is not a BottomSheetDialog, throws. After that first read the value is kept.
     */
    val bottomSheetDialog by lazy {
        dialog as BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val navigationControllerView = super.onCreateView(inflater, container, savedInstanceState)
        val binding = MainNavigationControllerBottomSheetDialogBinding.inflate(inflater, container, false)
        // The parent's view goes into bottomSheetContent, and the binding root, not that view, is
        // returned as the fragment's view.
        binding.bottomSheetContent.addView(navigationControllerView)
        return binding.root
    }
}
