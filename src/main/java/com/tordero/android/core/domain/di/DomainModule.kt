/*
 * Builds the domain layer's Koin module, which registers two singletons, one of them exposed
 * through the HtmlHelper interface.
 */
package com.tordero.android.core.domain.di

import com.tordero.android.core.domain.analytics.AnalyticsManager
import com.tordero.android.core.domain.util.text.AndroidHtmlHelper
import com.tordero.android.core.domain.util.text.HtmlHelper
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun domainModule(): Module = module {

    // Anything that asks Koin for HtmlHelper gets the shared AndroidHtmlHelper instance.
    singleOf(::AndroidHtmlHelper) bind HtmlHelper::class

    singleOf(::AnalyticsManager)
}
