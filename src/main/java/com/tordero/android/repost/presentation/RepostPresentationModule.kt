/*
 * Builds a Koin module that creates the two repost view models, each given its matching Screens
 * object resolved from Koin.
 */
package com.tordero.android.repost.presentation

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationViewModel
import com.tordero.android.repost.presentation.send_repost_to_user.SendRepostToUserViewModel

import org.koin.dsl.module

fun repostPresentationModule() = module {
    // Factory, not single, so each request gets a fresh view model.
    factory {
        RepostPublicationViewModel(
            get<Screens.RepostPublication>()
        )
    }
    factory {
        SendRepostToUserViewModel(
            get<Screens.SendRepostToUser>()
        )
    }
}
