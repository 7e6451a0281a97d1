package com.tordero.android.updates.data.error

/**
 * An error that relates to anything failing related to application updates.
 * */
class AppUpdateException(message: String) : Exception(message)
