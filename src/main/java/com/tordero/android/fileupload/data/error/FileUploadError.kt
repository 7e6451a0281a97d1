/*
 * Signals a failed file upload with a message.
 */
package com.tordero.android.fileupload.data.error

class FileUploadError(message: String): RuntimeException(message)
