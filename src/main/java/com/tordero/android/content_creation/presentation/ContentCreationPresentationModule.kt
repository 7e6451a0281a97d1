/*
 * Koin module for content creation. It registers two view models by constructor reference and one
 * built from a runtime parameter. The two option generators are factories, so each injection
 * creates a new instance with its own empty feeling map.
 */
package com.tordero.android.content_creation.presentation

import com.tordero.android.content_creation.presentation.create_ummashorts.CreateUmmaShortsViewModel
import com.tordero.android.content_creation.presentation.publication.PublicationEditorViewModel
import com.tordero.android.content_creation.presentation.user_picker.UserPickerViewModel
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun contentCreationPresentationModule() = module {
    viewModelOf(::PublicationEditorViewModel)
    viewModelOf(::CreateUmmaShortsViewModel)
    factory { ContentCreationOptionsGenerator(get()) }
    factory { PublicationOptionsGenerator(get()) }
    // Resolving this view model without at least one parameter makes params.get(0) fail.
    viewModel { params ->
        // the picker screen is passed as the first parameter
        UserPickerViewModel(
            params.get(0)
        )
    }
}
