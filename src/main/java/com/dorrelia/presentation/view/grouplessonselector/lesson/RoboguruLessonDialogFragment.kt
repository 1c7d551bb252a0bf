/*
 * Bottom sheet that lists the lessons passed in its arguments, with one preselected, and hands the
 * tapped lesson to a registered OnLessonDialogListener before closing. newInstance packs the list
 * and the selection into the arguments bundle. onViewCreated reads them lazily, fills a
 * RoboguruLessonAdapter with collapsing turned off, and shows it in a one-column grid. Tapping a
 * row, pressing the close button, or the fragment pausing all dismiss the sheet.
 */
package com.dorrelia.presentation.view.grouplessonselector.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrelia.R
import com.dorrelia.databinding.RoboguruLayoutHomeBottomsheetlessonBinding
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.bundleOf

class RoboguruLessonDialogFragment : BottomSheetDialogFragment() {

    object ArgumentKey {
        const val LESSON = "LessonDialogFragment.LESSON"
        const val SELECTED_LESSON = "LessonDialogFragment.SELECTED_LESSON"
    }

    /**
     * Read on first use; a missing list yields an empty sheet rather than a crash.
     */
    private val lessonList: List<RoboguruLessonDto> by lazy {
        arguments?.getParcelableArrayList(ArgumentKey.LESSON) ?: listOf()
    }

    private val selectedLesson: RoboguruLessonDto? by lazy {
        arguments?.getParcelable(ArgumentKey.SELECTED_LESSON)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private var _binding: RoboguruLayoutHomeBottomsheetlessonBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding: RoboguruLayoutHomeBottomsheetlessonBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.roboguru_layout_home_bottomsheetlesson, container, false)
        _binding = RoboguruLayoutHomeBottomsheetlessonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter's second argument, the collapsed-slot flag, is ignored here; with
        // setShowMore(false) it would be false anyway.
        val adapter = RoboguruLessonAdapter { lessonDto, _ ->
            mListener?.onLessonSelected(lessonDto)
            dismiss()
        }
        adapter.setData(lessonList, selectedLesson)
        adapter.setShowMore(false)
        binding.recyclerLesson.apply {
            layoutManager = GridLayoutManager(activity, SPAN_COUNT_GRID)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Any pause, such as rotation or leaving the app, closes the sheet without reporting a
     * selection.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * Held only in memory and not in the arguments, so it must be set after newInstance for
     * selections to be delivered.
     */
    private var mListener: OnLessonDialogListener? = null

    fun setOnLessonDialogListener(listener: OnLessonDialogListener) {
        mListener = listener
    }

    interface OnLessonDialogListener {
        fun onLessonSelected(lesson: RoboguruLessonDto)
    }

    companion object {
        private const val SPAN_COUNT_GRID = 1

        @JvmStatic
        fun newInstance(
            lessonList: ArrayList<RoboguruLessonDto> = arrayListOf(),
            selectedRoboguruLesson: RoboguruLessonDto?)
        = RoboguruLessonDialogFragment().apply {
            arguments = bundleOf(
                ArgumentKey.LESSON to lessonList,
                ArgumentKey.SELECTED_LESSON to selectedRoboguruLesson
            )
        }
    }
}
