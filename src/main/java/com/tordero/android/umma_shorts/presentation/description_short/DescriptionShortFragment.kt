/*
 * Shows the details of one short video: the author's name and avatar, the description with
 * tappable hashtags and mentions, the creation date, and the view and reaction counts. The
 * fragment gets its screen arguments from the injected ScreenResolver and passes them to the view
 * model. It then renders whatever the view model's content LiveData emits. Clicks on close, the
 * author block, hashtags and mentions only call the view model, which does all the navigation.
 */
package com.tordero.android.umma_shorts.presentation.description_short

import android.text.method.LinkMovementMethod
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.compact
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.AnonymousPublicationUtil
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.core.presentation.util.LinkBuilderUtil
import com.tordero.android.databinding.FragmentDescriptionShortBinding
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import me.aartikov.alligator.ScreenResolver
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DescriptionShortFragment : BaseMvvmFragment(R.layout.fragment_description_short) {

    /**
     * The view model is built with the resolved screen arguments as its constructor parameter, so
     * reading viewModel first triggers the lazy args lookup below.
     */
    override val viewModel: DescriptionShortViewModel by viewModel { parametersOf(args) }

    private val binding by viewBinding(FragmentDescriptionShortBinding::bind)
    private val anonymousPublicationUtil = AnonymousPublicationUtil

    /**
     * The arguments are resolved on first access, and the cast throws if the screen attached to
     * this fragment is not a DescriptionShort.
     */
    private val args by lazy {
        screenResolver.getScreen(this) as Screens.DescriptionShort
    }
    /**
     * This is declared after args, which still works because args is lazy and only reads
     * screenResolver when it is first used.
     */
    private val screenResolver by inject<ScreenResolver>()

    override fun setupView(view: View) {

        binding.apply {
            closeDescriptionShortImage.setOnClickListener {
                viewModel.onCloseClicked()
            }
        }

        binding.userInfoDescriptionShortContainer.setOnClickListener {
            viewModel.onUsernameClicked()
        }
    }

    override fun setupViewModel() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so
        // onContentChange never touches a binding whose view has been destroyed.
        viewModel.content.observe(viewLifecycleOwner) { onContentChange(it) }
    }

    private fun onContentChange(shortVideoModel: ShortVideoModel) {
        binding.apply {

            usernameDescriptionShortText.text =
                anonymousPublicationUtil.getUsernameFrom(shortVideoModel)

            // Anonymous publications have no avatar, so a placeholder is shown
            anonymousPublicationUtil.getAvatarFrom(shortVideoModel)?.also {
                ImageLoader.load(
                    avatarDescriptionShortImage,
                    it
                )
            } ?: run {
                ImageLoader.load(
                    avatarDescriptionShortImage,
                    ctx.drawable(R.drawable.anonymous)
                )
            }

            with(descShortDescriptionShortText) {
                // Without LinkMovementMethod the clickable spans built below would show up but
                // ignore taps.
                movementMethod = LinkMovementMethod.getInstance()
                // Taps on a hashtag or a username inside the description are routed to the view
                // model with the tapped text.
                text = LinkBuilderUtil.highlightingHashtagsAndUsernames(
                    context = ctx,
                    text = shortVideoModel.description,
                    textColor = ctx.getColor(R.color.text_mine_shaft),
                    onHashtagClickListener = { viewModel.onHashtagClickListener(it) },
                    onUsernameClickListener = { viewModel.onMentionUserClickListener(it) }
                )
            }

            val locale = LanguageHelper.selectedLanguage.locale
            // Only the year, month and day are copied, so any time-of-day in dateCreate plays no
            // part in the printed date.
            val dateCreate = LocalDate(
                shortVideoModel.dateCreate.year,
                shortVideoModel.dateCreate.monthOfYear,
                shortVideoModel.dateCreate.dayOfMonth
            )
            // The pattern prints a two-digit day and an abbreviated month name in the selected
            // language; for example, 5 March prints as "05 Mar" with an English locale. The year
            // goes to its own view on the next line.
            val formatter = DateTimeFormat.forPattern(DATE_CREATE_SHORT_PATTERN).withLocale(locale)
            monthCreatePublicationDescriptionShortText.text = formatter.print(dateCreate)
            yearCreatePublicationDescriptionShortText.text =
                shortVideoModel.dateCreate.year.toString()


            countViewsDescriptionShortText.text = shortVideoModel.viewsCount.compact()
            countReactionsDescriptionShortText.text = shortVideoModel.countReactions.compact()
        }
    }

    companion object {
        private const val DATE_CREATE_SHORT_PATTERN = "dd MMM"
    }
}
