package com.tordero.android.user.presentation.followings

/**
 * Rebinds all content through bindContent(), not only the followers list.
 */
private fun FollowingsViewModel.removeUserFromFollowersRebind() = bindContent()
