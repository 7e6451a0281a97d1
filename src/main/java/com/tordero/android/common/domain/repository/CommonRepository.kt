/*
 * Declares the source for the locale the app currently uses.
 */
package com.tordero.android.common.domain.repository

import java.util.Locale

interface CommonRepository {

    fun getCurrentLocale(): Locale

}
