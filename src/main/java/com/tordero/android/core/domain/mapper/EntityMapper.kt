package com.tordero.android.core.domain.mapper

/**
 * Defines mapping methods for converting model objects to one another.
 *
 * MapAndFilter - does mapping and then filtering.
 * MapIf - does filtering and then mapping.
 */
abstract class EntityMapper<From, out To>
{
    abstract fun map(from: From): To

    /**
     * Keeps input order and sizes the list to the input.
     */
    open fun mapList(from: List<From>): List<To> = ArrayList<To>(from.size).apply {
        from.forEach { add(map(it)) }
    }

    open fun mapAll(from: Collection<From>): Collection<To> = ArrayList<To>(from.size).apply {
        from.forEach { add(map(it)) }
    }

    fun mapIf(from: Collection<From>, predicate: (From) -> Boolean): List<To> = arrayListOf<To>().apply {
        // Null results of map are dropped, so the result can be shorter than the matches.
        from.forEach { if (predicate(it)) map(it)?.let { mapped -> add(mapped) } }
    }

    fun mapAndFilter(from: Collection<From>, predicate: (To) -> Boolean): List<To> = arrayListOf<To>().apply {
        // Every element is mapped before testing; null mapped values are never added.
        from.forEach { map(it).takeIf(predicate)?.let { mapped -> add(mapped) } }
    }
}
