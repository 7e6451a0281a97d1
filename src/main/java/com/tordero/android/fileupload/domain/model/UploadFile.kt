/*
 * Pairs a file path with the multipart part name it is uploaded under.
 */
package com.tordero.android.fileupload.domain.model

import com.tordero.android.core.data.files.FilePath

data class UploadFile(
    val filePath: FilePath,
    val partName: String,
)
