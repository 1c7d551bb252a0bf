/*
 * Lists groups as radio-button rows and keeps one chosen serial, so a row shows checked when its
 * serial equals the stored one. Tapping a row stores its serial, passes the adapter and the tapped
 * item to the callback, then redraws every row so the old choice clears. The selection is kept
 * apart from the data, so it can be set before any rows arrive. addAll swaps the contents and lets
 * DiffUtil work out the row changes.
 */
package com.dorrelia.presentation.view.grouplessonselector.grade

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorrelia.R
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.utils.DiffCallback

class RoboguruGradeAdapter(
    private val onItemGradeClick: (
        adapter: RoboguruGradeAdapter,
        groupItem: RoboguruGroupDto
    ) -> Unit
) : RecyclerView.Adapter<RoboguruGradeAdapter.ItemViewHolder>() {

    private val data = mutableListOf<RoboguruGroupDto>()

    /**
     * The chosen serial; if several rows share it, they all show checked.
     */
    private var selectedGradeSerial: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.roboguru_item_home_rubelclass, parent, false)
        )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder.adapterPosition >= 0 && position >= 0) {
            holder.nameClass.text = data[position].displayName
            holder.nameClass.isChecked = selectedGradeSerial == data[position].serial
            holder.itemView.setOnClickListener {
                // The position is read when the tap happens rather than taken from the bind call,
                // because the row may have moved since it was bound.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    selectedGradeSerial = data[holder.adapterPosition].serial
                    onItemGradeClick(this, data[holder.adapterPosition])
                    // Rebinding all rows is what clears the checked state of the row chosen
                    // before.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Rows pick this serial up the next time they are bound, so it also works when called before
     * addAll.
     */
    fun setSelectedGradeSerial(group: RoboguruGroupDto) {
        selectedGradeSerial = group.serial
        notifyDataSetChanged()
    }

    fun addAll(newData: List<RoboguruGroupDto>) {
        // The copy is taken first because data is cleared and refilled in place.
        val oldData = data.toList()
        this.data.apply {
            clear()
            addAll(newData)
        }
        // The list shown before is kept as a copy, so the callback diffs it against the new contents.
        val callback = DiffCallback().apply { setList(oldData, newData) }
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameClass: RadioButton by lazy {
            itemView.findViewById(R.id.tvClass)
        }
        val frameClass: FrameLayout by lazy {
            itemView.findViewById(R.id.frame)
        }
    }

}
