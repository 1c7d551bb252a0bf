/*
 * Shows a bottom sheet listing the grades passed through newInstance, with an optional preselected
 * grade. Tapping a grade sends it to the listener set with setGradeSelectedListener and closes the
 * sheet. The close button also dismisses it. When the sheet starts, it sizes the sheet view to two
 * fifths of the screen height. It then posts a runnable that sets the same value as the
 * bottom-sheet peek height, and that runnable is removed again in onStop.
 */
package com.dorrelia.presentation.view.grouplessonselector.grade

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrelia.R
import com.dorrelia.databinding.RoboguruLayoutHomeBottomsheetclassBinding
import com.dorrelia.domain.dto.RoboguruGroupDto

class RoboguruGradeDialogFragment : BottomSheetDialogFragment() {

    private object ForumGradeDialogConstant {
        const val ARGS_GRADES =
            "ForumGradeDialogFragment.GRADES_ARGS"
        const val ARGS_SELECTED_GRADE =
            "ForumGradeDialogFragment.ARGS_SELECTED_GRADES"
        /**
         * Index of the flipper child shown once the list is filled.
         */
        const val CONTENT_LAYOUT_DATA = 2
        const val MAX_PEEK_HEIGHT = 2
        const val MAX_SCREEN_DIVIDE = 5
        const val SPAN_COUNT_GRID = 1
    }

    private var _binding: RoboguruLayoutHomeBottomsheetclassBinding? = null

    private var onGradeSelected: ((groupItem: RoboguruGroupDto) -> Unit)? = null

    /**
     * Read once from the arguments. With no arguments or no list, it is empty.
     */
    private val grades: List<RoboguruGroupDto> by lazy {
        arguments?.getParcelableArrayList(
            ForumGradeDialogConstant.ARGS_GRADES
        ) ?: listOf()
    }

    /**
     * Null means no row starts checked.
     */
    private val groupSelected: RoboguruGroupDto? by lazy {
        arguments?.getParcelable(
            ForumGradeDialogConstant.ARGS_SELECTED_GRADE
        )
    }

    private val gradeAdapter: RoboguruGradeAdapter by lazy {
        // The adapter argument is ignored. The grade goes to the listener, if one is set, and the
        // sheet closes.
        RoboguruGradeAdapter { _, group ->
            onGradeSelected?.invoke(group)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflater.inflate(R.layout.roboguru_layout_home_bottomsheetclass, container, false)
        _binding = RoboguruLayoutHomeBottomsheetclassBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }


    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGradeRecycler()
        setButtonSaveState()
        // The selection is set before the rows are added, so the first bind already shows the
        // preselected grade checked.
        groupSelected?.let(gradeAdapter::setSelectedGradeSerial)
        gradeAdapter.addAll(grades)
        binding.forumFlipperClassdialog.displayedChild =
            ForumGradeDialogConstant.CONTENT_LAYOUT_DATA
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setButtonSaveState() {
    }

    private fun setupGradeRecycler() {
        binding.forumRecyclerClassdialogClass.apply {
            layoutManager = GridLayoutManager(
                activity,
                ForumGradeDialogConstant.SPAN_COUNT_GRID
            )
            setHasFixedSize(true)
            adapter = gradeAdapter
        }
    }

    /**
     * Only this field holds the listener, not the arguments. Passing null stops grades from being
     * reported, but tapping a row still closes the sheet.
     */
    fun setGradeSelectedListener(onGradeSelected: ((groupItem: RoboguruGroupDto) -> Unit)?) {
        this.onGradeSelected = onGradeSelected
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog?.findViewById<View>(R.id.sheetClass)
        // Multiplying before dividing keeps integer precision. A 2000 px screen gives 2000 * 2 / 5
        // = 800 px.
        val maxPeekHeight =
            Resources.getSystem().displayMetrics.heightPixels *
                    ForumGradeDialogConstant.MAX_PEEK_HEIGHT /
                    ForumGradeDialogConstant.MAX_SCREEN_DIVIDE
        val newLayoutParams = bottomSheet?.layoutParams
        newLayoutParams?.height = maxPeekHeight
        // Posting delays the peek-height change until the view is attached inside the sheet's
        // coordinator layout.
        view?.post(initViewRunnable)
    }

    override fun onStop() {
        // Removing the runnable keeps a pending one from running after the sheet stops.
        view?.removeCallbacks(initViewRunnable)
        super.onStop()
    }

    private val initViewRunnable: Runnable = Runnable {
        // The behavior comes from the layout params of the fragment view's parent, and this only
        // works when those are CoordinatorLayout params.
        val dialogGradeBehave = ((view?.parent as? View)?.layoutParams
                as? CoordinatorLayout.LayoutParams)?.behavior

        val maxPeekHeight =
            Resources.getSystem().displayMetrics.heightPixels *
                    ForumGradeDialogConstant.MAX_PEEK_HEIGHT /
                    ForumGradeDialogConstant.MAX_SCREEN_DIVIDE
        (dialogGradeBehave as? BottomSheetBehavior<*>)?.peekHeight = maxPeekHeight
    }

    /**
     * Throws if used before onCreateView or after onDestroyView clears the field.
     */
    private val binding get() = _binding!!

    companion object {

        @JvmStatic
        fun newInstance(
            grades: List<RoboguruGroupDto>,
            selectedRoboguruGroup: RoboguruGroupDto?
        ) =
            RoboguruGradeDialogFragment().apply {
                // The fragment reads both values back lazily under the same keys.
                arguments =
                    bundleOf(
                        ForumGradeDialogConstant.ARGS_GRADES to grades,
                        ForumGradeDialogConstant.ARGS_SELECTED_GRADE to selectedRoboguruGroup
                    )
            }

    }
}
