/*
 * Turns an upload request into a WorkManager job and back: the request is stored as JSON plus its
 * runtime class name in the work's input Data, and getUploadRequest rebuilds it from that Data
 * with the same Gson copy.
 */
package com.tordero.android.content_creation.data

import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.tordero.android.content_creation.data.model.PublicationUploadRequest
import com.tordero.android.content_creation.data.model.ShortVideoUploadRequest
import com.tordero.android.content_creation.data.model.UploadRequest
import com.tordero.android.content_creation.data.workers.UploadPublicationWorker
import com.tordero.android.content_creation.data.workers.UploadShortVideoWorker
import java.util.concurrent.TimeUnit

class UploadWorkerRequestHelper(gson: Gson) {

    // Uri is abstract, so Gson cannot rebuild it: the request's URIs travel as their string form.
    private val gson: Gson = gson.newBuilder().registerTypeHierarchyAdapter(Uri::class.java, object : TypeAdapter<Uri>() {
        override fun write(out: JsonWriter, value: Uri) { out.value(value.toString()) }
        override fun read(reader: JsonReader): Uri = Uri.parse(reader.nextString())
    }.nullSafe()).create()

    fun createWorkerRequest(uploadRequest: UploadRequest): OneTimeWorkRequest {
        val uploadRequestString = gson.toJson(uploadRequest)
        // The JSON must fit WorkManager's 10 KB Data limit, or build throws.
        val inputData = Data.Builder()
                .putString(KEY_UPLOAD_REQUEST, uploadRequestString)
                .putString(KEY_UPLOAD_REQUEST_CLASS, uploadRequest.javaClass.name)
                .build()
        // This when has no else branch, so UploadRequest is sealed; a new subtype won't compile
        // until it gets a worker here.
        val builder = when (uploadRequest) {
            is ShortVideoUploadRequest -> OneTimeWorkRequestBuilder<UploadShortVideoWorker>()
            is PublicationUploadRequest -> OneTimeWorkRequestBuilder<UploadPublicationWorker>()
        }

        // The work id equals requestId, so that id finds the work; retries wait 30, 60, 90 s and
        // so on, and runs wait for a network connection.
        return builder
                .setInputData(inputData)
                .setId(uploadRequest.requestId)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .build()
    }

    /**
     * The cast is unchecked: T must match the stored class, or a ClassCastException appears where
     * the result is used; an unresolvable class name makes Class.forName throw.
     */
    fun <T : UploadRequest> getUploadRequest(inputData: Data): T {
        val uploadRequestString = inputData.getString(KEY_UPLOAD_REQUEST)
                ?: throw IllegalStateException("No upload request data found in the given input data")

        val uploadRequestClass = inputData.getString(KEY_UPLOAD_REQUEST_CLASS)
                ?: throw IllegalStateException("Couldn't determine upload request type from the given input data")

                return gson.fromJson(uploadRequestString, Class.forName(uploadRequestClass)) as T
    }

    companion object {
        /**
         * Renaming these strands work already queued under the old keys.
         */
        const val KEY_UPLOAD_REQUEST = "UploadWorker.keys.uploadRequest"
        const val KEY_UPLOAD_REQUEST_CLASS = "UploadWorker.keys.uploadRequestClass"
    }
}
