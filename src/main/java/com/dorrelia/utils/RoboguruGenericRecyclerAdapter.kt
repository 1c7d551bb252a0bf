package com.dorrelia.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [items] in rows inflated from [layoutResId]; [bind] fills a row's view, whose id is set to
 * its position, and [onItemClicked] gets the tapped item, its position and view.
 */
class RoboguruGenericRecyclerAdapter<T : Any>(
    private val diffCallback: DiffCallback,
    @LayoutRes private val layoutResId: Int,
    private val onItemClicked: ((T, Int, View) -> Unit)? = null,
    private val bind: (T, View) -> Unit
) : RecyclerView.Adapter<RoboguruGenericRecyclerAdapter.ViewHolder>() {

    val items = mutableListOf<T>()

    /** Appends [data] to [items] and dispatches the difference. */
    fun setData(data: List<T>) {
        // The diff compares a snapshot of items with that snapshot plus data. Items grows only
        // after the diff and before dispatch, so the adapter already reports the new size when the
        // updates arrive.
        diffCallback.setList(items.toList(), items + data)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.addAll(data)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The view id becomes the row position and shifts when rows move; any id set in the layout
        // is overwritten.
        holder.itemView.id = position
        bind(item, holder.itemView)
        holder.itemView.setOnClickListener { onItemClicked?.invoke(item, position, it) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
