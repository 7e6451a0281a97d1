/*
 * Persists the user id, gender, access token and web socket hash as Kotpref-backed preferences.
 */
package com.tordero.android.auth.data.pref

import android.annotation.SuppressLint
import com.chibatching.kotpref.KotprefModel

@SuppressLint("StaticFieldLeak")
object AuthPref : KotprefModel() {

    /**
     * Reads as -1 until an id is saved.
     */
    var idUser by longPref(
        default = -1,
        key = "id_user"
    )
    var gender by stringPref(
        key = "gender"
    )
    var accessToken by stringPref(
        key = "access_token"
    )
    var webSocketHash by stringPref(
        key = "web_socket_hash"
    )

}
