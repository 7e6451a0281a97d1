/*
 * Wraps a map of keys to picker items as its own type, forwarding Map operations to that map.
 */
package com.tordero.android.muvi.presentation.muvicategory

import com.tordero.android.core.presentation.util.Key

data class MuviCategoriesData(private val delegate: Map<Key, MuviCategoryPickerItem>) :
    Map<Key, MuviCategoryPickerItem> by delegate
