/*
 * Reads one named column from a cursor's first row, returning null for an empty cursor or a
 * missing column.
 */
package com.tordero.android.util

import android.database.Cursor

inline fun <T> Cursor.getFirst(columnName: String, action: Cursor.(columnIndex: Int) -> T): T? {
    val columnIndex = if (moveToFirst()) {
        getColumnIndex(columnName)
    } else {
        -1
    }

    return if (columnIndex >= 0) action(columnIndex) else null
}
