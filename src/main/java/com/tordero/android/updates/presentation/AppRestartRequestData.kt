/*
 * Data-less singleton case of AppUpdateData; UpdateFragment shows the restart dialog for it.
 */
package com.tordero.android.updates.presentation

object AppRestartRequestData : AppUpdateData
