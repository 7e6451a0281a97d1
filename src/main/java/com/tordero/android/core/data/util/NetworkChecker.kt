/*
 * Reports whether the device currently has a connected active network, asking ConnectivityManager
 * afresh on every read.
 */
package com.tordero.android.core.data.util

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

class NetworkChecker(private val context: Context) {

    val isConnected: Boolean
        get() {
            val connectivityManager =
                ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }
}
