/*
 * Shows lessons as radio-button rows, optionally collapsed to eight rows, and reports each tapped
 * lesson through itemListener. setData replaces the list and the selected lesson, and setShowMore
 * toggles collapsing; both redraw every row. Each holder reads selectedLesson and isShowMore from
 * the adapter when it is bound, so a row's checked state and click flag are fixed at bind time.
 */
package com.dorrelia.presentation.view.grouplessonselector.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dorrelia.R
import com.dorrelia.domain.dto.RoboguruLessonDto

class RoboguruLessonAdapter(
    private val itemListener: (RoboguruLessonDto, Boolean) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RoboguruLessonAdapter.ItemVH>() {

    private var selectedLesson: RoboguruLessonDto? = null
    private val dataSet = mutableListOf<RoboguruLessonDto>()
    private var isShowMore = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.roboguru_item_home_rubellesson, parent, false)
        return ItemVH(view)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        if (!dataSet.isEmpty()) {
            holder.bindView(dataSet[position], itemListener)
        }
    }

    override fun getItemCount(): Int {
        // Collapsing only applies above seven lessons: with 20 lessons and isShowMore true, 8 rows
        // are shown; with 5 lessons, 5 rows are shown whatever the flag is.
        return if (dataSet.size > MIN_SHOW_ITEM && isShowMore) MAX_SHOW_ITEM else dataSet.size
    }

    fun setData(data: List<RoboguruLessonDto>, selectedLesson: RoboguruLessonDto?) {
        this.selectedLesson = selectedLesson
        dataSet.clear()
        dataSet.addAll(data)
        notifyDataSetChanged()
    }

    fun setShowMore(status: Boolean) {
        this.isShowMore = status
        notifyDataSetChanged()
    }

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textLesson: RadioButton by lazy { itemView.findViewById(R.id.text_lesson) }

        fun bindView(item: RoboguruLessonDto, itemListener: (RoboguruLessonDto, Boolean) -> Unit) {
            // itemCount here is the adapter's count. For example, with 20 lessons collapsed,
            // position 7 gives false, so the listener receives true; any other position, or
            // setShowMore(false), gives true.
            val isNotShowMore = this.adapterPosition < MIN_SHOW_ITEM || itemCount <= MIN_SHOW_ITEM || isShowMore.not()
            // Selection matches by displayName, so two lessons with the same name would both
            // appear checked.
            textLesson.isChecked = selectedLesson?.displayName == item.displayName
            textLesson.text = item.displayName
            // The flag is true when the clicked item occupies the last slot of the collapsed list
            itemView.setOnClickListener {
                itemListener(item, isNotShowMore.not())
            }
        }
    }

    companion object {
        private const val MAX_SHOW_ITEM = 8
        private const val MIN_SHOW_ITEM = 7
    }
}
