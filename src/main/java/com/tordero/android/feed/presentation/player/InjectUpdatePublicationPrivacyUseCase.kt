/*
 * Provides UpdatePublicationPrivacyUseCase from the global Koin container whenever this function
 * object is invoked.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectUpdatePublicationPrivacyUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> UpdatePublicationPrivacyUseCase? {
    /**
     * The qualifier and the parameters lambda go to Koin as given, and both may be null.
     */
    override fun invoke(): UpdatePublicationPrivacyUseCase? =
        KoinJavaComponent.get(UpdatePublicationPrivacyUseCase::class.java, qualifier, parameters)
}
