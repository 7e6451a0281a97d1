/*
 * Collects the dependency-injection modules of the whole app into a single list of Koin modules.
 * Core wiring comes first, then the feature modules, most of them as a data, domain and
 * presentation triple, with single-module libraries such as the players and the voice recorder at
 * the end. Only allModules is defined here, and every factory it calls is imported except
 * coroutineModule and domainModule, which have no import and so resolve from this same package.
 */
package com.tordero.android.core.domain.di

import com.tordero.android.app.presentation.appViewModelModule
import com.tordero.android.audioplayer.di.audioPlayerModule
import com.tordero.android.auth.data.authDataModule
import com.tordero.android.auth.domain.authDomainModule
import com.tordero.android.auth.presentation.authPresentationModule
import com.tordero.android.common.data.di.commonDataModule
import com.tordero.android.common.domain.commonDomainModule
import com.tordero.android.content_creation.data.contentCreationDataModule
import com.tordero.android.content_creation.domain.contentCreationDomainModule
import com.tordero.android.content_creation.presentation.contentCreationPresentationModule
import com.tordero.android.core.data.di.analyticsModule
import com.tordero.android.core.data.di.dataModule
import com.tordero.android.core.data.di.NetworkModule
import com.tordero.android.core.data.di.notificationsModule
import com.tordero.android.core.presentation.di.appModule
import com.tordero.android.core.presentation.di.navigationModule
import com.tordero.android.countrycodepicker.presentation.countryCodePickerPresentationModule
import com.tordero.android.feed.data.feedDataModule
import com.tordero.android.feed.domain.feedDomainModule
import com.tordero.android.feed.presentation.feedPresentationModule
import com.tordero.android.fileupload.data.fileUploadDataModule
import com.tordero.android.messenger.data.messengerDataModule
import com.tordero.android.messenger.domain.messengerDomainModule
import com.tordero.android.messenger.presentation.messengerPresentationModule
import com.tordero.android.muvi.data.di.muviDataModule
import com.tordero.android.muvi.domain.muviDomainModule
import com.tordero.android.muvi.presentation.di.muviPresentationModule
import com.tordero.android.notifications.data.di.notificationsDataModule
import com.tordero.android.notifications.domain.di.notificationsDomainModule
import com.tordero.android.notifications.presentation.di.notificationsPresentationModule
import com.tordero.android.other.presentation.otherPresentationModule
import com.tordero.android.repost.presentation.repostPresentationModule
import com.tordero.android.settings.data.settingsDataModule
import com.tordero.android.settings.domain.settingsDomainModule
import com.tordero.android.settings.presentation.settingsPresentationModule
import com.tordero.android.splash.presentation.splashViewModelModule
import com.tordero.android.umma_shorts.data.ummaShortsDataModule
import com.tordero.android.umma_shorts.domain.ummaShortsDomainModule
import com.tordero.android.umma_shorts.presentation.ummaShortsPresentationModule
import com.tordero.android.updates.data.di.updateDataModule
import com.tordero.android.updates.presentation.di.updatePresentationModule
import com.tordero.android.user.data.userDataModule
import com.tordero.android.user.domain.userDomainModule
import com.tordero.android.user.presentation.userPresentationModule
import com.tordero.android.videoplayer.di.videoPlayerModule
import com.tordero.android.voicerecorder.di.voiceRecorderModule
import com.tordero.android.wallet.data.walletDataModule
import com.tordero.android.wallet.domain.walletDomainModule
import com.tordero.android.wallet.presentation.walletPresentationModule
import org.koin.core.module.Module

/**
 * Each invocation calls all 51 module factory functions again and returns a new read-only list.
 * The function takes no parameters and does no filtering, so the set of modules it returns never
 * varies at runtime. A feature's definitions reach the caller only if its factory is imported
 * above and called in this list, so a new feature module must be added in both places.
 */
fun allModules(): List<Module> {
    // Koin resolves ordinary definitions when they are requested, not when modules load, so an
    // entry may depend on one listed after it. Any feature listed before commonDataModule could
    // therefore use what commonDataModule provides, with definitions created at start as the
    // exception. The order mainly keeps each feature's data, domain and presentation factories
    // together. Notifications appear twice, and these are distinct functions from different
    // packages: notificationsModule comes from core data, while the notifications data, domain and
    // presentation triple sits near the end.
    return listOf(
        // Core Modules
        appModule(),
        navigationModule(),
        NetworkModule.networkModule(),
        coroutineModule(),
        domainModule(),
        dataModule(),
        analyticsModule(),
        notificationsModule(),
        appViewModelModule(),
        otherPresentationModule(),
        splashViewModelModule(),
        authDataModule(),
        authDomainModule(),
        authPresentationModule(),
        settingsDataModule(),
        settingsDomainModule(),
        settingsPresentationModule(),
        userDataModule(),
        userDomainModule(),
        userPresentationModule(),
        feedDataModule(),
        feedDomainModule(),
        feedPresentationModule(),
        ummaShortsDataModule(),
        ummaShortsDomainModule(),
        ummaShortsPresentationModule(),
        messengerDataModule(),
        messengerDomainModule(),
        messengerPresentationModule(),
        contentCreationDataModule(),
        contentCreationDomainModule(),
        contentCreationPresentationModule(),
        countryCodePickerPresentationModule(),
        commonDataModule(),
        commonDomainModule(),
        repostPresentationModule(),
        walletDataModule(),
        walletDomainModule(),
        walletPresentationModule(),
        muviDataModule(),
        muviDomainModule(),
        muviPresentationModule(),
        notificationsDataModule(),
        notificationsDomainModule(),
        notificationsPresentationModule(),
        updateDataModule(),
        updatePresentationModule(),
        fileUploadDataModule(),
        voiceRecorderModule(),
        audioPlayerModule(),
        videoPlayerModule(),
    )
}
