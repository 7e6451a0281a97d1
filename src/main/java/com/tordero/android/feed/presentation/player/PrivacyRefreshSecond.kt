/*
 * Rebinds PlayerViewModel content after the server's differing privacy result is stored.
 */
package com.tordero.android.feed.presentation.player

internal class PrivacyRefreshSecond(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.bindContent()
    }
}
