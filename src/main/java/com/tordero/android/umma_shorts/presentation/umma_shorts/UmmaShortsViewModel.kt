/*
 * Holds state for the shorts tabs: the selected sort, upload progress, a loading flag and whether
 * subscriptions have videos. On creation it streams upload summaries into a LiveData and runs one
 * check of the first subscriptions page, raising the loading flag around it. The click handlers
 * only switch currentSort and ignore a click on the tab already selected.
 */
package com.tordero.android.umma_shorts.presentation.umma_shorts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.extension.trip
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods.RECOMMENDATIONS
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods.SUBSCRIPTIONS
import com.tordero.android.umma_shorts.domain.usecase.GetUmmaShortsFeedUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class UmmaShortsViewModel(
  private val getUmmaShortsFeedUseCase: GetUmmaShortsFeedUseCase
) : BaseViewModel() {
  private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

  /**
   * Resolved from Koin on first access, which the init block triggers; SYNCHRONIZED runs the
   * initializer once even under concurrent access.
   */
  private val contentUploadManager: ContentUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    KoinJavaComponent.get(ContentUploadManager::class.java)
  }

  /**
   * Each value is built from an upload summary's completed count, total count and totalProgress.
   */
  private val _uploadProgress = MutableLiveData<Triple<Int, Int, Float>>()
  val uploadProgress: LiveData<Triple<Int, Int, Float>> get() = _uploadProgress

  private val _currentSort = MutableLiveData(SUBSCRIPTIONS)
  val currentSort: LiveData<UmmaShortsSortMethods> get() = _currentSort

  private val _progress = MutableLiveData<Boolean>()
  val progress: LiveData<Boolean> get() = _progress

  /**
   * Stays unset if the init check throws, since the catch only logs.
   */
  private val _haveSubscriptionVideos = MutableLiveData<Boolean>()
  val haveSubscriptionVideos: LiveData<Boolean> get() = _haveSubscriptionVideos

  fun onSubscriptionsClicked() {
    if (currentSort.value == SUBSCRIPTIONS) return

    _currentSort.value = SUBSCRIPTIONS
  }

  fun onRecommendationClicked() {
    if (currentSort.value == RECOMMENDATIONS) return

    _currentSort.value = RECOMMENDATIONS
  }

  init {
    contentUploadManager.uploadsProgressSummary
      .onEach { uploadsProgress ->
        _uploadProgress.value =
          (uploadsProgress.completed to uploadsProgress.total).trip(uploadsProgress.totalProgress)
      }
      .flowOn(uiDispatcher)
      .launchIn(viewModelScope)

    viewModelScope.launch {
      try {
        _progress.value = true
        // Only the first page is needed to know whether any subscription videos exist
        val subscriptionsVideos =
          getUmmaShortsFeedUseCase(1, SUBSCRIPTIONS)
        // An empty first page yields false.
        _haveSubscriptionVideos.value = subscriptionsVideos.isNotEmpty()
      } catch (e: Exception) {
        Timber.e(e)
      } finally {
        // Cleared in finally so the loading flag drops on both success and failure.
        _progress.value = false
      }
    }
  }
}
