package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CommentRepliesFragment : BaseComposeMvvmFragment() {
    private val screenResolver: ScreenResolver by KoinJavaComponent.inject(ScreenResolver::class.java)
    /**
     * Lazy, so the screen is resolved from this fragment on first access rather than at
     * construction.
     */
    private val args: Screens.CommentReplies by lazy { screenResolver.getScreen(this) }
    /**
     * The comment id is passed as a Koin parameter when the view model is first created.
     */
    override val viewModel by viewModel<CommentRepliesViewModel> { parametersOf(args.commentId) }

    @Composable
    override fun ComposeContent() {
        CommentRepliesScreen(viewModel = viewModel)
    }
}
