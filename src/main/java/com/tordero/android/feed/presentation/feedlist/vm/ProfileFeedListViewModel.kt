/*
 * Supplies one user's profile publications, page by page, to the feed list logic inherited from
 * FeedListViewModel, which calls loadFeedPage for each page it needs. The userId and feedType
 * passed in select whose publications are fetched and of which kind. On the user's own profile it
 * also subscribes to upload events and refreshes the feed.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.usecase.GetUserProfileFeedUseCase
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent

class ProfileFeedListViewModel(
    feedType: FeedPublicationsType,
    outEventsSink: (FeedListEvent) -> Unit,
    private val userId: Long,
    private val isMyProfile: Boolean,
) : FeedListViewModel(feedType, outEventsSink) {

    /**
     * Resolved lazily from Koin on first access rather than passed in through the constructor.
     */
    private val getUserProfileFeedUseCase: GetUserProfileFeedUseCase by KoinJavaComponent.inject(GetUserProfileFeedUseCase::class.java)

    init {
        initFeed()

        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and filterIsInstance drops every other uploaded content type.
        if (isMyProfile) {
            // Reload the own profile feed whenever a new publication has been uploaded
            Events.ContentUploadedEvent.flow(observerTag)
                .filterIsInstance<Events.ContentUploadedEvent.ContentType.Publication>()
                .onEach { refreshFeed() }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Maps each publication returned for the requested page to a Publication list item, keeping
     * the use case's order; an empty result gives an empty page.
     */
    override suspend fun loadFeedPage(page: Int): List<FeedListItem> =
        getUserProfileFeedUseCase(page, userId, feedType)
            .map(FeedListItem::Publication)
}
