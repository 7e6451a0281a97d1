/*
 * An adapter that diffs item lists asynchronously with BaseDiffUtil and hands each row to the
 * given delegates.
 */
package com.tordero.android.core.presentation.recyclerview

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class BaseListDelegationAdapter<T : BaseItemUiModel>(
    vararg delegates: AdapterDelegate<List<T>>
) : AsyncListDifferDelegationAdapter<T>(BaseDiffUtil(), *delegates)
