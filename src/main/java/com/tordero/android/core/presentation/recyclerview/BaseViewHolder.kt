/*
 * A base view holder that is generic over its item type; subclasses override bind, which does
 * nothing by default.
 */
package com.tordero.android.core.presentation.recyclerview

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.tordero.android.core.presentation.extension.inflate

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates the layout into the parent through the inflate extension, so subclasses can pass
     * just a layout id.
     */
    constructor(@LayoutRes layoutRes: Int, parent: ViewGroup) : this(
        parent.inflate(
            layoutRes
        )
    )

    /**
     * These are lazy, so the context and resources are read only on first use.
     */
    protected val ctx: Context by lazy { itemView.context }
    protected val res: Resources by lazy { ctx.resources }

    open fun bind(item: T) {}
}
