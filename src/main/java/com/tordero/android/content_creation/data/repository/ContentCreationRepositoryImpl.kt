/*
 * Sends content-creation requests to two API interfaces and maps their responses to domain models;
 * the requests cover new posts, short videos, post edits, mention search and privacy-user lists.
 * Every public method switches to ioDispatcher through withContext before calling the API. The two
 * upload methods build a MultipartRequestBody from text fields, made with
 * MultipartRequestFields.create, and from files that resourceManager resolves from Uris. The
 * caller's MutableSharedFlow is handed to that body for upload progress. Request field names and
 * the image size limit are companion constants.
 */
package com.tordero.android.content_creation.data.repository

import android.net.Uri
import com.tordero.android.content_creation.data.api.ContentCreationApi
import com.tordero.android.content_creation.data.api.CreatePublicationApi
import com.tordero.android.content_creation.data.error.ContentCreationApiException
import com.tordero.android.content_creation.data.model.toDomain
import com.tordero.android.content_creation.domain.model.UserGeneralModel
import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.core.data.multipart.MultipartRequestBody
import com.tordero.android.core.data.multipart.MultipartRequestFields
import com.tordero.android.core.data.multipart.MultipartRequestFiles
import com.tordero.android.core.data.multipart.UploadProgress
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.util.FileCompressor
import com.tordero.android.core.domain.di.getIoDispatcher
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.data.mapper.PublicationModelMapper
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.util.isImage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds no mutable state; each call depends only on its arguments and the injected collaborators.
 */
internal class ContentCreationRepositoryImpl(
    private val fileCompressor: FileCompressor,
    private val resourceManager: ResourceManager,
    private val contentCreationApi: ContentCreationApi,
    private val createPublicationApi: CreatePublicationApi,
    private val publicationModelMapper: PublicationModelMapper,
): ContentCreationRepository {

    /**
     * Returns the raw ApiStatusResponse without checking its status, so callers must inspect it
     * themselves.
     */
    override suspend fun uploadNewPublication(
        content: String,
        privacyState: PrivacyState,
        idsUserForPrivacy: List<Long>,
        feeling: PublicationModel.Feeling?,
        mediaUris: List<Uri>,
        idInnerPublication: Long?,
        progressEmitter: MutableSharedFlow<UploadProgress>
    ): ApiStatusResponse = withContext(ioDispatcher) {

        // An empty mediaUris list yields a null files part, so the request carries only text
        // fields.
        val filesBody: MultipartRequestFiles? = if (mediaUris.isEmpty()) null else {
            // mapNotNull drops every Uri that toFile cannot resolve, so three Uris with one
            // unresolvable give two files. Only images are compressed, toward
            // MAX_IMAGE_SIZE_IN_BYTES; other files pass through unchanged.
            val files = mediaUris.mapNotNull { resourceManager.toFile(it) }
                .map { if (it.isImage()) fileCompressor.compress(it, MAX_IMAGE_SIZE_IN_BYTES) else it }

            // All files share the single array-style key postFile[], so the server receives them
            // as one list.
            MultipartRequestFiles(
                key = REQUEST_FIELD_FILES,
                files = files
            )
        }

        val commonFields = MultipartRequestFields.create {
            // The server_key pair is sent first in both upload requests.
            add(SERVER_KEY.first, SERVER_KEY.second)
            add(REQUEST_FIELD_TEXT, content)
            add(REQUEST_FIELD_PRIVACY, PrivacyUtil.toData(privacyState))
            // idInnerPublication is passed as given, including when it is null.
            add(INNER_POST_ID, idInnerPublication)
            add(REQUEST_FIELD_FEELING_TYPE, FEELING_TYPE)
            add(REQUEST_FIELD_FEELING, feeling?.id)
            // addAll sends each selected user id under the same selected_users key.
            addAll(REQUEST_FIELD_PRIVACY_USERS, idsUserForPrivacy)
        }

        // progressEmitter is passed by name because the files part sits in the vararg position
        // between fields and the emitter.
        val multipartRequestBody = MultipartRequestBody(commonFields, filesBody, progressEmitter = progressEmitter)

        createPublicationApi.createPublication(multipartRequestBody)
    }

    /**
     * Unlike the upload methods, this one checks the status and fails by throwing.
     */
    override suspend fun editPublication(
        publicationId: Long,
        newText: String,
        privacyState: PrivacyState,
        privacyUsersIds: List<Long>
    ): PublicationModel {
        return withContext(ioDispatcher) {
            val response = contentCreationApi.editPublication(
                publicationId,
                newText,
                PrivacyUtil.toData(privacyState),
                privacyUsersIds
            )

            // Any status other than 200 throws ContentCreationApiException with the publication id
            // and status in its message, and the mapper never runs.
            if (response.apiStatus != 200) {
                throw ContentCreationApiException("Failed to edit publication $publicationId. status=${response.apiStatus}")
            }

            // The mapper runs only after a 200 status.
            publicationModelMapper.map(response.data)
        }
    }

    /**
     * Returns the response's data mapped to UserGeneralModel with no status check.
     */
    override suspend fun getMentionList(query: String): List<UserGeneralModel> = withContext(ioDispatcher) {
        return@withContext contentCreationApi.getMentionList(query).data.toDomain()
    }

    /**
     * privacyState is converted through PrivacyUtil.toData before it is sent, and idPublication
     * may be null.
     */
    override suspend fun getUsersPublicationPrivacy(
        page: Int,
        idPublication: Long?,
        privacyState: PrivacyState,
    ): List<UserModel> = withContext(ioDispatcher) {
        return@withContext contentCreationApi.getUsersPublicationPrivacy(
            page,
            idPublication,
            PrivacyUtil.toData(privacyState)
        ).data.toDomain()
    }

    /**
     * Same as getUsersPublicationPrivacy, but also sends a search string to filter the users.
     */
    override suspend fun getAllUsersPublicationPrivacy(
        page: Int,
        idPublication: Long?,
        search: String,
        privacyState: PrivacyState,
    ): List<UserModel> = withContext(ioDispatcher) {
        return@withContext contentCreationApi.getAllUsersPublicationPrivacy(
            page,
            idPublication,
            search,
            PrivacyUtil.toData(privacyState)
        ).data.toDomain()
    }

    /**
     * privacyState is already a String here and is forwarded without conversion.
     */
    override suspend fun getAllUsersShortVideoPrivacy(
        page: Int,
        idShortVideo: Long,
        privacyState: String
    ): List<UserModel> = withContext(ioDispatcher) {
        return@withContext contentCreationApi.getAllUsersShortVideoPrivacy(
            page,
            idShortVideo,
            privacyState
        ).data.toDomain()
    }


    override suspend fun getUsersShortVideoPrivacy(
        page: Int,
        idShortVideo: Long,
        privacyState: String
    ): List<UserModel> = withContext(ioDispatcher) {
        return@withContext contentCreationApi.getUsersShortVideoPrivacy(
            page,
            idShortVideo,
            privacyState
        ).data.toDomain()
    }

    /**
     * The video Uri is required and the preview Uri is optional.
     */
    override suspend fun uploadUmmaShort(
        previewUri: Uri?,
        ummaShortUri: Uri,
        description: String,
        privacyState: PrivacyState,
        idsUserForPrivacy: List<Long>,
        progressEmitter: MutableSharedFlow<UploadProgress>
    ): ApiStatusResponse = withContext(ioDispatcher) {

        // Sends description and privacy_type, not the postText and postPrivacy keys used for
        // posts, and has no feeling or parent fields.
        val commonFields = MultipartRequestFields.create {
            add(SERVER_KEY.first, SERVER_KEY.second)
            add(REQUEST_FIELD_DESCRIPTION, description)
            add(REQUEST_FIELD_PRIVACY_TYPE, PrivacyUtil.toData(privacyState))
            addAll(REQUEST_FIELD_PRIVACY_USERS, idsUserForPrivacy)
        }

        // An unresolvable video Uri throws IllegalStateException before any request is built.
        val videoFile = resourceManager.toFile(ummaShortUri)
            ?: throw IllegalStateException("Invalid video file")

        val videoFilesBody = MultipartRequestFiles(
            key = REQUEST_FIELD_VIDEO,
            files = listOf(videoFile)
        )

        // A null previewUri leaves previewFilesBody null. A non-null Uri that cannot be resolved
        // throws instead.
        val previewFilesBody = previewUri?.let {
            val previewFile = resourceManager.toFile(previewUri)
                ?: throw IllegalStateException("Invalid preview file")

            MultipartRequestFiles(
                key = REQUEST_FIELD_PREVIEW,
                files = listOf(previewFile)
            )
        }

        // The video part comes first in the spread array, followed by the preview part, which may
        // be null.
        val multipartRequestBody = MultipartRequestBody(
            fields = commonFields,
            partFilesList = *arrayOf(videoFilesBody, previewFilesBody),
            progressEmitter = progressEmitter
        )

        createPublicationApi.createUmmaShort(multipartRequestBody)
    }

    /**
     * Form field names shared by both multipart upload methods.
     */
    companion object {
        private val SERVER_KEY = "server_key" to "YOUR_SERVER_KEY"
        private const val REQUEST_FIELD_DESCRIPTION = "description"
        private const val REQUEST_FIELD_TEXT = "postText"
        private const val REQUEST_FIELD_PRIVACY = "postPrivacy"
        private const val REQUEST_FIELD_FILES = "postFile[]"
        private const val REQUEST_FIELD_VIDEO = "video"
        private const val REQUEST_FIELD_PREVIEW = "preview"
        private const val REQUEST_FIELD_PRIVACY_TYPE = "privacy_type"
        private const val INNER_POST_ID = "parent_id"
        private const val FEELING_TYPE = "feelings"
        private const val REQUEST_FIELD_FEELING_TYPE = "feeling_type"
        private const val REQUEST_FIELD_FEELING = "feeling"
        private const val REQUEST_FIELD_PRIVACY_USERS = "selected_users"
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes; the Long suffix makes the product a Long.
         */
        private const val MAX_IMAGE_SIZE_IN_BYTES = 5 * 1024 * 1024L

    }

    /**
     * Declared after the methods but set during construction, before any method can run.
     */
    private val ioDispatcher: CoroutineDispatcher = getIoDispatcher()
}
