/*
 * Fills a confirmation dialog layout from the Screens.ConfirmAction arguments resolved for this
 * fragment, and forwards button clicks to a view model built with the same arguments. The image,
 * description and negative button are shown only when their argument is non-null, so each nullable
 * field is checked before it is used.
 */
package com.tordero.android.other.presentation.confirm_dialog

import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.color
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.databinding.FragmentConfirmActionBinding
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Deprecated("Use ActionConfirmationFragment")
class ConfirmActionFragment : BaseMvvmFragment(R.layout.fragment_confirm_action) {

    override val viewModel: ConfirmActionViewModel by viewModel { parametersOf(args) }

    private val binding by viewBinding(FragmentConfirmActionBinding::bind)

    /**
     * Lazy so that screenResolver, declared below, is initialised before it is read; a plain
     * initializer would run first and read it too early.
     */
    private val args: Screens.ConfirmAction by lazy { screenResolver.getScreen<Screens.ConfirmAction>(this) }

    private val screenResolver: ScreenResolver by inject()

    override fun setupView(view: View): Unit = with(binding) {
        imageConfirmActionImage.isVisible = args.image != null
        if (imageConfirmActionImage.isVisible) {
            // The visibility set just above doubles as the null check, so this assertion holds.
            imageConfirmActionImage.setImageResource(args.image!!)
        }

        titleConfirmActionText.text = args.title
        descriptionConfirmActionText.apply {
            isVisible = args.description != null
            // A null description hides the view and leaves it with empty text.
            text = args.description
        }

        positiveConfirmActionButton.apply {
            text = args.positiveButton.text
            setTextColor(ctx.color(args.positiveButton.textColor))
            backgroundTintList = ctx.getColorStateList(args.positiveButton.backgroundTint)
            setOnClickListener { viewModel.onPositiveClicked() }
        }

        negativeConfirmActionButton.apply {
            isVisible = args.negativeButton != null
            // This isVisible is the button's own flag, set from the null check, so the assertions
            // below hold; with no negative button, no listener is attached.
            if (isVisible) {
                text = args.negativeButton!!.text
                setTextColor(ctx.color(args.negativeButton!!.textColor))
                backgroundTintList = ctx.getColorStateList(args.negativeButton!!.backgroundTint)
                setOnClickListener { viewModel.onNegativeClicked() }
            }
        }
    }
}
