package com.tordero.android.core.presentation.paging

/**
 * An immutable snapshot of the pager's values in page order, each with its key.
 */
class PagingData<ValueKey, Value>(data: Map<ValueKey, Value>) : AbstractList<Value>() {

    private val keys: List<ValueKey> = data.keys.toList()
    private val values: List<Value> = data.values.toList()

    override val size: Int get() = values.size

    override fun get(index: Int): Value = values[index]

    fun getKey(index: Int): ValueKey = keys[index]
}
