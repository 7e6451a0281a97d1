/*
 * Supplies the current locale to the domain layer by delegating each call to the currentLocale
 * extension on the injected Context.
 */
package com.tordero.android.common.data.repository

import android.content.Context
import com.tordero.android.common.domain.repository.CommonRepository
import com.tordero.android.core.presentation.extension.currentLocale
import java.util.Locale

class CommonRepositoryImpl(private val context: Context) : CommonRepository {

    override fun getCurrentLocale(): Locale = context.currentLocale
}
