/*
 * Sets up process-wide services at application start. It starts the loggers and the Koin
 * dependency container, then Kotpref preferences and Coil's image loader. Last it starts the call,
 * push, wallet and notification managers, whose instances come from Koin.
 */
package com.tordero.android

import android.app.Application
import coil.Coil
import com.chibatching.kotpref.Kotpref
import com.tordero.android.core.data.notification.AppNotificationManager
import com.tordero.android.core.data.util.OneSignalHelper
import com.tordero.android.core.domain.di.allModules
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.util.DebugUtils
import com.tordero.android.util.image.CoilImageLoaderFactory
import com.tordero.android.wallet.domain.WalletConnectManager
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger

class App : Application() {

    /**
     * These are resolved lazily from Koin on first access, so reading any of them before initKoin
     * has run would fail.
     */
    private val oneSignalHelper: OneSignalHelper by inject()
    private val walletConnectManager: WalletConnectManager by inject()
    private val webRtcCallManager: WebRtcCallManagerV2 by inject()
    private val appNotificationManager: AppNotificationManager by inject()

    override fun onCreate() {
        super.onCreate()
        // Raises the main thread's scheduling priority for the rest of the process.
        Thread.currentThread().priority = Thread.MAX_PRIORITY

        DebugUtils.initLoggers()

        // This must run before the four manager calls below, since those read the injected fields.
        initKoin()
        initKotpref()
        initCoil()

        webRtcCallManager.init()
        oneSignalHelper.init(this)
        walletConnectManager.initializeCore()
        appNotificationManager.init()
    }

    private fun initKotpref() {
        Kotpref.init(this)
    }

    private fun initKoin() {
        GlobalContext.startKoin {
            androidLogger()
            androidContext(this@App)
            modules(allModules())
        }
    }

    private fun initCoil() = Coil.setImageLoader(CoilImageLoaderFactory(this))
}
