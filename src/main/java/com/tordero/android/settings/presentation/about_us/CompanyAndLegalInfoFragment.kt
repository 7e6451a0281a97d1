/*
 * Shows a company or legal information page whose content comes entirely from the screen arguments
 * that the navigation resolver attaches to this fragment. setupView fills the toolbar title, the
 * header image, the header title and an optional subtitle. It then builds one TextView per content
 * entry and appends them to a container in list order. Body entries and title entries differ only
 * in size, weight and top spacing.
 */
package com.tordero.android.settings.presentation.about_us

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.tordero.android.R
import com.tordero.android.core.presentation.base.BaseFragment
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.databinding.FragmentCompanyAndLegalInfoBinding
import com.tordero.android.settings.presentation.util.CompanyAndLegalInformationUtil

import me.aartikov.alligator.ScreenResolver

import org.koin.android.ext.android.inject

class CompanyAndLegalInfoFragment : BaseFragment(R.layout.fragment_company_and_legal_info) {

    private val binding by viewBinding<FragmentCompanyAndLegalInfoBinding>()
    private val screenResolver by inject<ScreenResolver>()
    /**
     * Resolved lazily on first use in setupView; the cast throws if the resolved screen is not a
     * CompanyAndLegalInfo.
     */
    private val args: Screens.CompanyAndLegalInfo by lazy {
        screenResolver.getScreen(this) as Screens.CompanyAndLegalInfo
    }

    override fun setupView(view: View) {
        binding.backButton.setOnClickListener { requireNavigationUpProvider().onNavigationUp() }
        binding.title.setText(args.title)
        binding.headerImage.setImageResource(args.headerImage)
        binding.headerTitle.setText(args.headerText.first)
        binding.headerSubtitle.apply {
            // A null second element hides the subtitle and leaves its text untouched.
            this.isVisible = args.headerText.second != null
            args.headerText.second?.let { setText(it) }
        }

        args.contentTextList.forEach {
            val textView = createContentText(it)
            binding.contentTextContainer.addView(textView)
        }
    }

    private fun createContentText(text: CompanyAndLegalInformationUtil.Text): TextView {
        val isBody = text is CompanyAndLegalInformationUtil.Text.Body

        return TextView(ctx).also {
            it.id = View.generateViewId()
            it.layoutParams =
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // TextView's float setter reads these values as sp, so bodies get 14sp regular text
            // and titles get 18sp bold.
            it.textSize = if (isBody) BODY_TEXT_SIZE else TITLE_TEXT_SIZE
            it.typeface = if (isBody) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            it.setText(text.content)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.text_absolute))

            // Only the top padding changes: 8dp above body text and 24dp above titles, so sections
            // stand further apart than paragraphs.
            val horizontalPadding = if (isBody) dpToPx(8) else dpToPx(24)
            it.setPadding(
                it.paddingLeft,
                horizontalPadding,
                it.paddingRight,
                it.paddingBottom
            )
        }
    }

    /**
     * Converts dp to pixels for the current display and truncates the result; at density 2.75, 8dp
     * gives 22px.
     */
    private fun dpToPx(dp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()

    companion object {
        private const val BODY_TEXT_SIZE = 14f
        private const val TITLE_TEXT_SIZE = 18f
    }

}
