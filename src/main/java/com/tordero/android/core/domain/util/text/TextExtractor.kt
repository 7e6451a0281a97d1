/*
 * Finds URLs, hashtags and mentions in plain text and reports each as an Entity with its character
 * range. extractEntitiesList runs the three regex scanners in turn and concatenates their results.
 * It then sorts them by start and drops any entity that overlaps one kept before it. Because the
 * sort is stable, an entity that ties on start with an earlier-added one loses, so URLs beat
 * hashtags and hashtags beat mentions. Each scanner returns early when the text lacks its trigger
 * character, and URLs must also pass a host and length check.
 */
package com.tordero.android.core.domain.util.text

import com.tordero.android.core.domain.util.text.TextExtractorRegex.INVALID_HASHTAG_MATCH_END
import com.tordero.android.core.domain.util.text.TextExtractorRegex.INVALID_MENTION_MATCH_END
import com.tordero.android.core.domain.util.text.TextExtractorRegex.INVALID_URL_WITHOUT_PROTOCOL_MATCH_BEGIN
import com.tordero.android.core.domain.util.text.TextExtractorRegex.VALID_HASHTAG
import com.tordero.android.core.domain.util.text.TextExtractorRegex.VALID_MENTION
import com.tordero.android.core.domain.util.text.TextExtractorRegex.VALID_URL
import java.io.Serializable
import java.net.IDN

object TextExtractor {
    fun extractAllEntities(text: String, extractUrlWithoutProtocol: Boolean = true): TextWithEntities = TextWithEntities(
        text = text,
        entities = extractEntitiesList(text, extractUrlWithoutProtocol)
    )

    fun extractEntitiesList(text: String?, extractUrlWithoutProtocol: Boolean = true): List<Entity> {
        if (text.isNullOrEmpty()) {
            return listOf()
        }
        val entities = mutableListOf<Entity>()
        entities.addAll(extractURLsWithIndices(text, extractUrlWithoutProtocol))
        entities.addAll(extractHashtags(text))
        entities.addAll(extractMentions(text))
        removeOverlappingEntities(entities)
        return entities
    }

    private fun extractURLsWithIndices(text: String, extractUrlWithoutProtocol: Boolean): List<Entity> {
        if (text.isEmpty()) {
            return listOf()
        }
        // This is a quick precheck: if the text has no separator character, the regex scan is
        // skipped entirely.
        val separatorChar = if (extractUrlWithoutProtocol) '.' else ':'
        if (text.indexOf(separatorChar) == -1) {
            return listOf()
        }
        val entities = mutableListOf<Entity>()
        val matcher = VALID_URL.matcher(text)
        // VALID_URL groups: 3 = URL, 4 = protocol, 5 = host
        while (matcher.find()) {
            // Skips protocol-less matches when they are disabled or when group 2 matches the
            // invalid-begin pattern; requireNotNull assumes group 2 always takes part in a match.
            if (matcher.group(4).isNullOrEmpty() && (!extractUrlWithoutProtocol || INVALID_URL_WITHOUT_PROTOCOL_MATCH_BEGIN.matcher(requireNotNull(matcher.group(2))).matches())) {
                continue
            }
            val url = requireNotNull(matcher.group(3))
            val protocol = matcher.group(4)
            // The range uses group 3's bounds rather than the whole match, so characters matched
            // by other groups stay outside the entity.
            val start = matcher.start(3)
            val end = matcher.end(3)
            val host = matcher.group(5)
            if (isValidHostAndLength(url.length, protocol, host)) {
                entities.add(Entity(start, end, url, Entity.Type.Url))
            }
        }
        return entities
    }

    private fun extractHashtags(text: String): List<Entity> {
        if (text.isEmpty()) {
            return listOf()
        }
        if (!text.any { char -> char == '#' || char == '＃' }) {
            return listOf()
        }
        val entities = mutableListOf<Entity>()
        val matcher = VALID_HASHTAG.matcher(text)
        while (matcher.find()) {
            // A match is dropped if INVALID_HASHTAG_MATCH_END is found in the text after it.
            val afterHash = text.substring(matcher.end())
            if (INVALID_HASHTAG_MATCH_END.matcher(afterHash).find()) {
                continue
            }
            // Steps start back one character so the range covers the character before group 3
            // while value excludes it; in "hi #cat" with group 3 "cat" at [4,7], the entity is
            // [3,7] with value "cat".
            entities.add(Entity(matcher.start(3) - 1, matcher.end(3), matcher.group(3) ?: continue, Entity.Type.Hashtag))
        }
        return entities
    }

    private fun extractMentions(text: String): List<Entity> {
        if (text.isEmpty()) {
            return listOf()
        }
        if (!text.any { char -> char == '@' || char == '＠' }) {
            return listOf()
        }
        val entities = mutableListOf<Entity>()
        val matcher = VALID_MENTION.matcher(text)
        while (matcher.find()) {
            val afterMentionHash = text.substring(matcher.end())
            if (INVALID_MENTION_MATCH_END.matcher(afterMentionHash).find()) {
                continue
            }
            val username = matcher.group(3)
            // Matches with no group 3, or with a name longer than 60 characters, are skipped.
            if (username == null || username.length > 60) {
                continue
            }
            entities.add(Entity(matcher.start(3) - 1, matcher.end(3), username, Entity.Type.Mention))
        }
        return entities
    }

    private fun removeOverlappingEntities(entities: MutableList<Entity>) {
        // Sorting by start lets one forward pass find all overlaps; subtracting the indices cannot
        // overflow because they are non-negative.
        entities.sortWith { a, b -> a.start - b.start }
        if (entities.isEmpty()) {
            return
        }
        var prev = entities[0]
        val it = entities.iterator()
        it.next()
        while (it.hasNext()) {
            val entity = it.next()
            // prev advances only to kept entities, so [0,10], [5,8], [9,12] keeps only [0,10];
            // ranges that merely touch (end == start) are both kept.
            if (prev.end > entity.start) {
                it.remove()
            } else {
                prev = entity
            }
        }
    }

    /**
     * The length counted is the URL with its host swapped for the ASCII form, plus 8 when there is
     * no protocol. For example, a 20-character URL with host "bücher.de" (9) becoming
     * "xn--bcher-kva.de" (16) gives 20+16-9+8=35.
     */
    private fun isValidHostAndLength(originalUrlLength: Int, protocol: String?, originalHost: String?): Boolean {
        if (originalHost.isNullOrEmpty()) {
            return false
        }
        val originalHostLength = originalHost.length
        val host = try {
            IDN.toASCII(originalHost, IDN.ALLOW_UNASSIGNED)
        } catch (e: IllegalArgumentException) {
            return false
        } catch (e: IndexOutOfBoundsException) {
            return false
        }
        val hostLength = host.length
        if (hostLength == 0) {
            return false
        }
        // Any non-null protocol, even an empty one, adds 0.
        return originalUrlLength.plus(hostLength).minus(originalHostLength).plus(protocol?.run { 0 } ?: URL_GROUP_PROTOCOL_LENGTH) <= MAX_URL_LENGTH
    }

    /**
     * start is inclusive and end is exclusive, matching Matcher bounds. Both are var so holders
     * can shift them.
     */
    data class Entity(
        var start: Int,
        var end: Int,
        val value: String,
        val type: Type
    ) : Serializable {
        enum class Type : Serializable {
            Url, Hashtag, Mention
        }

        /**
         * Renders as, for example, "Hashtag: cat [3,7]".
         */
        override fun toString(): String {
            return "$type: $value [$start,$end]"
        }
    }
    /**
     * The upper bound for a URL's adjusted length in isValidHostAndLength.
     */
    private const val MAX_URL_LENGTH = 4096
    private const val URL_GROUP_PROTOCOL_LENGTH = 8
}
