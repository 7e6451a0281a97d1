package com.tordero.android.feed.presentation.comments.bottomsheet

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CommentsBottomSheetFragment : BaseComposeFullScreenHostMvvmFragment() {
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ScreenResolver::class.java)
    }
    private val args: Screens.CommentsBottomSheet by lazy {
        screenResolver.getScreen<Screens.CommentsBottomSheet>(this)
    }

    /**
     * args is passed lazily, so the screen is only resolved from this fragment when the view model
     * is first created, not while the fragment is being constructed.
     */
    override val viewModel: PublicationCommentsViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        CommentsBottomSheetScreen(viewModel = viewModel)
    }
}
