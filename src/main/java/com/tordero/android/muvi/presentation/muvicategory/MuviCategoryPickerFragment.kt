/*
 * Shows a full-screen category picker driven by MuviCategoryPickerViewModel. The fragment resolves
 * its screen arguments through a Koin-provided ScreenResolver and hands them to the view model.
 * CategoriesPickerScreen collects the view model's uiState and picks a spinner, an error view or
 * the list. CategoriesList renders each category through CategoryItem, sends selections to
 * setSelectedCategory and calls loadNextPage when the prefetch notifier fires. The back button
 * calls onBackClicked.
 */
package com.tordero.android.muvi.presentation.muvicategory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import me.aartikov.alligator.ScreenResolver
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class MuviCategoryPickerFragment : BaseComposeMvvmFragment() {

  /**
   * Fetched from the global Koin container on first use; the synchronized lazy runs the lookup
   * only once, even with concurrent first reads.
   */
  private val screenResolver: ScreenResolver by
      lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
      }
  /**
   * Resolved from this fragment on first access; the cast throws ClassCastException if the
   * fragment was opened for a different screen type.
   */
  private val args: Screens.MuviCategoryPicker by lazy {
    screenResolver.getScreen(this) as Screens.MuviCategoryPicker
  }

  /**
   * First access to viewModel triggers args, which triggers screenResolver, so the screen must be
   * resolvable before the view model is first used.
   */
  override val viewModel: MuviCategoryPickerViewModel by viewModel { parametersOf(args) }

  @Composable
  override fun ComposeContent() {
    CategoriesPickerScreen(
        viewModel = viewModel,
    )
  }
}

@Composable
fun CategoriesPickerScreen(viewModel: MuviCategoryPickerViewModel) {
    // Recomposes on each new uiState value and collects only while the lifecycle is at least
    // started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            CategoriesAppBar(
                onBackClicked = viewModel::onBackClicked,
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // An error is shown even while categories is still null, so a failed initial load does
            // not keep the spinner on screen.
            if (state.loading || (state.categories == null && !state.hasError)) {
                // Loading takes priority: while loading is true the spinner shows even if hasError
                // is set or categories are already present.
                CircularProgressIndicator()
            } else {
                // Reached with loading false. An error hides any categories already loaded, so
                // loading=false, categories non-null and hasError=true shows ErrorView.
                if (state.hasError) {
                    ErrorView(modifier = Modifier.fillMaxSize())
                } else {
                    // This cannot throw: null categories went to the spinner, or with an error to
                    // ErrorView.
                    CategoriesList(
                        categoryList = requireNotNull(state.categories),
                        selectedCategory = state.selectedCategory,
                        onCategorySelected = viewModel::setSelectedCategory,
                        onRequestLoadNextPage = viewModel::loadNextPage,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

/**
 * Lays out categories in the map's entry order as rows spaced 10 dp apart, with 16 dp side and
 * bottom padding. A true pageLoading adds a loading footer; it defaults to false.
 */
@Composable
private fun CategoriesList(
    categoryList: MuviCategoriesData,
    selectedCategory: MuviCategoryModel?,
    onCategorySelected: (MuviCategoryModel) -> Unit,
    onRequestLoadNextPage: () -> Unit,
    modifier: Modifier = Modifier,
    pageLoading: Boolean = false,
) {
    val listState = rememberLazyListState()
    // Calls onRequestLoadNextPage each time the notifier fires for this list state.
    LaunchPrefetchDistanceNotifier(listState) {
        onRequestLoadNextPage()
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Items are keyed by each picker item's own key, not by the map key. These keys must be
        // unique, because LazyColumn throws on a duplicate key.
        categoryList.entries.forEach { entry ->
            item(key = entry.value.key) {
                // Selection uses equality with selectedCategory, so a null selection leaves every
                // radio button off.
                CategoryItem(
                    description = entry.value.muviCategory.description,
                    emoji = entry.value.muviCategory.emoji,
                    selected = entry.value.muviCategory == selectedCategory,
                    onClick = { onCategorySelected(entry.value.muviCategory) },
                )
            }
        }
        // The footer reuses the shared PageLoading lambda and gets a key generated for the
        // page-loading key type.
        if (pageLoading) {
            item(
                key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type),
                content = ComposableSingletonsMuviCategoryPickerFragmentKt.lambda1,
            )
        }
    }
}

/**
 * Caller modifiers go first. The row is then clipped to AppShapes.RoundedCornerShape12 before the
 * background and click handler are added, so both follow the rounded outline.
 */
@Composable
fun CategoryItem(
    description: String,
    emoji: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .clip(AppShapes.RoundedCornerShape12)
            .background(MaterialTheme.colorScheme.tertiaryContainer)
            .clickable {
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f gives the label all the width the radio button leaves, which keeps the button
        // at the end. The emoji and description are joined by two spaces.
        Text(
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(1f),
            text = "$emoji  $description",
            style = MaterialTheme.typography.bodyLarge,
        )
        // The radio button runs the same onClick as the row, so tapping either one selects the
        // category.
        RadioButton(
            selected = selected,
            onClick = onClick,
        )
    }
}

/**
 * Top bar with a fixed title and a back arrow that forwards taps to onBackClicked.
 */
@Composable
private fun CategoriesAppBar(
    onBackClicked: () -> Unit,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        CenterAlignedTopAppBar(
            title = { Text(text = "Select category") },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(scrolledContainerColor = MaterialTheme.colorScheme.surface),
            navigationIcon = {
                IconButton(
                    onClick = { onBackClicked() },
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back),
                            tint = MaterialTheme.colorScheme.onSurface,
                            contentDescription = null,
                        )
                    },
                )
            },
        )
    }
}
