/*
 * Groups app-wide result events as singleton objects, each extending ResultEvent with the payload
 * type it carries. The four action events wrap an action together with an optional error. Wallet
 * and upload events use marker types for their variants. Confirmation results carry a tag, button
 * flags and an optional Serializable payload that the two extension helpers cast back to a
 * concrete type.
 */
package com.tordero.android.core.domain.util

import com.tordero.android.auth.presentation.verification.viewmodel.CodeVerificationResult
import com.tordero.android.common.domain.helper.comments.CommentAction
import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import com.tordero.android.common.domain.helper.publications.PublicationAction
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.muvi.domain.model.MuviCategoryModel
import com.tordero.android.other.presentation.option_picker.delegate.SelectableItemUiModel
import com.tordero.android.settings.domain.model.CountryModel
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable

object Events {

    object UserActionEvent : ResultEvent<UserAction>()

    object ShortVideoActionEvent : ResultEvent<ShortVideoActionEvent.Data>() {

        /**
         * The action is set even on failure, so subscribers must check isError before treating the
         * action as completed.
         */
        class Data(
            val action: ShortVideoAction,
            val error: Throwable?
        ) {
            fun isError(): Boolean = error != null
        }
    }

    object PublicationActionEvent : ResultEvent<PublicationActionEvent.Data>() {

        class Data(
            val action: PublicationAction,
            val error: Throwable?
        ) {

            fun isError(): Boolean = error != null
        }
    }

    object CommentReplyActionEvent : ResultEvent<CommentReplyActionEvent.Data>() {

        class Data(
            val action: CommentReplyAction,
            val error: Throwable?
        ) {

            fun isError(): Boolean = error != null
        }
    }

    object CommentActionEvent : ResultEvent<CommentActionEvent.Data>() {

        class Data(
            val action: CommentAction,
            val error: Throwable?
        ) {

            fun isError(): Boolean = error != null
        }
    }

    object WalletEvent : ResultEvent<WalletEvent.Type>() {

        /**
         * Plain interface, not sealed, so a when over Type needs an else branch besides
         * WalletLinked and WalletUnlinked.
         */
        interface Type

        @JvmInline
        value class WalletLinked(
            val walletAddress: String
        ) : Type

        object WalletUnlinked : Type
    }

    object MuviCategorySelectedEvent : ResultEvent<MuviCategoryModel>()

    object CodeVerificationSuccess : ResultEvent<CodeVerificationResult>()

    object CodeVerificationError : ResultEvent<CodeVerificationResult>()

    object ContentUploadedEvent : ResultEvent<ContentUploadedEvent.ContentType>() {

        /**
         * Sealed, so a when over ContentType can cover Publication and Muvi exhaustively without
         * an else branch.
         */
        sealed interface ContentType {

            object Publication : ContentType

            object Muvi : ContentType
        }
    }

    object PickedOption : ResultEvent<Pair<SelectableItemUiModel, Screens.OptionPicker>>()

    object ViewerChange : ResultEvent<UserModel>()

    /**
     * The payload type is nullable, so subscribers must handle a null phone string.
     */
    object PhoneInputComplete : ResultEvent<String?>()

    object PickedCountry : ResultEvent<CountryModel>()

    object ActionConfirmation : ResultEvent<ActionConfirmation.Result>() {

        /**
         * The data is typed only as Serializable; readers recover the concrete type through
         * unwrapPayload or unwrapPayloadOrThrow.
         */
        @JvmInline
        value class Payload(val data: Serializable)

        /**
         * positiveClicked, negativeClicked and canceled are separate flags; nothing here enforces
         * that exactly one of them is true.
         */
        data class Result(
            val requestTag: Serializable,
            val positiveClicked: Boolean,
            val negativeClicked: Boolean,
            val canceled: Boolean,
            val payload: Payload?
        )

        /**
         * Unwraps payload data cast to given type [T].
         *
         * Returns null if payload is null or its data isn't of type [T].
         */
        inline fun <reified T : Serializable> Result.unwrapPayload() = payload?.data as? T

        /**
         * Unwraps payload data cast to given type [T].
         *
         * THROWS CAST EXCEPTION IF PAYLOAD DATA ISN'T OF TYPE [T]!
         *
         * THROWS ISE IF PAYLOAD IS NULL!
         */
        inline fun <reified T : Serializable> Result.unwrapPayloadOrThrow(): T {
            // The smart cast after this check is what lets the next line read payload.data without
            // a null-safe call.
            check(payload != null) { "Couldn't unwrap payload data since payload is null" }
            // T is reified, so the cast checks the real class at the call site; for example, a
            // String payload read as Int fails here rather than later.
            return payload.data as T
        }
    }

    object ConfirmAction : ResultEvent<ConfirmAction.ConfirmActionModel>() {

        /**
         * Identifies the request by an Int, unlike ActionConfirmation, which uses a Serializable
         * requestTag plus a payload.
         */
        class ConfirmActionModel(
            val idConfirm: Int,
            val positiveButtonClicked: Boolean,
            val negativeButtonClicked: Boolean,
            val canceled: Boolean
        )
    }

    object TerminateUserSession : ResultEvent<Long>()
}
