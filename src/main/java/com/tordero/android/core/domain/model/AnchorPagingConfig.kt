/*
 * Holds a Long anchor id plus a paging direction that may be null.
 */
package com.tordero.android.core.domain.model

data class AnchorPagingConfig(val anchorId: Long, val direction: PagingDirection?)
