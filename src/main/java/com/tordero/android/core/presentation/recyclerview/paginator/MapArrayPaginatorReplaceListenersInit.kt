/*
 * Factory lambda returning a new empty map typed with star projections, so entries cannot be put
 * without a cast.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

val MapArrayPaginatorReplaceListenersInit = fun(): HashMap<*, *> = HashMap<Any, Any>()
