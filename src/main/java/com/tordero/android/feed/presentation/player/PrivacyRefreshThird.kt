/*
 * Rebinds PlayerViewModel content after a failed privacy change is rolled back.
 */
package com.tordero.android.feed.presentation.player

internal class PrivacyRefreshThird(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.bindContent()
    }
}
