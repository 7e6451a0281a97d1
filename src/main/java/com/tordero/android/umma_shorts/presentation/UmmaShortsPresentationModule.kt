package com.tordero.android.umma_shorts.presentation

import com.tordero.android.umma_shorts.presentation.description_short.DescriptionShortViewModel
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideoPlayerManager
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideosViewModel
import com.tordero.android.umma_shorts.presentation.umma_shorts.UmmaShortsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun ummaShortsPresentationModule() = module {

    // One manager for the app: its SimpleCache may own the "shorts" cache folder only once.
    single { ShortVideoPlayerManager.Builder(androidContext()).build() }

    viewModelOf(::UmmaShortsViewModel)

    // The screens below receive their Screens arguments as injection parameters
    viewModel { ShortVideosViewModel(args = it[0]) }

    viewModel { DescriptionShortViewModel(args = it[0]) }
}
