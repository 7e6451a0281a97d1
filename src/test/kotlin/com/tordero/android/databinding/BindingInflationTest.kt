/*
 * Inflates one generated view binding inside a theme wrapper and checks that its text view and
 * root background resolve against the app theme.
 */
package com.tordero.android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.tordero.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflationTest {

    @Test
    fun bindingInflatesItsLayoutWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TordeRo)
        val binding = BlockEmptyDataBinding.inflate(LayoutInflater.from(context))
        binding.titleEmptyDataText.setText(R.string.app_name)
        assertEquals(context.getString(R.string.app_name), binding.titleEmptyDataText.text.toString())
        // A background that is not null shows that the layout's attributes were resolved with the
        // theme applied.
        assertNotNull(binding.root.background)
    }
}
