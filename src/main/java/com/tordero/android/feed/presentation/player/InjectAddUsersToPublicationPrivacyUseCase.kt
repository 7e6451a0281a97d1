/*
 * Resolves AddUsersToPublicationPrivacyUseCase from the global Koin container each time this
 * object is called as a function.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAddUsersToPublicationPrivacyUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> AddUsersToPublicationPrivacyUseCase? {
    /**
     * A null qualifier picks the unqualified definition, and a non-null parameters lambda is
     * handed to Koin for this lookup.
     */
    override fun invoke(): AddUsersToPublicationPrivacyUseCase? =
        KoinJavaComponent.get(AddUsersToPublicationPrivacyUseCase::class.java, qualifier, parameters)
}
