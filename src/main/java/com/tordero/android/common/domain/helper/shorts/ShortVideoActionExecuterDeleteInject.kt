package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.umma_shorts.domain.usecase.DeleteShortVideoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Лямбда для лінивого отримання [DeleteShortVideoUseCase] з Koin.
 *
 * - [qualifier] — кваліфікатор реєстрації, може бути null.
 * - [parameters] — параметри для фабрики, можуть бути null.
 */
class ShortVideoActionExecuterDeleteInject(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Any?> {

    /**
     * Делегуємо у KoinJavaComponent.get з переданими кваліфікатором і параметрами.
     */
    override fun invoke(): Any? {
        // Koin lookup runs on every invoke, not at construction, so Koin must already be started;
        // a missing DeleteShortVideoUseCase registration fails at this call. Callers must cast the
        // Any? result.
        return KoinJavaComponent.get(
            /* clazz = */ DeleteShortVideoUseCase::class.java,
            /* qualifier = */ qualifier,
            /* parameters = */ parameters,
        )
    }
}
