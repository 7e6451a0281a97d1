package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

// Intentionally does nothing with the viewed video
val sendVideoViewFunction = { it: ShortVideoModel ->
    }
