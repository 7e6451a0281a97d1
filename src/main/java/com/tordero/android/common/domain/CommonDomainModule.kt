/*
 * Registers the shared domain helpers and the locale use case in a Koin module, so callers resolve
 * them by type instead of constructing them.
 */
package com.tordero.android.common.domain

import com.tordero.android.common.domain.helper.comments.CommentActionExecutor
import com.tordero.android.common.domain.helper.comments.CommentReplyActionExecutor
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.common.domain.usecase.GetCurrentLocaleUseCase
import org.koin.dsl.module

fun commonDomainModule() = module {

    // factory builds a new instance on every injection, and its one argument is resolved by type.
    factory { GetCurrentLocaleUseCase(get()) }

    // Each single definition gives one shared instance per Koin application, so every injector
    // sees the same executer.
    single { PublicationActionsExecuter() }

    single { ShortVideoActionExecuter() }

    single { UserActionsExecuter() }

    single { CommentActionExecutor() }

    single { CommentReplyActionExecutor() }

    // Both arguments are resolved by type, so matching definitions must be in a loaded module or
    // injection fails.
    single { Translator(get(), get()) }
}
