package com.tordero.android.muvi.presentation.muvicategory

import androidx.compose.runtime.Composable

import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens

import me.aartikov.alligator.ScreenResolver

import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class MuviCategoryPickerFragment : BaseComposeMvvmFragment() {

  private val screenResolver: ScreenResolver by
      lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
      }
  private val args: Screens.MuviCategoryPicker by lazy {
    // The cast throws if the screen resolved for this fragment is not a MuviCategoryPicker.
    screenResolver.getScreen(this) as Screens.MuviCategoryPicker
  }

  /**
   * The screen arguments are handed to the view model's definition as its parameter, resolving the
   * screen on first access.
   */
  override val viewModel: MuviCategoryPickerViewModel by viewModel { parametersOf(args) }

  @Composable
  override fun ComposeContent() {
    CategoriesPickerScreen(
        viewModel = viewModel,
    )
  }
}
