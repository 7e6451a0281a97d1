package com.tordero.android.core.presentation.util

import com.tordero.android.R
import org.koin.java.KoinJavaComponent
import java.text.NumberFormat
import java.util.TreeMap
import kotlin.LazyThreadSafetyMode

internal object LocalizationHelper {

    /**
     * Language that numberFormat was last built for; compared on each read to detect a switch.
     */
    private var currentLanguage: Language = LanguageHelper.selectedLanguage

    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }

    /**
     * TreeMap so floorEntry finds the largest threshold not above the number; each value indexes
     * the suffixes string array.
     */
    private val compactNumberFormatSuffixesIndexes by lazy {
        val suffixes = TreeMap<Long, Int>()
        suffixes[1_000L] = 0
        suffixes[1_000_000L] = 1
        suffixes[1_000_000_000L] = 2
        suffixes[1_000_000_000_000L] = 3
        suffixes
    }

    var numberFormat: NumberFormat = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale)
        get() {
            // Rebuild the formatter lazily, only when the selected language has changed since the
            // previous read.
            if (currentLanguage != LanguageHelper.selectedLanguage) {
                currentLanguage = LanguageHelper.selectedLanguage
                field = NumberFormat.getNumberInstance(currentLanguage.locale)
            }
            return field
        }
        private set

    /**
     * Formats number omitting place with zero value of fraction.
     * For example: 1000 -> 1K, 1_000_000 -> 1M
     *
     * @param number must be 0 or positive.
     */
    fun formatCompactNumber(number: Long): String {
        // Negative numbers and Long.MAX_VALUE throw IllegalArgumentException.
        require(number >= 0 && number < Long.MAX_VALUE)
        if (number < 1_000) {
            return numberFormat.format(number)
        }

        // Find the greatest suffix threshold that does not exceed the number.
        val entry = compactNumberFormatSuffixesIndexes.floorEntry(number)
            ?: return numberFormat.format(number)

        // Get suffix and the divider.
        val divider = entry.key
        val suffixIndex = entry.value
        // The suffixes array needs at least four entries, ordered like the thresholds.
        val suffix = resourceManager.getStringArray(R.array.compact_number_format_suffixes)[suffixIndex]
        // Calculate the truncated value simply without using a floating point numbers.
        // Dividing by a tenth of the divider keeps one digit after the point.
        val value = number / (divider / 10)
        // Drop the fraction part when it is zero.
        val strippedFractionPartValue = value % 10
        // Example: 1_250_000 / 100_000 = 12, fraction 2, so 1.2 and "1.2M". 1_000_000 gives 10, so
        // "1M". 1_999 gives 19, so "1.9K", since the value is truncated, not rounded.
        val numberToFormat: Number =
            if (strippedFractionPartValue == 0L) value / 10 else value / 10.0

        return resourceManager.getString(
            R.string.compact_number_format_with_suffix,
            numberFormat.format(numberToFormat),
            suffix
        )
    }
}
