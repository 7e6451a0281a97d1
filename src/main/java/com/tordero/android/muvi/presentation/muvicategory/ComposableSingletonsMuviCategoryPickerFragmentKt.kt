/*
 * Holds composable lambdas as single shared instances: a page-loading list item, a category-choice
 * title in titleMedium style, and a 20 dp back-arrow icon labelled for going back. Because they
 * live in an object, each use passes the same lambda rather than building a new one on every
 * composition.
 */
package com.tordero.android.muvi.presentation.muvicategory

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading

object ComposableSingletonsMuviCategoryPickerFragmentKt {
  /**
   * The LazyItemScope receiver lets this be passed directly as a LazyColumn item's content.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    PageLoading()
  }

  internal val lambda2: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.muvi_categories_choose_a_category), style = MaterialTheme.typography.titleMedium)
  }

  internal val lambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.nic_arrow_back),
        contentDescription = stringResource(id = R.string.go_back),
        modifier = Modifier.size(20.dp),
    )
  }
}
