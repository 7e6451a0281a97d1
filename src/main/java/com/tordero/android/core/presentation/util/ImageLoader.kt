/*
 * Loads images into views through one lazily created Glide RequestManager, with a placeholder
 * while loading, and can warm the cache.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.tordero.android.R

import org.koin.java.KoinJavaComponent

object ImageLoader {
    /**
     * Built from Koin's Context on first use.
     */
    private val glide: RequestManager by lazy { Glide.with(KoinJavaComponent.get<Context>(Context::class.java)) }

    fun load(imageView: ImageView, url: String?) {
        glide
            .load(url)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)
    }

    fun load(imageView: ImageView, drawable: Drawable?) {
        glide
            .load(drawable)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)
    }

    /**
     * Fetches the URL without a target, so a later load can use the cache.
     */
    fun preload(url: String?) {
        glide
            .load(url)
            .preload()
    }
}
