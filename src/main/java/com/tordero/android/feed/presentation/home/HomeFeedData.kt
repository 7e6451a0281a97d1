/*
 * Keeps an editable home feed as a map from keys to feed items, readable as a plain Map.
 * Publications are top-level entries keyed by ValueKey of their id. Short videos sit inside a
 * ShortVideosList entry's own videos map, and each ShortVideo records its parent's key in listKey.
 * Updates only replace entries that already exist and never insert. Removals through these methods
 * also drop a video list once its videos become empty.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.BaseUserModel

/**
 * All edits write straight into the map passed in, so anyone else holding that map sees them.
 */
@JvmInline
value class HomeFeedData(private val delegate: MutableMap<Key, HomeFeedListItem>) :
    Map<Key, HomeFeedListItem> by delegate {

    /**
     * Dispatches on the item's type. A whole ShortVideosList is never removed directly; it goes
     * only when its last video is removed.
     */
    fun remove(item: HomeFeedListItem): Boolean {
        return when (item) {
            is HomeFeedListItem.Publication -> {
                fastRemoveInternal(item.key)
            }

            is HomeFeedListItem.ShortVideosList.ShortVideo -> {
                fastRemoveShortInternal(item)
            }

            is HomeFeedListItem.ShortVideosList -> {
                throw IllegalArgumentException("You can't directly remove $item")
            }
        }
    }

    fun remove(publication: PublicationModel): Boolean {
        val key = ValueKey(publication.id)
        return fastRemoveInternal(key)
    }

    fun update(item: HomeFeedListItem.Publication, model: PublicationModel) {
        // The presence check means an update arriving after a removal does not bring the item
        // back.
        if (item.key in delegate) {
            delegate[item.key] = item.copy(model = model)
        }
    }

    fun update(publication: PublicationModel) {
        val key = ValueKey(publication.id)
        if (key in delegate) {
            delegate[key] = HomeFeedListItem.Publication(publication)
        }
    }

    /**
     * Scans every list until the first one that holds this id.
     */
    fun remove(shortVideo: ShortVideoModel): Boolean {
        val key = ValueKey(shortVideo.id)

        for ((_, listItem) in delegate) {
            if (listItem is HomeFeedListItem.ShortVideosList) {
                if (listItem.videos.remove(key) != null) {
                    if (listItem.videos.isEmpty()) {
                        // Удаляем пустые списки
                        fastRemoveInternal(listItem.key)
                    }

                    // Returning right after editing the map ends the loop over it, so the
                    // iteration never continues over a changed map.
                    return true
                }
            }
        }

        return false
    }

    fun update(item: HomeFeedListItem.ShortVideosList.ShortVideo, model: ShortVideoModel) {
        // Finds the parent list through listKey and does nothing if that entry is missing or is
        // not a list.
        val list = this.delegate[item.listKey] as? HomeFeedListItem.ShortVideosList ?: return

        if (item.key in list.videos) {
            list.videos[item.key] = item.copy(model = model)
        }
    }

    fun update(shortVideo: ShortVideoModel) {
        val key = ValueKey(shortVideo.id)

        for ((_, listItem) in delegate) {
            if (listItem !is HomeFeedListItem.ShortVideosList) {
                continue
            }
            if (key in listItem.videos) {
                listItem.videos[key] =
                    HomeFeedListItem.ShortVideosList.ShortVideo(listItem.key, shortVideo)
                break
            }
        }
    }

    /**
     * Удаляет все посты и видео, опубликованные пользователем [user]
     */
    fun remove(user: BaseUserModel) {
        val delegate = this.delegate

        // Explicit iterators allow entries to be removed while the maps are being walked.
        val iterator = delegate.iterator()
        while (iterator.hasNext()) {
            val (_, value) = iterator.next()

            val isRemoveEntry = when (value) {
                is HomeFeedListItem.Publication -> {
                    value.model.publisher.id == user.id
                }

                is HomeFeedListItem.ShortVideosList -> {
                    val videos = value.videos
                    val videosIterator = videos.iterator()

                    while (videosIterator.hasNext()) {
                        val (_, short) = videosIterator.next()
                        if (short.model.publisher.id == user.id) {
                            videosIterator.remove()
                        }
                    }

                    // For example, a list with videos by A and B keeps B's video when A is
                    // removed, and is dropped only if both are A's.
                    videos.isEmpty()
                }

                is HomeFeedListItem.ShortVideosList.ShortVideo -> {
                    // A ShortVideo stored as a top-level entry is never removed here.
                    false
                }
            }

            // Удаляем публикацию пользователя или опустевший список видео
            if (isRemoveEntry) {
                iterator.remove()
            }
        }
    }

    private fun fastRemoveInternal(key: Key): Boolean {
        val old = delegate.remove(key)
        return old != null
    }

    private fun fastRemoveShortInternal(item: HomeFeedListItem.ShortVideosList.ShortVideo): Boolean {
        val list = this.delegate[item.listKey] as? HomeFeedListItem.ShortVideosList ?: return false

        var isRemoved = false
        if (list.videos.remove(item.key) != null) {
            isRemoved = true
        }

        // This runs even when the video was not found, so a list that is already empty is dropped
        // while the method returns false.
        if (list.videos.isEmpty()) {
            // Удаляем пустые списки
            fastRemoveInternal(list.key)
        }

        return isRemoved
    }

    override fun toString(): String {
        // Prints the wrapped map's contents inside the class name.
        return "HomeFeedData(delegate=" +
            "$delegate" +
            ")"
    }
}
