package com.tordero.android.user.presentation.uielements

/**
 * Declaration order sets the ordinal values: Emerald is 0 and Purple is 1.
 */
enum class InvestorLevel {
    Emerald, Purple
}
