/*
 * Sealed marker type, so every implementation must live in this package and module.
 */
package com.tordero.android.feed.data.model

sealed interface RepostedPublicationNetModel
