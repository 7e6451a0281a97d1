package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CommentRepliesBottomSheetFragment :
    BaseComposeFullScreenHostMvvmFragment<CommentRepliesViewModel>() {

    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ScreenResolver::class.java)
    }

    /**
     * Resolved on first use; the cast throws if this fragment's screen is another type.
     */
    private val args: Screens.CommentRepliesBottomSheet by lazy {
        screenResolver.getScreen(this) as Screens.CommentRepliesBottomSheet
    }

    /**
     * The comment id from args becomes the view model's creation parameter.
     */
    override val viewModel: CommentRepliesViewModel by viewModel {
        parametersOf(args.commentId)
    }

    @Composable
    override fun ComposeContent() {
        CommentRepliesBottomSheetScreen(viewModel)
    }
}
