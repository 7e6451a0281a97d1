/*
 * Lists the two sort modes for shorts, each with a fixed Long id: subscriptions 1, recommendations
 * 2.
 */
package com.tordero.android.umma_shorts.domain.model

private const val SUBSCRIPTIONS_ID = 1L

private const val RECOMMENDATIONS_ID = 2L

enum class UmmaShortsSortMethods(
    val id: Long,
) {
    SUBSCRIPTIONS(SUBSCRIPTIONS_ID),

    RECOMMENDATIONS(RECOMMENDATIONS_ID),
}
