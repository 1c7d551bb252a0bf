/*
 * Gives DiffUtil two lists, which must be set with setList before a diff runs; until then both are
 * empty and both sizes are zero.
 */
package com.dorrelia.utils

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the two lists given to [setList]; items and their contents compare with equals.
 */
class DiffCallback : DiffUtil.Callback() {

    private var oldList: List<Any?> = emptyList()
    private var newList: List<Any?> = emptyList()

    fun setList(oldList: List<Any?>, newList: List<Any?>) {
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Identity is plain equals, so an edited item counts as a removal plus an insertion: old [a,
     * b] against new [a, c] keeps a and replaces b with c.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * DiffUtil calls this only for pairs that passed areItemsTheSame, so it repeats a check that
     * has already held.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
