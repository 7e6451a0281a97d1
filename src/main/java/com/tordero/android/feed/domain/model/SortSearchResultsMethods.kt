/*
 * Lists the kinds of search results, each tied to a fixed numeric id from 1 to 4.
 */
package com.tordero.android.feed.domain.model

private const val USERS_ID = 1L
private const val SHORT_VIDEOS_ID = 2L
private const val VIDEOS_ID = 3L
private const val PUBLICATIONS_ID = 4L

enum class SortSearchResultsMethods(val id: Long){
    USERS(USERS_ID),
    SHORT_VIDEOS(SHORT_VIDEOS_ID),
    VIDEOS(VIDEOS_ID),
    PUBLICATIONS(PUBLICATIONS_ID)
}
