package com.tordero.android.core.domain.util.text

import java.util.regex.Pattern

/**
 * Patterns of [TextExtractor]. Group numbers are what the extractor reads: in [VALID_URL]
 * 2 = the character before, 3 = URL, 4 = protocol, 5 = host; in [VALID_HASHTAG] and
 * [VALID_MENTION] 3 = the tag or user name after its marker (group 2).
 */
object TextExtractorRegex {

    private const val LABEL = "[\\p{L}\\p{N}](?:[\\p{L}\\p{N}\\-]*[\\p{L}\\p{N}])?"

    val VALID_URL: Pattern = Pattern.compile(
        "((^|[^\\p{L}\\p{N}@#$＠＃.\\-/_]))" +
            "((https?://)?($LABEL(?:\\.$LABEL)*\\.\\p{L}{2,})(?::\\d{1,5})?(?:[/?#][^\\s]*)?)",
        Pattern.CASE_INSENSITIVE,
    )

    /** Text just before a URL without protocol that makes it no URL. */
    val INVALID_URL_WITHOUT_PROTOCOL_MATCH_BEGIN: Pattern = Pattern.compile("[-_./]")

    val VALID_HASHTAG: Pattern = Pattern.compile(
        "(^|[^&\\p{L}\\p{N}_])([#＃])([\\p{L}\\p{N}_]*[\\p{L}_][\\p{L}\\p{N}_]*)"
    )

    /** Text just after a hashtag that makes it no hashtag. */
    val INVALID_HASHTAG_MATCH_END: Pattern = Pattern.compile("^(?:[#＃]|://)")

    val VALID_MENTION: Pattern = Pattern.compile(
        "(^|[^\\p{L}\\p{N}_!#$%&*@＠])([@＠])([\\p{L}\\p{N}_]+(?:\\.[\\p{L}\\p{N}_]+)*)"
    )

    /** Text just after a mention that makes it no mention (an e-mail address, a URL). */
    val INVALID_MENTION_MATCH_END: Pattern = Pattern.compile("^(?:[@＠\\p{L}]|://)")
}
