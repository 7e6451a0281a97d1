/*
 * Base for coroutine workers that rebuild their typed upload request from the JSON that
 * FileUploadWorkRequestHelper stores in the input data. Subclasses supply uploadRequestClass,
 * which sets the Gson target type.
 */
package com.tordero.android.fileupload.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.tordero.android.fileupload.data.util.FileUploadWorkRequestHelper
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import kotlin.reflect.KClass
import org.koin.java.KoinJavaComponent

abstract class BaseFileUploadWorker<T : FileUploadRequest>(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /**
     * Fetched from Koin on first use, so Koin must be started before a worker reads uploadRequest.
     */
    protected val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<Gson>(Gson::class.java)
    }

    protected val uploadRequest: T
        get() {
            // The JSON is parsed again on every access, and missing data throws
            // IllegalStateException.
            val requestJson = checkNotNull(
                inputData.getString(FileUploadWorkRequestHelper.WORKER_DATA_KEY_REQUEST)
            ) { "No request json data found" }

            return gson.fromJson(requestJson, uploadRequestClass.java)
        }

    protected abstract val uploadRequestClass: KClass<T>
}
