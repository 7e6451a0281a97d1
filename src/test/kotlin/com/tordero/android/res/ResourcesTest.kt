/*
 * Checks with Robolectric that the app's resources load. It reads every field of the generated R
 * classes by reflection and inflates each layout through its view binding class. It also reads
 * every string, plural and array, and loads every drawable and font. It renders one sign-in screen
 * to a bitmap. All lookups go through one themed context.
 */
package com.tordero.android.res

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.tordero.android.R
import com.tordero.android.databinding.FragmentSignInEmailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Every resource the code names resolves: layouts through their binding classes, strings, drawables, fonts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResourcesTest {

    /**
     * Wrapped in the app's theme so attributes that layouts and drawables take from the theme
     * resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TordeRo)

    /**
     * Reads each public static int field of an R inner class as a name and resource id pair; the
     * receiver is null because the fields are static.
     */
    private fun names(type: Class<*>) = type.fields.map { it.name to it.getInt(null) }

    /**
     * Upper-cases the first letter of each underscore-separated part: fragment_sign_in_email
     * becomes com.tordero.android.databinding.FragmentSignInEmailBinding. Class.forName throws
     * when no such class exists.
     */
    private fun bindingClassOf(layout: String) = Class.forName(
        "com.tordero.android.databinding." +
            layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
    )

    @Test
    fun everyLayoutInflatesThroughItsBindingClass() {
        val inflater = LayoutInflater.from(context)
        // Layouts without a binding class are skipped, not failed; every other failure is kept as
        // name and message, so one run reports every broken layout at once.
        val failures = names(R.layout::class.java).mapNotNull { (name, _) ->
            val binding = runCatching { bindingClassOf(name) }.getOrNull() ?: return@mapNotNull null
            // Method.invoke wraps the layout's own exception in an InvocationTargetException, so
            // its cause is reported when there is one.
            runCatching {
                val parent = FrameLayout(context)
                // Prefers the three-argument inflate, called with attachToParent false; a class
                // without one is given the two-argument form with inflater and parent.
                val three = binding.methods.find { it.name == "inflate" && it.parameterCount == 3 }
                val result = if (three != null) three.invoke(null, inflater, parent, false)
                else binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                    .invoke(null, inflater, parent)
                assertNotNull((result as ViewBinding).root)
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun stringsPluralsAndArraysResolve() {
        val res = context.resources
        names(R.string::class.java).forEach { (name, id) -> assertTrue(name, res.getString(id).isNotEmpty()) }
        // counter takes two string arguments: "1" and "5" must format as 1/5.
        assertEquals("1/5", res.getString(R.string.counter, "1", "5"))
        // Each plural is read for quantity 2 with 2 as its format argument, so every plural's text
        // must print its count.
        names(R.plurals::class.java).forEach { (name, id) ->
            assertTrue(name, res.getQuantityString(id, 2, 2).contains("2"))
        }
        names(R.array::class.java).forEach { (name, id) -> assertTrue(name, res.getStringArray(id).isNotEmpty()) }
    }

    @Test
    fun drawablesAndFontsLoad() {
        names(R.drawable::class.java).forEach { (name, id) -> assertNotNull(name, ContextCompat.getDrawable(context, id)) }
        names(R.font::class.java).forEach { (name, id) -> assertNotNull(name, ResourcesCompat.getFont(context, id)) }
    }

    @Test
    fun screenWithTextIsReadable() {
        val binding = FragmentSignInEmailBinding.inflate(LayoutInflater.from(context))
        binding.forgotPasswordSignInEmailLabel.setText(R.string.sign_in_email_forgot_password_title)
        binding.noAccountSignInEmailLabel.setText(R.string.sign_in_email_no_account_title)
        val root: View = binding.root
        // Measures at exactly 360 by 640 px and lays out at the same size as the bitmap, so the
        // views have a size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val colours = HashSet<Int>()
        // Samples every third pixel in both directions: 120 columns by 214 rows, 25,680 reads.
        for (x in 0 until 360 step 3) for (y in 0 until 640 step 3) colours += bitmap.getPixel(x, y)
        // The PNG is written under target/screenshots for viewing; the result rests only on the
        // colour count.
        File("target/screenshots").mkdirs()
        File("target/screenshots/sign_in_email.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // More than two distinct colours means more than, say, a background and one other shade
        // were drawn.
        assertTrue("only ${colours.size} colours", colours.size > 2)
    }
}
