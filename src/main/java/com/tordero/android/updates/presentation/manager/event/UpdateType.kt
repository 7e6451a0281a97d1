/*
 * Separates forced from soft updates; it is Serializable so it can be stored in serializable
 * containers.
 */
package com.tordero.android.updates.presentation.manager.event

import java.io.Serializable

enum class UpdateType : Serializable {
    Force,
    Soft,
}
