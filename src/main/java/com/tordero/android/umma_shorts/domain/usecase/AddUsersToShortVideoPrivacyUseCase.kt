/*
 * Passes the users chosen for a short video's privacy list to the repository, turning the
 * PrivacyState enum into the string the repository takes.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class AddUsersToShortVideoPrivacyUseCase(
	private val ummaShortsRepository: UmmaShortsRepository
) {
	/**
	 * Only EXCLUDE_USERS maps to the exclude string. Every other PrivacyState value is sent as the
	 * include string.
	 */
	suspend operator fun invoke(
		idShortVideo: Long,
		selectedUsers: List<Long>,
		privacyState: PrivacyState
	) =
		ummaShortsRepository.addUsersToPrivacyShortVideo(
			idShortVideo = idShortVideo,
			selectedUsers = selectedUsers,
			privacyState = if (privacyState == PrivacyState.EXCLUDE_USERS) PRIVACY_EXCLUDE_USERS else PRIVACY_INCLUDE_USERS
		)

	companion object {
		private const val PRIVACY_EXCLUDE_USERS = "exclude_users"
		private const val PRIVACY_INCLUDE_USERS = "include_users"
	}
}
