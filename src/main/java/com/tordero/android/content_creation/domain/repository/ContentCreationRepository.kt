/*
 * Declares the suspend operations the content-creation use cases delegate to. They cover paged
 * user lists for publication and short-video privacy, publication upload and edit, short-video
 * upload, and mention lookup. Every method suspends, so it must be called from a coroutine.
 * Short-video privacy is taken as a string, while publication privacy keeps the PrivacyState enum.
 */
package com.tordero.android.content_creation.domain.repository

import android.net.Uri
import com.tordero.android.content_creation.domain.model.UserGeneralModel
import com.tordero.android.core.data.multipart.UploadProgress
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.flow.MutableSharedFlow

interface ContentCreationRepository {
    /**
     * privacyState arrives as the string the short-video use cases build, either exclude_users or
     * include_users.
     */
    suspend fun getAllUsersShortVideoPrivacy(page: Int, idShortVideo: Long, privacyState: String): List<UserModel>

    /**
     * Takes search before privacyState, the reverse of the order
     * GetAllUsersPublicationPrivacyUseCase accepts.
     */
    suspend fun getAllUsersPublicationPrivacy(page: Int, idPublication: Long?, search: String, privacyState: PrivacyState): List<UserModel>

    suspend fun getUsersShortVideoPrivacy(page: Int, idShortVideo: Long, privacyState: String): List<UserModel>

    suspend fun getUsersPublicationPrivacy(page: Int, idPublication: Long?, privacyState: PrivacyState): List<UserModel>

    suspend fun uploadNewPublication(
        content: String,
        privacyState: PrivacyState,
        idsUserForPrivacy: List<Long>,
        feeling: PublicationModel.Feeling?,
        mediaUris: List<Uri>,
        idInnerPublication: Long?,
        progressEmitter: MutableSharedFlow<UploadProgress>
    ): ApiStatusResponse

    /**
     * Returns the edited PublicationModel, not an ApiStatusResponse like the uploads.
     */
    suspend fun editPublication(
        publicationId: Long,
        newText: String,
        privacyState: PrivacyState,
        privacyUsersIds: List<Long>
    ): PublicationModel

    /**
     * previewUri is optional, as in UploadUmmaShortUseCase: null sends no preview part.
     */
    suspend fun uploadUmmaShort(
        previewUri: Uri?,
        ummaShortUri: Uri,
        description: String,
        privacyState: PrivacyState,
        idsUserForPrivacy: List<Long>,
        progressEmitter: MutableSharedFlow<UploadProgress>
    ): ApiStatusResponse

    suspend fun getMentionList(query: String): List<UserGeneralModel>
}
