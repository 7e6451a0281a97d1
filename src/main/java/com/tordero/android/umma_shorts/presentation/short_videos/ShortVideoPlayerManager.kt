/*
 * Builds a shared disk cache and a source of looping ExoPlayer instances for short videos, and
 * prefetches the opening bytes of videos into that cache in the background. The Builder either
 * takes a supplied Cache or creates a SimpleCache, puts it in front of the network source, and
 * passes both the cache-backed media source factory and the data source factory to the manager.
 * Players from getVideoPlayer and preload jobs use the same cache, so a preloaded prefix is read
 * from disk when playback starts. Active writers are tracked so release can stop them before it
 * cancels the scope.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import android.content.Context
import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import com.tordero.android.core.domain.di.injectIoDispatcher
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class ShortVideoPlayerManager private constructor(
  private val context: Context,
  private val config: Config,
  private val mediaSourceFactory: MediaSource.Factory,
  private val cacheDataSourceFactory: CacheDataSource.Factory
) {

  private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()
  /**
   * A SupervisorJob keeps one failing preload from cancelling the other preloads or the scope.
   */
  private val job = SupervisorJob()
  private val coroutineScope = CoroutineScope(job + ioDispatcher)
  /**
   * This is a concurrent set because preload coroutines add and remove writers on IO threads while
   * release may iterate it from another thread.
   */
  private val cacheWriters: MutableSet<CacheWriter> =
    Collections.newSetFromMap(ConcurrentHashMap<CacheWriter, Boolean>())

  class Builder(
    val context: Context
  ) {

    var httpDataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory()
    // The default is 7 × 1024 × 1024 = 7,340,032 bytes fetched per preload.
    private var preloadSizeBytes: Long = 7L * 1024 * 1024
    private var maxCacheBytes: Long = 700L * 1024 * 1024
    private var cache: Cache? = null
    private var cacheDir: File? = null
    private var cacheEvictor: CacheEvictor? = null
    private var dbProvider: DatabaseProvider? = null

    fun configure(init: Builder.() -> Unit): Builder {
      init()
      return this
    }

    fun build(): ShortVideoPlayerManager {

      // When a cache is supplied it is used as it is, and maxCacheBytes, cacheEvictor, dbProvider
      // and cacheDir are ignored.
      val exoCache = cache ?: run {
        val evictor = cacheEvictor ?: LeastRecentlyUsedCacheEvictor(maxCacheBytes)
        val provider = dbProvider ?: StandaloneDatabaseProvider(context)

        // The default folder is "shorts" under the app cache directory. Only one SimpleCache may
        // use a folder at a time, so building twice with the same folder fails.
        SimpleCache(
          cacheDir ?: context.cacheDir.buildPath("shorts"),
          evictor,
          provider
        )
      }

      val upstreamFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)

      val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(exoCache)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .setUpstreamDataSourceFactory(upstreamFactory)

      val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

      return ShortVideoPlayerManager(
        context,
        Config(preloadSizeBytes),
        mediaSourceFactory,
        cacheDataSourceFactory
      )
    }
  }

  data class Config(val preloadSizeBytes: Long)

  // Writes only the first preloadSizeBytes of the video into the cache.
  fun preloadVideo(uri: Uri): Job = coroutineScope.launch {
    val dataSpec = DataSpec(uri, 0, config.preloadSizeBytes)
    val cacheWriter = CacheWriter(
      cacheDataSourceFactory.createDataSource(),
      dataSpec,
      null,
      null
    )

    /**
     * The writer is registered before cache() so that release can cancel it partway through.
     */
    cacheWriters.add(cacheWriter)

    try {
      // This blocks the IO thread until the range is cached. A cancel from release ends it with an
      // InterruptedIOException, which the catch below handles.
      cacheWriter.cache()
      Timber.i("Preloaded $uri ${Thread.currentThread().name}")
    } catch (e: IOException) {
      Timber.e(e, "Error preloading requested data $dataSpec")
    } finally {
      // The writer is removed on success, error or cancellation alike.
      cacheWriters.remove(cacheWriter)
    }
  }

  /**
   * Each call creates a new player. Nothing here keeps or releases it.
   */
  fun getVideoPlayer(): ExoPlayer = ExoPlayer.Builder(context)
    .setMediaSourceFactory(mediaSourceFactory)
    .build()
    .apply {
      // The single item repeats, so a short video loops.
      repeatMode = Player.REPEAT_MODE_ONE
    }

  fun release() {
    // Writers are cancelled first because cancelling the scope does not interrupt a blocking
    // cache() call.
    cacheWriters.forEach {
      it.cancel()
    }
    // After this, preloadVideo returns an already-cancelled Job whose block never runs. The cache
    // itself is not released here.
    coroutineScope
      .cancel()
  }
}
