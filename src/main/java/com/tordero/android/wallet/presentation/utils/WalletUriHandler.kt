/*
 * Opens an external wallet app for a connection URI. It tries a native deep link first, then a
 * universal link, then a Play Store link, and reports whether any of them started an activity.
 * Each handle method builds a Uri, sends an ACTION_VIEW intent through the held Context, and turns
 * an ActivityNotFoundException into Result.Error after logging it with Timber. A null link returns
 * Error without sending any intent.
 */
package com.tordero.android.wallet.presentation.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri

import timber.log.Timber

/**
 * Both link kinds use the "wc" segment and a "uri" query parameter to carry the connection URI.
 */
private const val wcPath: String = "wc"
private const val wcQueryKey: String = "uri"

class WalletUriHandler(private val context: Context) {

    companion object {

        fun fromContext(context: Context): WalletUriHandler {
            return WalletUriHandler(context)
        }

    }

    /**
     * takeIf turns an Error into null, so the Elvis chain falls through to the next handler. It
     * stops at the first Success, and later handlers are not called. For example, a null native
     * link with a working universal link launches only the universal one. If all three fail or are
     * null, the result is Error.
     */
    fun launchWallet(
        connectUri: String,
        nativeLink: String?,
        universalLink: String?,
        playStoreLink: String?
    ): Result =
        handleNativeLink(nativeLink, connectUri).takeIf { result -> result == Result.Success }
            ?: handleUniversalLink(universalLink, connectUri)
                .takeIf { result -> result == Result.Success }
            ?: handleStoreLink(playStoreLink).takeIf { result -> result == Result.Success }
            ?: Result.Error

    fun handleNativeLink(nativeLink: String?, connectUri: String): Result {
        if (nativeLink == null) return Result.Error

        val launchUri = createLaunchUriFromNativeLink(nativeLink, connectUri)

        try {
            // Only ActivityNotFoundException is caught here. Any other exception from
            // startActivity leaves this method.
            launchViewIntent(launchUri)

            return Result.Success
        } catch (ex: ActivityNotFoundException) {
            Timber.e(ex, "Error launching native uri $launchUri")
        }

        return Result.Error
    }

    fun handleUniversalLink(universalLink: String?, connectUri: String): Result {
        if (universalLink == null) return Result.Error

        val launchUri = createLaunchUriFromUniversalLink(universalLink, connectUri)

        try {
            launchViewIntent(launchUri)

            return Result.Success
        } catch (ex: ActivityNotFoundException) {
            Timber.e(ex, "Error launching universal uri $launchUri")
        }

        return Result.Error
    }

    fun handleStoreLink(storeLink: String?): Result {
        if (storeLink == null) return Result.Error

        val launchUri = storeLink.toUri()

        try {
            launchViewIntent(launchUri)

            return Result.Success
        } catch (ex: ActivityNotFoundException) {
            Timber.e(ex, "Error launching store uri $launchUri")
        }

        return Result.Error
    }

    private fun createLaunchUriFromNativeLink(nativeLink: String, uri: String): Uri =
        "${nativeLink}${wcPath}"
            .toUri()
            .buildUpon()
            .appendQueryParameter(wcQueryKey, uri)
            .build()

    /**
     * appendPath adds "wc" as a new path segment with its own slash, so a link ending in /app
     * becomes /app/wc?uri=….
     */
    private fun createLaunchUriFromUniversalLink(universalLink: String, uri: String): Uri =
        universalLink
            .toUri()
            .buildUpon()
            .appendPath(wcPath)
            .appendQueryParameter(wcQueryKey, uri)
            .build()

    private fun launchViewIntent(uri: Uri) =
        context.startActivity(newViewIntent(uri))

    private fun newViewIntent(uri: Uri) =
        Intent(Intent.ACTION_VIEW, uri)

    /**
     * Only these two outcomes exist. The handlers report no reason for a failure.
     */
    enum class Result {
        Success,
        Error
    }

}
