/*
 * Wraps another resolver, forwards each call unchanged and logs the returned value at debug level.
 * It passes the delegate's filePath to its superclass, so its log lines use the delegate's path.
 */
package com.tordero.android.fileupload.data.resolver

import io.getstream.log.taggedLogger
import java.io.InputStream

internal class DelegatingUploadFileResolver(val delegate: UploadFileResolver) :
    UploadFileResolver(delegate.filePath) {

    private val logger by taggedLogger()

    /**
     * Each value is logged only after the delegate returns, so a failing delegate call throws
     * before anything is logged.
     */
    override fun size(): Long {
        val size = delegate.size()
        logger.d { "size() $size, filePath=$filePath" }
        return size
    }

    override fun inputStream(): InputStream {
        val inputStream = delegate.inputStream()
        logger.d { "inputStream() $inputStream, filePath=$filePath" }
        return inputStream
    }

    override fun contentType(): String {
        val contentType = delegate.contentType()
        logger.d { "contentType() '$contentType', filePath=$filePath" }
        return contentType
    }

    override fun name(): String {
        val name = delegate.name()
        logger.d { "name() '$name', filePath=$filePath" }
        return name
    }
}
