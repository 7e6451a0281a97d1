/*
 * Puts the coroutine dispatchers, an application-wide scope and a shared job map into Koin as
 * singletons, each under its own string qualifier, and gives code outside constructor injection
 * two ways to reach them. The inject functions return Lazy handles through genInject, while the
 * get functions resolve at once through KoinJavaComponent. Either way, coroutineModule must
 * already be loaded into the running Koin before a value is read.
 */
package com.tordero.android.core.domain.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * Each qualifier ties one definition below to its inject and get accessors, so renaming one here
 * changes both sides together.
 */
private val uiDispatcherQualifier = named("ui_dispatcher")
private val ioDispatcherQualifier = named("io_dispatcher")
private val defaultDispatcherQualifier = named("default_dispatcher")
private val applicationScopeQualifier = named("application_scope")
private val applicationCoroutinePoolQualifier = named("application_coroutine_pool")

/**
 * The dispatchers, the application-wide scope (outlives every screen; a failed child does not
 * cancel it) and the pool of application jobs keyed by what they work on.
 */
fun coroutineModule(): Module = module {
    single<CoroutineDispatcher>(uiDispatcherQualifier) { Dispatchers.Main }
    single<CoroutineDispatcher>(ioDispatcherQualifier) { Dispatchers.IO }
    single<CoroutineDispatcher>(defaultDispatcherQualifier) { Dispatchers.Default }
    // Work launched in this scope runs on Dispatchers.Default unless the launch names another
    // dispatcher, and nothing in this module ever cancels the scope.
    single<CoroutineScope>(applicationScopeQualifier) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    // HashMap is not synchronized, so callers that touch the pool from several threads must
    // coordinate that access themselves.
    single<HashMap<Any, Job>>(applicationCoroutinePoolQualifier) { HashMap() }
}

fun injectUiDispatcher(): Lazy<CoroutineDispatcher> = genInject(uiDispatcherQualifier)

fun injectIoDispatcher(): Lazy<CoroutineDispatcher> = genInject(ioDispatcherQualifier)

fun injectDefaultDispatcher(): Lazy<CoroutineDispatcher> = genInject(defaultDispatcherQualifier)

fun injectApplicationScope(): Lazy<CoroutineScope> = genInject(applicationScopeQualifier)

fun injectApplicationCoroutinePool(): Lazy<HashMap<Any, Job>> = genInject(applicationCoroutinePoolQualifier)

/**
 * Resolves at call time, so calling it before Koin has started throws instead of returning a
 * dispatcher.
 */
fun getUiDispatcher(): CoroutineDispatcher = KoinJavaComponent.get(CoroutineDispatcher::class.java, uiDispatcherQualifier)

fun getIoDispatcher(): CoroutineDispatcher = KoinJavaComponent.get(CoroutineDispatcher::class.java, ioDispatcherQualifier)

fun getDefaultDispatcher(): CoroutineDispatcher =
    KoinJavaComponent.get(CoroutineDispatcher::class.java, defaultDispatcherQualifier)

fun getApplicationScope(): CoroutineScope = KoinJavaComponent.get(CoroutineScope::class.java, applicationScopeQualifier)

/**
 * Koin is asked by the raw HashMap class, which drops the generic type, so the cast is unchecked
 * and relies on the definition above being declared as HashMap<Any, Job>.
 */
@Suppress("UNCHECKED_CAST")
fun getApplicationCoroutinePool(): HashMap<Any, Job> =
    KoinJavaComponent.get(HashMap::class.java, applicationCoroutinePoolQualifier) as HashMap<Any, Job>
