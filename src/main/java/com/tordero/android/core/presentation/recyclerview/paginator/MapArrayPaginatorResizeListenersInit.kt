/*
 * Factory lambda; each call returns a new, empty HashMap of Int-keyed resize callbacks.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

val MapArrayPaginatorResizeListenersInit = fun(): HashMap<Int, (resizing: Boolean) -> Unit> = HashMap()
