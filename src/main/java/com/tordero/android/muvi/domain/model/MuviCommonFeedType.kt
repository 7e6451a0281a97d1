/*
 * Distinguishes the two common feed variants, top and new.
 */
package com.tordero.android.muvi.domain.model

enum class MuviCommonFeedType {
    Top,
    New
}
