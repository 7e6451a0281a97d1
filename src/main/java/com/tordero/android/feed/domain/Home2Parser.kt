/*
 * Reads a home feed response body into a flat list whose elements are either single posts or whole
 * blocks of short videos. The body is read as a string once and its "data" array is walked in
 * order. Each element is dispatched on its "type": posts go through Gson into PublicationNetModel,
 * and short-video blocks become lists of ShortVideoNetModel. Items that fail to parse are logged
 * and skipped, so one bad entry does not drop the rest.
 */
package com.tordero.android.feed.domain

import com.google.gson.Gson
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.umma_shorts.data.model.ShortVideoNetModel
import okhttp3.ResponseBody
import org.json.JSONObject
import timber.log.Timber

class Home2Parser (private val gson: Gson){

    companion object {
        private const val TYPE = "type"
        private const val TYPE_VIDEO = "post"
        private const val TYPE_UMMA_SHORTS_BLOCK = "umma_shorts_block"
        private const val TYPE_SHORTS = "block"
        private const val DATA = "data"
    }

    // Returns a mix of PublicationNetModel items and lists of ShortVideoNetModel
    fun parse(home2: ResponseBody): List<Any> {
        // The order of the result follows the order of the "data" array.
        val res = mutableListOf<Any>()

        // An OkHttp ResponseBody can be read only once, so the body cannot be reused after this
        // call.
        val respString = home2.string()
        val json = JSONObject(respString)

        // This lookup sits outside the per-item try, so a missing "data" array throws to the
        // caller.
        val data = json.getJSONArray(DATA)

        for(i in 0 until data.length()) {
            try {
                val jsonItem = data.getJSONObject(i)
                val type = jsonItem.getString(TYPE)
                // Types other than the two handled here are dropped silently.
                when (type) {
                    TYPE_VIDEO -> {
                        // Posts without files are skipped
                        parsePostVideoItem(jsonItem).files?.let { list ->
                            if (list.isNotEmpty()) {
                                res.add(parsePostVideoItem(jsonItem))
                            }
                        }
                    }
                    TYPE_UMMA_SHORTS_BLOCK -> {
                        // A block is added as one element, so for [post with 2 files, block of 3
                        // shorts] the result has 2 entries, the second a list of 3.
                        res.add(parsePostShortsVideoItem(jsonItem))
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return res
    }

    private fun parsePostVideoItem(item: JSONObject):PublicationNetModel{
        return gson.fromJson(item.toString(), PublicationNetModel::class.java)
    }

    private fun parsePostShortsVideoItem(item: JSONObject):List<ShortVideoNetModel>{
        val list = mutableListOf<ShortVideoNetModel>()
        // A single bad short throws out to the loop's catch, so the whole block is lost.
        val block = item.getJSONArray(TYPE_SHORTS)

        for (i in 0 until block.length()) {
            val jsonObjShort = block.getJSONObject(i)
            list.add(gson.fromJson(jsonObjShort.toString(), ShortVideoNetModel::class.java))
        }
        return list
    }

}
