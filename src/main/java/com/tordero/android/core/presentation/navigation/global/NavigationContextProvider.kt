/*
 * Declares a source of the alligator NavigationContext that an implementer supplies.
 */
package com.tordero.android.core.presentation.navigation.global

import me.aartikov.alligator.NavigationContext

interface NavigationContextProvider {
    val navigationContext: NavigationContext
}
