/*
 * Distinguishes two feed kinds: subscriptions and recommendations.
 */
package com.tordero.android.muvi.domain.model

enum class MuviFeedType {
    Subscriptions, Recommendations
}
