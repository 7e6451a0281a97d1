package com.tordero.android.core.presentation.design_system.user

/** Whether an avatar shows the online dot. */
enum class UserOnlineStatus { None, Online }
