/*
 * A private FollowingsViewModel extension that delegates to bindContent and returns its result.
 */
package com.tordero.android.user.presentation.followings

private fun FollowingsViewModel.cancelFollowingUserRebind() = bindContent()
