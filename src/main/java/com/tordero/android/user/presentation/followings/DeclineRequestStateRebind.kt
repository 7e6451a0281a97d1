package com.tordero.android.user.presentation.followings

/**
 * Rebinds all content through bindContent(), not only the declined request.
 */
private fun FollowingsViewModel.declineRequestStateRebind() = bindContent()
