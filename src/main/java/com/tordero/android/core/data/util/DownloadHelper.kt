/*
 * Queues a download from a URL with the system DownloadManager into the public Downloads
 * directory. The file name and MIME type are guessed from the URL's extension. The context comes
 * from Koin, and the manager is resolved lazily on the first download.
 */
package com.tordero.android.core.data.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.tordero.android.R
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.java.KoinJavaComponent

object DownloadHelper {
    private val ctx: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<Context>(Context::class.java)
    }

    /**
     * Nullable because getSystemService returns null when the service is unavailable; resolving it
     * reads ctx, so Koin must supply a Context first.
     */
    private val downloadManager: DownloadManager? by lazy {
        ContextCompat.getSystemService(ctx, DownloadManager::class.java)
    }

    fun download(
        url: String,
        description: String? = null,
    ) {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val fileName = URLUtil.guessFileName(url, null, extension)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        val request = DownloadManager
            .Request(Uri.parse(url))
            .setTitle(ctx.getString(R.string.app_name))
            .apply {
                // Blank or null descriptions are skipped, so the notification shows only the app
                // name title.
                if (!description.isNullOrBlank()) {
                    setDescription(description)
                }
            }
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            .setMimeType(mimeType)
            .setAllowedOverMetered(true)

        // With no DownloadManager nothing is queued; the returned download id is not kept.
        downloadManager?.enqueue(request)
    }
}
