/*
 * Converts message-related values to and from the column values Room stores. Structured values
 * (mentioned users, call data, URL data, waveform) become JSON through the injected Gson, with
 * null kept as null both ways. Chat, message, subtype and media types go through their own string
 * helpers. Each pair of functions has to stay inverse so that a stored value reads back unchanged.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.api.model.MessageCallDataNetModel
import com.tordero.android.messenger.data.api.model.MessageUrlDataNetModel
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.model.MessageSubtype
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.data.utils.MessageMediaTypeHelper
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.user.data.model.SimpleUserNetModel

class MessageTypeConverters(private val gson: Gson) {

    /**
     * Anonymous TypeToken subclasses keep the list element type at runtime, so Gson builds lists
     * of SimpleUserNetModel and Float rather than generic maps or doubles.
     */
    private val mentionedUsersType = object : TypeToken<List<SimpleUserNetModel>?>() {}.type
    private val waveformType = object : TypeToken<List<Float>?>() {}.type

    @TypeConverter
    fun mentionedUsersListToString(users: List<SimpleUserNetModel>?): String? {
        // The null check stores a SQL null instead of the text that Gson would write for a null
        // value.
        if (users != null) {
            return gson.toJson(users)
        }
        return null
    }

    @TypeConverter
    fun stringToMentionedUsersList(string: String?): List<SimpleUserNetModel>? {
        // Gson returns null for a null column, so a message without mentions reads back as null.
        return gson.fromJson(string, mentionedUsersType)
    }

    @TypeConverter
    fun callDataToString(callData: MessageCallDataNetModel?): String? {
        if (callData != null) {
            return gson.toJson(callData)
        }
        return null
    }

    @TypeConverter
    fun stringToCallData(string: String?): MessageCallDataNetModel? {
        return gson.fromJson(string, MessageCallDataNetModel::class.java)
    }

    @TypeConverter
    fun urlDataToString(urlData: MessageUrlDataNetModel?) : String? {
        if (urlData != null) {
            return gson.toJson(urlData)
        }
        return null
    }

    @TypeConverter
    fun stringToUrlData(string: String?): MessageUrlDataNetModel? {
        return gson.fromJson(string, MessageUrlDataNetModel::class.java)
    }

    @TypeConverter
    fun chatTypeToString(chatType: ChatType): String {
        // with(ChatType) brings the ChatType companion into scope so its member extension
        // typeString can be called on the value.
        return with(ChatType) { chatType.typeString() }
    }

    @TypeConverter
    fun stringToChatType(chatType: String): ChatType {
        return ChatType.fromString(chatType)
    }

    @TypeConverter
    fun messageTypeToString(messageType: MessageType): String {
        return with(MessageType) { messageType.typeString() }
    }

    @TypeConverter
    fun stringToMessageType(messageType: String): MessageType {
        return MessageType.fromString(messageType)
    }

    @TypeConverter
    fun messageSubtypeToString(messageSubtype: MessageSubtype?): String? {
        // A null subtype is stored as null, and stringToMessageSubtype receives that null back
        // unchanged.
        return messageSubtype?.let { with(MessageSubtype) { it.subtypeString() } }
    }

    @TypeConverter
    fun stringToMessageSubtype(messageSubtype: String?): MessageSubtype? {
        return MessageSubtype.fromString(messageSubtype)
    }

    @TypeConverter
    fun messageMediaTypeToString(messageMediaType: MessageMediaType) =
        with(MessageMediaTypeHelper) { messageMediaType.toTypeString() }

    @TypeConverter
    fun stringToMessageMediaType(messageMediaType: String): MessageMediaType =
        MessageMediaTypeHelper.getMessageMediaTypeFromTypeString(messageMediaType) ?: MessageMediaType.File

    @TypeConverter
    fun uploadRequestIdToString(requestId: UploadRequestId) =
        requestId.id

    @TypeConverter
    fun stringToUploadRequestId(requestId: String) =
        UploadRequestId.parse(requestId)

    @TypeConverter
    fun waveformToString(waveform: List<Float>?) = waveform?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToWaveform(waveform: String?): List<Float>? {
      return gson.fromJson(waveform, waveformType)
    }
}
