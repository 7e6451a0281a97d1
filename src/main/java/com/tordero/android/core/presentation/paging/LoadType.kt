package com.tordero.android.core.presentation.paging

/**
 * Paging load type.
 *
 */

enum class LoadType {

    /**
     * Complete reload.
     */

    Refresh,

    /**
     * Append data at the end.
     */

    Append,

    /**
     * Insert data at the beginning.
     */

    Prepend,

}
