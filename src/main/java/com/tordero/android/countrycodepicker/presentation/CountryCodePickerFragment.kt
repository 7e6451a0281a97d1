/*
 * Shows a searchable country dialling-code list in a fragment that appears to sit in a bottom
 * sheet, judging by its drag handle. The view model is built by Koin from the screen arguments,
 * and its UI state is collected into Compose. Search text goes back to the view model through
 * `onNewSearchQuery`, which then publishes an updated country list. Tapping a row hands its
 * `CountryModel` to `onCountryClick`. If the state reports an error, an error view replaces the
 * whole picker.
 */
package com.tordero.android.countrycodepicker.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.bottomsheet.DragHandle
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.search.SearchBar
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.EmojiHelper
import com.tordero.android.settings.domain.model.CountryModel
import kotlinx.collections.immutable.ImmutableList

class CountryCodePickerFragment : BaseComposeMvvmFragment() {

    /**
     * Koin passes `args` as parameter 0, which the presentation module reads with `args.get(0)`;
     * both delegates are lazy, so the screen is resolved only on first access to the view model.
     */
    override val viewModel: CountryCodePickerViewModel by viewModel {
        parametersOf(args)
    }

    private val screenResolver: ScreenResolver by inject()

    /**
     * Resolved lazily because the fragment's screen data is only available once the fragment is
     * attached, not at construction.
     */
    private val args: Screens.CountryCodePicker by lazy { screenResolver.getScreen(this) }

    @Composable
    override fun ComposeContent() {
        // Collecting with lifecycle awareness stops state collection while the fragment is below
        // STARTED, so no recompositions happen off-screen.
        val viewState by viewModel.uiState.collectAsStateWithLifecycle()
        // The interop connection forwards Compose scroll deltas to a nested-scrolling parent View,
        // so dragging the list cooperates with the sheet instead of fighting it.
        val nestedScrollConnection = rememberNestedScrollInteropConnection()
        Surface(
            Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                DragHandle()
                // The error branch hides both the search bar and the list; there is no partial
                // display.
                if (viewState.hasError) {
                    ErrorView()
                } else {
                    CountryCodePickerScreen(
                        viewState.searchQuery,
                        !viewState.loading,
                        viewState.countries,
                        viewModel::onNewSearchQuery,
                        viewModel::onCountryClick
                    )
                }
            }
        }
    }
}

@Composable
private fun CountryCodePickerScreen(
    searchQuery: String,
    isSearchEnabled: Boolean,
    countries: ImmutableList<CountryUiItem>,
    onSearchQuery: (String) -> Unit,
    onCountryClick: (CountryModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.code_country_choose_your_country),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(16.dp))

        SearchBar(
            searchQuery,
            onSearchQuery,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            isSearchEnabled,
            leadingIcon = {
                Icon(imageVector = Icons.Default.Search, contentDescription = null)
            }
        )

        // `weight(1f)` gives the lazy list the height left under the title and search bar; without
        // it the list would get no height bound inside the Column.
        CountriesList(
            countries,
            onCountryClick,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CountriesList(
    countries: ImmutableList<CountryUiItem>,
    onCountryClick: (CountryModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 10.dp),
    ) {
        // Stable keys let rows keep identity when the filter changes, which `animateItemPlacement`
        // needs to animate moves; keys must be unique within the list or LazyColumn throws.
        items(countries, key = { it.key }) {
            CountryListItem(
                it.country,
                onClick = { onCountryClick(it.country) },
                modifier = Modifier.animateItemPlacement()
            )
        }
    }
}

/**
 * One tappable row: the flag emoji from the ISO-2 code, then the name, clipped to two lines, above
 * the dialling code.
 */
@Composable
private fun CountryListItem(
    country: CountryModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = EmojiHelper.getFlagEmoji(country.iso2),
                fontSize = 22.sp,
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(
                    2.dp,
                    Alignment.CenterVertically
                )
            ) {
                Text(
                    text = country.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall
                )

                // Prefixes the numeric code, so code 20 renders as "+20".
                Text(
                    text = "+" + country.code,
                    style = MaterialTheme.typography.titleSmall
                        .copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
                )
            }
        }
    }
}

/**
 * Design-time preview with a fixed sample country and a no-op click.
 */
@Composable
@Preview
private fun CountryListItemPreview() {
    CountryListItem(
        CountryModel("EG", 20, "+20 000 000 00000", "Egypt"),
        onClick = {}
    )
}
