package com.tordero.android.core.presentation.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.tordero.android.core.presentation.util.LanguageHelper

/**
 * Activity outside the main navigation: shown in the language the user picked in the app.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageHelper.applySelectedLanguageToContext(newBase))
    }
}
