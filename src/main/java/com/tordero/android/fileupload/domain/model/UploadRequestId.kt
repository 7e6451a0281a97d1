/*
 * Identifies an upload request by a type and a UUID, joined into a string id such as "messenger:"
 * followed by the UUID. That id alone defines equality and hashing, and parse reverses the format.
 */
package com.tordero.android.fileupload.domain.model

import java.io.Serializable
import java.util.UUID

/**
 * Contains data about the request to files that uploaded to the server
 */
class UploadRequestId(
    val type: Type,
    uuid: UUID,
) : Serializable {
    val id: String
    val uuid: UUID = uuid

    /**
     * New requests get a random UUID.
     */
    constructor(
        type: Type,
    ) : this(
        type = type,
        uuid = UUID.randomUUID(),
    )

    init {
        id = createId(type, uuid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadRequestId

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "UploadRequestId(id='$id')"
    }

    enum class Type(val typePrefix: String) {
        Messenger("messenger")
        ;

        companion object {
            fun fromString(type: String): Type {
                // An unknown prefix throws NoSuchElementException.
                return entries.first { it.typePrefix == type }
            }
        }
    }

    companion object {
        private const val ID_SEPARATOR = ":"

        fun parse(id: String): UploadRequestId {
            // UUID text has no colon, so a well-formed id splits into exactly two parts. Fewer
            // parts throw IndexOutOfBoundsException, and any extra parts are ignored.
            val (typePrefix, uuid) = id.split(ID_SEPARATOR)
            val type = Type.fromString(typePrefix)

            return UploadRequestId(
                type = type,
                uuid = UUID.fromString(uuid),
            )
        }

        fun isOfType(id: String, type: Type): Boolean {
            // Checks only the leading prefix, not the separator or the UUID.
            return id.startsWith(type.typePrefix)
        }

        private fun createId(type: Type, uuid: UUID): String {
            return "${type.typePrefix}$ID_SEPARATOR${uuid}"
        }
    }
}
