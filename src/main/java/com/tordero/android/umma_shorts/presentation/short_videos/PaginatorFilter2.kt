package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

/**
 * Same id-membership predicate as filter1: true when the video's id is a key of the captured map.
 */
fun filter2(videosMap: Map<Long, ShortVideoModel>) = { it: ShortVideoModel -> videosMap.containsKey(it.id) }
