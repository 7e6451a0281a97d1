/*
 * Returns the current locale by delegating to the common repository, adding no logic of its own.
 */
package com.tordero.android.common.domain.usecase

import com.tordero.android.common.domain.repository.CommonRepository
import java.util.Locale

class GetCurrentLocaleUseCase(
    private val commonRepository: CommonRepository
) {

    operator fun invoke(): Locale {
        return commonRepository.getCurrentLocale()
    }

}
