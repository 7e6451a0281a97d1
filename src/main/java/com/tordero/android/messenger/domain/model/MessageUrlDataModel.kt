/*
 * Immutable, Java-serializable value holding a link's title, description and src strings.
 */
package com.tordero.android.messenger.domain.model

import java.io.Serializable

data class MessageUrlDataModel(
    val title: String, val description: String, val src: String
) : Serializable
