package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

/**
 * Builds a predicate that is true for videos whose id is already a key in the captured map.
 */
fun filter1(videosMap: Map<Long, ShortVideoModel>) = { it: ShortVideoModel -> videosMap.containsKey(it.id) }
