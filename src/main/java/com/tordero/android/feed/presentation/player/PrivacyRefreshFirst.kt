/*
 * Rebinds PlayerViewModel content after the optimistic privacy change is stored.
 */
package com.tordero.android.feed.presentation.player

internal class PrivacyRefreshFirst(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.bindContent()
    }
}
