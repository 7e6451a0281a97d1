/*
 * Factory lambda; each call returns a new, empty HashMap of Int-keyed refresh callbacks.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

val MapArrayPaginatorRefreshListenersInit = fun(): HashMap<Int, (refreshing: Boolean) -> Unit> = HashMap()
