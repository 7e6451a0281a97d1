/*
 * Keeps elements in numbered pages inside a hash map, each page an ArrayList, and exposes them as
 * one read-only List by walking the pages in the map's key iteration order. Only add, addAll and
 * resize change the contents. add appends to the page under the last key and opens a page under
 * that key plus one when there is no page yet or, with autoResize on, when the last page already
 * holds maxPageSize elements. Reads such as size, get and subList recompute from all pages on each
 * call, and the iterators chain one page iterator after another, so there is no stored total to
 * keep in step after a write.
 */
package com.tordero.android.core.domain.util

/**
 * A read-only list that stores its elements in pages of up to [maxPageSize] elements.
 */
class PageList<T> (
    var maxPageSize: Int = 10,
    var autoResize: Boolean = true,
): List<T> {

    /**
     * Keys start at 1: an empty map makes add use key 0 plus one, and indexOf and lastIndexOf look
     * pages up by the numbers 1 to pages.size.
     */
    private val pages: HashMap<Int, ArrayList<T>> by lazy { HashMap() }

    override val size: Int
        get() {
            // Summed anew on every read, so it stays right after add and resize without a stored
            // count, at the cost of visiting every page.
            var sumOfSize = 0
            for (page in pages) {
                sumOfSize +=page.value.size
            }
            return sumOfSize
        }

    override fun contains(element: T): Boolean {
        for (page in pages) {
            if (page.value.contains(element)){
                return true
            }
        }

        return false
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }

        return true
    }

    override fun get(index: Int): T {
        // Flattens every page into a new list on each call, sized by size, which itself walks all
        // pages; an index out of range throws from the ArrayList lookup.
        val list = ArrayList<T>(size)
        for (page in pages){
            list.addAll(page.value)
        }

        return list[index]
    }

    override fun isEmpty(): Boolean {
        return if (pages.isEmpty()) {
            true
        } else {
            // With at least one page present, the list still counts as empty unless some page
            // holds an element.
            var isEmpty = true
            for (page in pages) {
                if (page.value.isNotEmpty()) {
                    isEmpty = false
                    break
                }
            }

            isEmpty
        }
    }

    override fun iterator(): Iterator<T> {
        return object: Iterator<T> {
            private val currentKeyIterator: Iterator<Int> = pages.keys.iterator()
            private var currentValueIterator: Iterator<T>? = null

            override fun hasNext(): Boolean {
                return if (currentValueIterator?.hasNext() == true) {
                    true
                } else if (currentKeyIterator.hasNext()){
                    // When the current page is used up, the next key's page iterator is installed
                    // so that next reads from it.
                    currentValueIterator = pages.getValue(currentKeyIterator.next()).iterator()
                    true
                } else {
                    false
                }
            }

            override fun next(): T {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }

                return currentValueIterator!!.next()
            }
        }
    }

    override fun listIterator(): ListIterator<T> {
        return object: ListIterator<T> {
            private var currentIndex = 0
            /**
             * A var because previous restarts the key walk from the first key.
             */
            private var currentKeyIterator: Iterator<Int> = pages.keys.iterator()
            private var currentValueIterator: ListIterator<T>? = null

            override fun hasNext(): Boolean {
                return if (currentValueIterator?.hasNext() == true) {
                    true
                } else if (currentKeyIterator.hasNext()){
                    val pageKey = currentKeyIterator.next()
                    currentValueIterator = pages.getValue(pageKey).listIterator()
                    true
                } else {
                    false
                }
            }

            override fun next(): T {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // currentIndex counts the elements handed out so far, and nextIndex, previousIndex
                // and hasPrevious all report from it.
                ++currentIndex

                return currentValueIterator!!.next()
            }

            override fun hasPrevious(): Boolean {
                return currentIndex > 0
            }

            override fun previous(): T {
                if (!hasPrevious()) {
                    throw NoSuchElementException()
                }
                --currentIndex
                // When the page iterator stands at the start of a page, the position is rebuilt
                // from the first key through pageIteratorAfter with the already lowered
                // currentIndex.
                if (currentValueIterator?.hasPrevious() != true) {
                    currentKeyIterator = pages.keys.iterator()
                    currentValueIterator = pageIteratorAfter(currentKeyIterator, currentIndex)
                }

                return currentValueIterator!!.previous()
            }

            override fun nextIndex(): Int {
                return currentIndex
            }

            override fun previousIndex(): Int {
                return currentIndex - 1
            }
        }
    }

    /**
     * Steps [keys] to the page that holds [index] and returns that page's iterator placed just past
     * it, so that previous gives that element, e.g. index 9 of pages of 10 gives the end of the first.
     */
    private fun pageIteratorAfter(keys: Iterator<Int>, index: Int): ListIterator<T> {
        var pageIndex = index
        var page = pages.getValue(keys.next())
        // Subtracts whole page sizes until the index falls inside a page; keys.next() throws
        // NoSuchElementException if the index lies past the last element.
        while (pageIndex >= page.size) {
            pageIndex -= page.size
            page = pages.getValue(keys.next())
        }
        return page.listIterator(pageIndex + 1)
    }

    override fun listIterator(index: Int): ListIterator<T> {
        // An index equal to size is accepted and leaves the iterator at the end.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("Index: $index, Size: $size")
        }

        return object: ListIterator<T> {
            private var currentIndex: Int = index
            private var currentKeyIterator: Iterator<Int> = pages.keys.iterator()
            private var currentValueIterator: ListIterator<T>? = null

            init {
                // Skip whole pages until the index falls inside one, then start inside that page
                var pageIndex = index
                // When index equals size, no page contains it, so the loop uses up the keys, the
                // page iterator stays null and hasNext returns false.
                while (currentKeyIterator.hasNext()) {
                    val page = pages[currentKeyIterator.next()]!!
                    if (pageIndex < page.size) {
                        currentValueIterator = page.listIterator(pageIndex)
                        break
                    }
                    pageIndex -= page.size
                }
            }

            override fun hasNext(): Boolean {
                return if (currentValueIterator?.hasNext() == true) {
                    true
                } else if (currentKeyIterator.hasNext()){
                    currentValueIterator = pages.getValue(currentKeyIterator.next()).listIterator()
                    true
                } else {
                    false
                }
            }

            override fun next(): T {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                ++currentIndex

                return currentValueIterator!!.next()
            }

            override fun hasPrevious(): Boolean {
                return currentIndex > 0
            }

            override fun previous(): T {
                if (!hasPrevious()) {
                    throw NoSuchElementException()
                }
                --currentIndex
                // For example, listIterator(10) on pages of 10 starts on the second page at
                // position 0; previous lowers currentIndex to 9 and pageIteratorAfter returns the
                // first page's iterator at 10, so element 9 comes back.
                if (currentValueIterator?.hasPrevious() != true) {
                    currentKeyIterator = pages.keys.iterator()
                    currentValueIterator = pageIteratorAfter(currentKeyIterator, currentIndex)
                }

                return currentValueIterator!!.previous()
            }

            override fun nextIndex(): Int {
                return currentIndex
            }

            override fun previousIndex(): Int {
                return currentIndex - 1
            }
        }
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<T> {
        // Returns a view of a fresh copy, so later adds to this PageList do not show up in the
        // returned list.
        val list = ArrayList<T>(size)
        for (page in pages){
            list.addAll(page.value)
        }

        return list.subList(fromIndex, toIndex)
    }

    override fun lastIndexOf(element: T): Int {
        var pageEnd = size
        // Walks keys from pages.size down to 1 and finds each page's start by subtracting its size
        // from the running end; for example, pages of 10, 10 and 5 give starts 20, 10 and 0.
        for (page in pages.size downTo 1) {
            val list = pages[page]
            val index = list?.lastIndexOf(element) ?: -1
            val pageStart = pageEnd - (list?.size ?: 0)
            if (index != -1) return pageStart + index
            pageEnd = pageStart
        }

        return -1
    }

    override fun indexOf(element: T): Int {
        var offset = 0
        // Adds each page's size to offset as it goes, so a match at position 3 in page 2, after a
        // first page of 10, gives 13; a key with no page adds nothing.
        for (page in 1..pages.size) {
            val list = pages[page]
            val index = list?.indexOf(element) ?: -1
            if (index != -1) return offset + index
            offset += list?.size ?: 0
        }

        return -1
    }

    fun add(element: T, autoResize: Boolean = this.autoResize) {
        // An empty map yields key 0, and because pages[0] is null the element opens page 1.
        val pageKey = pages.keys.lastOrNull() ?: 0
        // With autoResize false the last page grows past maxPageSize; with it true, a full page
        // sends the element to a new page under the next key.
        if (pages[pageKey] != null && (!autoResize || pages[pageKey]!!.size < maxPageSize) ) {
            pages[pageKey]!!.add(element)
        } else {
            val list = ArrayList<T>(maxPageSize)
            list.add(element)
            pages[pageKey + 1] = list
        }
    }

    fun addAll(collection: Collection<T>, autoResize: Boolean = this.autoResize) {
        for (element in collection) {
            add(element, autoResize)
        }
    }

    fun resize() {
        // The snapshot is taken before the clear so that every element can be re-added through add
        // with autoResize on, which renumbers the pages from 1; for example, pages of 25 and 3
        // with maxPageSize 10 become pages of 10, 10 and 8.
        val pages = HashMap(pages)
        this.pages.clear()
        for (page in pages) {
            addAll(page.value, true)
        }
    }

}
