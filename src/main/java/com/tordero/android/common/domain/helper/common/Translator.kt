/*
 * Translates the text of a Translatable through the translator API and reports each state change
 * to a caller-supplied callback. translate first emits a Loading copy, then reads the translation
 * from a mutex-guarded cache, fetching it on a miss. It then emits a Success copy with the
 * translation or an Error copy with the original. The cache is emptied on every language change.
 */
package com.tordero.android.common.domain.helper.common

import com.tordero.android.common.data.api.TranslatorApi
import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.core.presentation.util.LanguageHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class Translator(
    private val translatorApi: TranslatorApi,
    private val htmlHelper: HtmlHelper,
) : CoroutineScope {

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the language-change collector
     * started in init.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + ioDispatcher

    private val cache = Cache()

    init {
        // Cached translations are only valid for the current language
        LanguageHelper.languageChangesFlow
            .onEach { clearCache() }
            .launchIn(this)
    }

    suspend fun <T> translate(
        translatable: Translatable<T>,
        onUpdate: (T) -> Unit
    ) {
        // Without original text nothing happens and the callback is never called.
        val original = translatable.translationData.originalText ?: return

        // A second call while the item is already loading returns early, so no duplicate request
        // is made.
        if (translatable.isLoading) {
            return
        }

        onUpdate(
            translatable.updateTranslationState(
                original,
                translatable.translationData.copy(state = Translatable.State.Loading)
            )
        )

        val text = original.text

        // Only non-null results are stored, so a failed fetch leaves no entry and the next call
        // retries the API.
        if (!cache.contains(text)) {
            translateText(text)?.let { result ->
                cache.put(text, TextExtractor.extractAllEntities(result))
            }
        }

        // A miss here means the fetch failed or the text was blank, so the untranslated original
        // is emitted with Error.
        val updated = cache.get(text)?.let { translatedOriginal ->
            translatable.updateTranslationState(
                translatedOriginal,
                translatable.translationData.copy(state = Translatable.State.Success)
            )
        } ?: translatable.updateTranslationState(
            original,
            translatable.translationData.copy(state = Translatable.State.Error)
        )
        
        onUpdate(updated)
    }

    fun <T> revertTranslation(translatable: Translatable<T>, onUpdate: (T) -> Unit) {
        val original = translatable.translationData.originalText ?: return

        onUpdate(
            translatable.updateTranslationState(
                original,
                translatable.translationData.copy(state = Translatable.State.Default)
            )
        )
    }

    private fun clearCache() {
        // Runs as its own coroutine on this scope, so the collector does not wait for the cache
        // lock.
        launch {
            cache.clear()
        }
    }

    private suspend fun translateText(textToTranslate: String): String? {
        // Blank text skips the request, and the null makes translate emit Error.
        if (textToTranslate.isBlank()) return null

        return withContext(ioDispatcher) {
            runCatching {
                val response = translatorApi.translateText(textToTranslate)

                // A non-200 status yields null, and a thrown exception is logged and also becomes
                // null.
                if (response.apiStatus == 200) {
                    htmlHelper.unescapeAndRemoveHtmlTags(response.data)
                } else {
                    null
                }

            }.onFailure {
                Timber.e(it, "Error translating $textToTranslate")
            }.getOrNull()
        }
    }

    /**
     * All map access goes through one Mutex, so concurrent coroutines never touch the map at the
     * same time.
     */
    private class Cache {

        private val cacheMap = mutableMapOf<String, TextWithEntities>()
        private val cacheLock = Mutex()

        suspend fun contains(key: String) = cacheLock.withLock { cacheMap.containsKey(key) }

        suspend fun get(key: String) = cacheLock.withLock { cacheMap[key] }

        suspend fun put(key: String, value: TextWithEntities) {
            cacheLock.withLock { cacheMap[key] = value }
        }

        suspend fun clear() {
            cacheLock.withLock { cacheMap.clear() }
        }
    }
}
