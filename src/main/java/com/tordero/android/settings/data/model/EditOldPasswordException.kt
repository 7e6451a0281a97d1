/*
 * Checked exception whose companion fixes the related API status at 400.
 */
package com.tordero.android.settings.data.model

class EditOldPasswordException : Exception(){
    companion object{
        const val API_STATUS = 400
    }
}
