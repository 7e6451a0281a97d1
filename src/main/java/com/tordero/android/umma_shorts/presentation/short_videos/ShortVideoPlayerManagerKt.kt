/*
 * Joins the segments with the platform separator under an optional parent directory.
 */
@file:JvmName("ShortVideoPlayerManagerKt")

package com.tordero.android.umma_shorts.presentation.short_videos

import java.io.File

fun File?.buildPath(vararg segments: String) = File(this, segments.joinToString(File.separator))
