/*
 * Gives access to strings, plurals, arrays and assets through an interface, implemented by
 * delegating to a Context that can be replaced. The implementation also copies a content Uri into
 * app-private storage: toFile opens the stream, names the target after the provider's display name
 * and copies the bytes. At each failing step it logs through Timber and returns null.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Wrapper for resource manager also to provide abilities to work with Context especial way.
 * For example, context is required to copy
 * file that is in the ContentProvider to other storage.
 */
interface ResourceManager {

  /**
   * Replaces the Context that every later call reads from.
   */
  fun setContext(context: Context)

  fun getString(idRes: Int): String

  fun getString(idRes: Int, vararg formatArgs: Any): String

  fun getQuantityString(idRes: Int, quantity: Int): String

  fun getQuantityString(idRes: Int, quantity: Int, vararg formatArgs: Any): String

  fun getStringArray(idRes: Int): Array<String>

  fun getIntArray(idRes: Int): IntArray

  @Throws(IOException::class)
  fun openFromAssets(assetFileNameCountries: String): InputStream

  fun toFile(uri: Uri): File?

  class AndroidResourceManager(private var ctx: Context) : ResourceManager {

    override fun setContext(context: Context) {
      ctx = context
    }

    override fun getString(idRes: Int): String {
      return ctx.getString(idRes)
    }

    override fun getString(idRes: Int, vararg formatArgs: Any): String {
      return ctx.getString(idRes, *formatArgs)
    }

    override fun getQuantityString(idRes: Int, quantity: Int): String {
      return ctx.resources.getQuantityString(idRes, quantity)
    }

    override fun getQuantityString(idRes: Int, quantity: Int, vararg formatArgs: Any): String {
      return ctx.resources.getQuantityString(idRes, quantity, *formatArgs)
    }

    override fun getStringArray(idRes: Int): Array<String> {
      return ctx.resources.getStringArray(idRes)
    }

    override fun getIntArray(idRes: Int): IntArray {
      return ctx.resources.getIntArray(idRes)
    }

    @Throws(IOException::class)
    override fun openFromAssets(assetFileNameCountries: String): InputStream {
      return ctx.assets.open(assetFileNameCountries)
    }

    // Returns null if the stream can't be opened, the target can't be created or the copy throws.
    // The target lives in filesDir under the provider's display name, so an existing file of that
    // name there is overwritten.
    override fun toFile(uri: Uri): File? {
      val inputStream =
        try {
          ctx.contentResolver.openInputStream(uri)
        } catch (ex: Exception) {
          Timber.e(ex)
          return null
        }

      // openInputStream may return null instead of throwing; that case is handled like a failure.
      if (inputStream == null) return null

      val outputStream: FileOutputStream
      val file: File

      try {
        val fileNameFromUri =
          getFileNameFromUri(uri)
        // Keep only the last path segment so the name can't point outside filesDir.
        file = File(ctx.filesDir, File(fileNameFromUri ?: "").name)
        outputStream = FileOutputStream(file)
      } catch (ex: Exception) {
        Timber.e(ex)
        return null
      }

      try {
        inputStream.copyTo(outputStream)
      } catch (ex: Exception) {
        Timber.e(ex)
        return null
      } finally {
        inputStream.close()
        outputStream.close()
      }

      return file
    }

    // Reads DISPLAY_NAME from the first row the provider returns. Returns null when the query
    // gives no cursor. If the cursor is empty or lacks the column, it logs the exception and also
    // returns null.
    fun getFileNameFromUri(uri: Uri): String? {
      var result: String? = null

      val cursor = ctx.contentResolver.query(uri, null, null, null, null)
      try {
        cursor?.moveToFirst()
        result = cursor?.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
      } catch (exception: Exception) {
        Timber.e(exception)
      } finally {
        cursor?.close()
      }

      return result
    }
  }
}
