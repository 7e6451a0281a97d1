package com.tordero.android.core.presentation.design_system

import com.tordero.android.core.presentation.util.Key

/**
 * An item of a Compose list; [key] identifies it across list updates (LazyColumn item key).
 */
abstract class BaseComposeUiItem(open val key: Key)
