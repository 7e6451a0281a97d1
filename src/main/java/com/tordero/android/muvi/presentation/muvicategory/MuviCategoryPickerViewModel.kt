/*
 * Drives a category picker screen: it starts from the category in the screen arguments, loads
 * categories page by page through StateMapPaginator, and exposes the result as one StateFlow of
 * MuviCategoryPickerState. The paginator fetches each page through loadCategoriesPage and reports
 * progress through pagingController. Each of its callbacks rewrites the loading, error and data
 * fields of the shared state. Picking a different category updates the state, emits an event and
 * navigates back.
 */
package com.tordero.android.muvi.presentation.muvicategory

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.di.getDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.paginator.StateMapPaginator
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import com.tordero.android.muvi.domain.usecase.GetAllCategoriesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.LazyThreadSafetyMode
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class MuviCategoryPickerViewModel(args: Screens.MuviCategoryPicker) :
  BaseViewModel() {
  private val defaultDispatcher: CoroutineDispatcher = getDefaultDispatcher()

  /**
   * Looked up in Koin on first access, not at construction; the synchronized lazy gives one lookup
   * even when first touched from a background dispatcher.
   */
  private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    KoinJavaComponent.get(AndroidNavigator::class.java, null, null)
  }
  private val getAllCategoriesUseCase: GetAllCategoriesUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    KoinJavaComponent.get(GetAllCategoriesUseCase::class.java, null, null)
  }

  /**
   * Only selectedCategory comes from the arguments; the flags start false and categories null
   * until the paginator reports.
   */
  private val _uiState = MutableStateFlow(MuviCategoryPickerState(args.muviCategory))
  val uiState: StateFlow<MuviCategoryPickerState> = _uiState.asStateFlow()

  private val pagingController = object : StateMapPaginator.ViewController<Key, MuviCategoryPickerItem> {
    override fun showEmptyProgress(show: Boolean) {
      Timber.d("showEmptyProgress: $show")
      // Marks a full-screen load and clears the data and both levels of error.
      _uiState.update {
        it.copy(
          loading = true,
          refreshing = false,
          categories = null,
          error = null,
          pageLoading = false,
          pageError = null
        )
      }
    }

    override fun showEmptyError(show: Boolean, error: Throwable?) {
      Timber.d("showEmptyError: $show")
      _uiState.update {
        it.copy(
          loading = false,
          refreshing = false,
          categories = null,
          error = error?.toErrorUiModel(),
          pageLoading = false,
          pageError = null
        )
      }
    }

    override fun showEmptyData(show: Boolean) {
      Timber.d("showEmptyData: $show")
      _uiState.update {
        it.copy(
          loading = false,
          refreshing = false,
          categories = null,
          error = null,
          pageLoading = false,
          pageError = null
        )
      }
    }

    override fun showData(show: Boolean, data: Map<Key, MuviCategoryPickerItem>) {
      Timber.d("showData: $show")
      _uiState.update {
        it.copy(
          loading = false,
          refreshing = false,
          categories = MuviCategoriesData(data as MutableMap<Key, MuviCategoryPickerItem>),
          error = null,
          pageLoading = false,
          pageError = null
        )
      }
    }

    override fun showErrorMessage(error: Throwable) {
      Timber.d("showErrorMessage: $error")
      // Leaves categories untouched, so a failed later page shows a page error alongside the list
      // already loaded.
      _uiState.update {
        it.copy(
          loading = false,
          refreshing = false,
          error = null,
          pageLoading = false,
          pageError = error.toErrorUiModel()
        )
      }
    }

    override fun showRefreshProgress(show: Boolean) {
      Timber.d("showRefreshProgress: $show")
      // Changes only refreshing and error, so the current list stays in the state during a
      // refresh.
      _uiState.update {
        it.copy(
          refreshing = show,
          error = null
        )
      }
    }

    override fun showPageProgress(show: Boolean) {
      Timber.d("showPageProgress: $show")
      _uiState.update {
        it.copy(
          loading = false,
          error = null,
          pageLoading = show,
          pageError = null
        )
      }
    }
  }

  private val paginator = StateMapPaginator(
    coroutineScope = viewModelScope,
    request = ::loadCategoriesPage,
    viewController = pagingController
  )

  /**
   * Must come after the paginator declaration, because initializers and init blocks run in
   * declaration order; placed earlier, paginator would still be null here.
   */
  init {
    loadCategories(true)
  }

  fun onBackClicked() {
    navigator.goBack()
  }

  fun setSelectedCategory(category: MuviCategoryModel) {
    // Picking the category that is already selected returns early, so no event is emitted and the
    // screen stays open.
    if (category == _uiState.value.selectedCategory) return

    _uiState.update { it.copy(selectedCategory = category) }

    Events.MuviCategorySelectedEvent.tryEmit(category)

    navigator.goBack()
  }

  // Skips loading only while the last page is already being fetched
  fun loadNextPage() {
    (paginator.takeIf { !paginator.isLastPage || !paginator.pageProgressState })
      ?.loadNewPage()
  }

  /**
   * With initial true the full-screen loader shows; with false the refresh indicator shows. The
   * paginator callbacks then overwrite these flags.
   */
  private fun loadCategories(initial: Boolean = false) {
    _uiState.update {
      it.copy(
        loading = initial,
        refreshing = !initial
      )
    }

    paginator.refresh()
  }

  /**
   * Builds the page off the main thread. LinkedHashMap keeps the use case's order. For ids 3, 5,
   * 3, the second 3 replaces the first item but keeps its position, giving keys 3 and 5.
   */
  private suspend fun loadCategoriesPage(page : Int) : LinkedHashMap<Key, MuviCategoryPickerItem> {
    return withContext(defaultDispatcher) {
      LinkedHashMap<Key, MuviCategoryPickerItem>().apply {
        getAllCategoriesUseCase.invoke(page).forEach { muviCategory ->
          MuviCategoryPickerItem(muviCategory = muviCategory).let {
            this[it.key] = it
          }
        }
      }
    }
  }
}
