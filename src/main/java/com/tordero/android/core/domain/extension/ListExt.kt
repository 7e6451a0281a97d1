package com.tordero.android.core.domain.extension

/** Removes the first element matching [predicate]; true when one was removed. */
fun <T> MutableList<T>.removeFirst(predicate: (T) -> Boolean): Boolean {
    val index = indexOfFirst(predicate)
    if (index == -1) return false
    removeAt(index)
    return true
}
