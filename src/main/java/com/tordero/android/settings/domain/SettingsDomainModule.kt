/*
 * Registers the settings use cases with Koin so other code can ask for them by type. Each
 * definition is a factory that builds a new use case every time one is injected. It passes that
 * use case one dependency, which Koin finds with get() among the modules loaded with this one. The
 * created objects share no state, and the order of the definitions has no effect.
 */
package com.tordero.android.settings.domain

import com.tordero.android.settings.domain.usecase.ChangeUserAvatarUseCase
import com.tordero.android.settings.domain.usecase.ConfirmVerificationCodeForEmailChangeUseCase
import com.tordero.android.settings.domain.usecase.DeleteUserAccountUseCase
import com.tordero.android.settings.domain.usecase.DeleteUserAvatarUserCase
import com.tordero.android.settings.domain.usecase.EditPasswordUseCase
import com.tordero.android.settings.domain.usecase.GetBlockedUsersUseCase
import com.tordero.android.settings.domain.usecase.GetLocalCountriesUseCase
import com.tordero.android.settings.domain.usecase.GetRemoteCountriesUseCase
import com.tordero.android.settings.domain.usecase.GetSessionsUseCase
import com.tordero.android.settings.domain.usecase.SendVerificationCodeForEmailChangeUseCase
import com.tordero.android.settings.domain.usecase.TerminateAllSessionsUseCase
import com.tordero.android.settings.domain.usecase.TerminateSessionUseCase
import com.tordero.android.settings.domain.usecase.UpdateAutoDeleteAccountPeriodUseCase
import com.tordero.android.settings.domain.usecase.UpdateAutoTerminateSessionUseCase
import com.tordero.android.settings.domain.usecase.UpdateTwoFactorUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserEducationUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserGeneralInfoUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserNotificationSettingsUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserPersonalInfoUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserPrivacyUseCase
import com.tordero.android.settings.domain.usecase.UpdateUserWorkUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call returns a new Module, which does nothing until it is handed to Koin when the app
 * starts or loaded later.
 */
fun settingsDomainModule(): Module = module {
    // Because these are factories rather than singles, two injection points get separate objects.
    // get() takes its type from the constructor parameter, and if no definition exists for that
    // type, the error appears only when this use case is first requested.
    factory {
        SendVerificationCodeForEmailChangeUseCase(get())
    }
    factory {
        ConfirmVerificationCodeForEmailChangeUseCase(get())
    }
    factory {
        UpdateUserGeneralInfoUseCase(get())
    }
    factory {
        UpdateUserPersonalInfoUseCase(get())
    }
    factory {
        UpdateUserEducationUseCase(get())
    }
    factory {
        UpdateUserPrivacyUseCase(get())
    }
    factory {
        // The local and remote country lookups are separate types, so a caller chooses the source
        // by which one it asks for.
        GetLocalCountriesUseCase(get())
    }
    factory {
        GetRemoteCountriesUseCase(get())
    }
    factory {
        GetBlockedUsersUseCase(get())
    }
    factory {
        EditPasswordUseCase(get())
    }
    factory {
        UpdateUserWorkUseCase(get())
    }
    factory {
        ChangeUserAvatarUseCase(get())
    }
    factory {
        DeleteUserAvatarUserCase(get())
    }
    // These definitions follow the same factory pattern, each written on a single line.
    factory { UpdateTwoFactorUseCase(get()) }
    factory { GetSessionsUseCase(get()) }
    factory { TerminateSessionUseCase(get()) }
    factory { TerminateAllSessionsUseCase(get()) }
    factory { UpdateAutoTerminateSessionUseCase(get()) }
    factory { UpdateAutoDeleteAccountPeriodUseCase(get()) }
    factory { UpdateUserNotificationSettingsUseCase(get()) }
    // These constructors may each need a different dependency type, and get() resolves whichever
    // type the constructor declares.
    factory { DeleteUserAccountUseCase(get()) }

}
