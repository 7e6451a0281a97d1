/*
 * Base activity that exposes a required viewModel and takes its content either from a layout
 * resource or from a factory that builds a View.
 */
package com.tordero.android.core.presentation.mvvm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseMvvmActivity<VM : BaseViewModel> : AppCompatActivity {

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
    @Deprecated("доработать получение view в коде")
    constructor(viewInflater : ((Context) -> View)) {
        this.viewInflater = viewInflater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the layout constructor this stays null and the superclass inflates the layout;
        // otherwise the factory's View becomes the content.
        viewInflater?.let { setContentView(it.invoke(this)) }
    }

    private var viewInflater : ((Context) -> View)? = null

    abstract val viewModel: VM
}
