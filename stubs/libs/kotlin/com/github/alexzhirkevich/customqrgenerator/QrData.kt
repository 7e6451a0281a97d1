// Stand-in for com.github.alexzhirkevich.customqrgenerator.QrData (custom-qr-generator, not served
// here): the content a QR code encodes.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {

    fun encode(): String

    class Url(private val url: String) : QrData {
        override fun encode(): String = url
    }
}
