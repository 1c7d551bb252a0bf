/*
 * Runs a two-step picker, grade (group) first and then subject (lesson), whose state lives in a
 * view model shared across the activity. onViewCreated subscribes to both lists and both
 * selections, then requests the group list. A loaded group list with no group chosen opens the
 * grade dialog, and a chosen group triggers a lesson fetch. A loaded lesson list with no lesson
 * chosen auto-picks its first entry. Dialog choices are written back to the view model, and the
 * subscriptions then update the spinner labels, send tracking events and call the host listeners
 * given to setSelectorListener.
 */
package com.dorrelia.presentation.view.grouplessonselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.dorrelia.R
import com.dorrelia.databinding.RoboguruViewGradesubjectselectorBinding
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.sdpToPixel
import com.dorrelia.ext.showToast
import com.dorrelia.network.NetworkUtils
import com.dorrelia.presentation.view.grouplessonselector.grade.RoboguruGradeDialogFragment
import com.dorrelia.presentation.view.grouplessonselector.lesson.RoboguruLessonDialogFragment
import com.dorrelia.utils.ForumTrackingUtil
import com.telvivia.RgTextView

class RoboguruGroupLessonSelectorFragment :
    Fragment(R.layout.roboguru_view_gradesubjectselector),
    MavericksView {

    private var _binding: RoboguruViewGradesubjectselectorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Host callbacks, all null until setSelectorListener runs; each is invoked with a safe call,
     * so an unset listener is simply skipped.
     */
    private var onError: ((Throwable) -> Unit)? = null
    private var onLoading: (() -> Unit)? = null
    private var onLessonSelected: ((RoboguruLessonDto?) -> Unit)? = null
    private var onGroupSelected: ((RoboguruGroupDto) -> Unit)? = null

    /**
     * Scoped to the activity, so the selections outlive this fragment's view and are shared with
     * any other fragment that uses the same view model.
     */
    internal val viewModel: RoboguruGroupLessonSelectorViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RoboguruViewGradesubjectselectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All subscriptions are registered before the first group-list request below, so its
        // Loading, Success or Fail result reaches the handlers.
        subscribeToGroupsListData()
        subscribeToLessonsListData()
        subscribeToSelectedGroup()
        subscribeToSelectedLesson()
        setupSelector()

        getInitialGradeData()

        // Only the spinners' direct children are passed in; changesViewForRoboguru walks deeper
        // itself.
        binding.spinnerGrade.run {
            forEach { changesViewForRoboguru(it) }
        }
        binding.spinnerSubject.run {
            forEach { changesViewForRoboguru(it) }
        }
    }

    /**
     * Recursive restyle: each LinearLayout gets the white oval background, full width and a fixed
     * 34sdp height, then its children are visited; an RgTextView gets gunmetal text; any other
     * view is left unchanged.
     */
    private fun changesViewForRoboguru(view: View) {
        if (view is LinearLayout) {
            view.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.roboguru_bg_oval_rectangle_white
            )

            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                view.sdpToPixel(R.dimen._34sdp)
            )

            view.forEach { changesViewForRoboguru(it) }
        } else if (view is RgTextView) {
            view.setTextColor(resources.getColor(R.color.gunmetal))
        }
    }

    private fun setupSelector() {
        // Both clicks are debounced; the subject click opens the lesson dialog before tracking,
        // while the grade click tracks first.
        binding.spinnerSubject.clickWithDebounce {
            performSelectLesson()
            sendTracking(eventTracking = "rubelForumChangeSubjectClicked")
        }

        binding.spinnerGrade.clickWithDebounce {
            sendTracking(eventTracking = "rubelForumChangeClassClicked")
            performSelectGroup()
        }
    }

    private fun getInitialGradeData() {
        viewModel.getForumGroupList()
    }

    /**
     * Fires with the current value and again on changes, null included, so the "class selected"
     * event is sent even when no group is set; only a non-null group triggers a lesson fetch.
     */
    private fun subscribeToSelectedGroup() {
        viewModel.onEach(
            RoboguruGroupLessonSelectorState::selectedRoboguruGroup
        ) { grade ->
            handleGroupSelected(grade)
            sendTracking(eventTracking = "rubelForumChangeClassSelected")

            if (grade != null) {
                viewModel.getForumLesson()
            }
        }
    }

    /**
     * Copies the current selections into ForumTrackingUtil's preset fields, using empty DTOs when
     * a selection is null, so each event carries the latest group and lesson.
     */
    private fun sendTracking(eventTracking: String) {
        withState(viewModel) { state ->
            ForumTrackingUtil.run {
                presetRoboguruLesson = state.selectedRoboguruLesson ?: RoboguruLessonDto()
                presetRoboguruGroup = state.selectedRoboguruGroup ?: RoboguruGroupDto()
                sendForumTracking(eventTracking)
            }
        }
    }

    /**
     * uniqueOnly delivers each distinct lesson once. Tracking needs a non-empty display name, but
     * the label and host callback update for null too.
     */
    private fun subscribeToSelectedLesson() {
        viewModel.onEach(
            RoboguruGroupLessonSelectorState::selectedRoboguruLesson,
            uniqueOnly()
        ) { subject ->
            if ((subject?.displayName.orEmpty()).isNotEmpty()) {
                sendTracking(eventTracking = "rubelForumChangeSubjectSelected")
            }

            handleLessonSelected(subject)
        }
    }

    /**
     * For example, with no group chosen the grade spinner is clicked, which tracks and opens the
     * grade dialog; with a group but no lesson the lesson dialog opens; only with both set does
     * action run.
     */
    fun checkGroupAndLesson(action: () -> Unit) {
        withState(viewModel) { state ->
            when {
                state.selectedRoboguruGroup == null -> binding.spinnerGrade.performClick()
                state.selectedRoboguruLesson == null -> binding.spinnerSubject.performClick()
                else -> action()
            }
        }
    }

    /**
     * On failure the error is shown as a toast when an activity is attached and is then forwarded
     * to onError.
     */
    private fun subscribeToGroupsListData() {
        viewModel.onAsync(
            RoboguruGroupLessonSelectorState::roboguruGroupDataDtoAsync,
            uniqueOnly(),
            onFail = { throwable ->
                activity?.let {
                    it.showToast(
                        NetworkUtils.generateNetworkErrorMessage(
                            context = it.baseContext,
                            throwable = throwable
                        )
                    )
                }

                onError?.invoke(throwable)
            },
            onSuccess = { groups ->
                withState(viewModel) { state ->
                    if (state.selectedRoboguruGroup == null) {
                        // A group that is already selected suppresses the automatic prompt.
                        showGroupBottomSheetDialog(groups)
                    }
                }
            }
        )
    }

    private fun subscribeToLessonsListData() {
        viewModel.onAsync(
            RoboguruGroupLessonSelectorState::roboguruLessonDataDtoAsync,
            uniqueOnly(),
            onFail = { throwable ->
                activity?.let {
                    it.showToast(
                        NetworkUtils.generateNetworkErrorMessage(
                            context = it.baseContext,
                            throwable = throwable
                        )
                    )
                }

                onError?.invoke(throwable)
            },
            onSuccess = { lessons ->
                withState(viewModel) { state ->
                    if (state.selectedRoboguruLesson == null) {
                        // An empty list gives null here, so the subject label keeps its
                        // placeholder.
                        viewModel.setSelectedLesson(lessons.firstOrNull())
                    }
                }
            }
        )
    }

    /**
     * A blank or missing name shows the placeholder; a non-null group is then written to the view
     * model, labelled and reported to the host, so a group with a blank name ends up with a blank
     * label.
     */
    private fun handleGroupSelected(grade: RoboguruGroupDto?) {
        val gradeName = grade?.displayName.orEmpty()
        if (gradeName.isBlank()) {
            binding.spinnerGrade.setText(getString(R.string.msg_choose_class))
        }

        if (grade != null) {
            viewModel.setSelectedGroup(grade)
            binding.spinnerGrade.setText(grade.displayName)

            onGroupSelected?.invoke(grade)
        }
    }

    private fun handleLessonSelected(subjectDto: RoboguruLessonDto?) {
        // A null lesson falls back to the "choose lesson" text.
        binding.spinnerSubject.setText(subjectDto?.displayName
            ?: getString(R.string.msg_choose_lesson))

        onLessonSelected?.invoke(subjectDto)
    }

    /**
     * Reopens the dialog from the cached list when it loaded successfully; in any other async
     * state it refetches, and the success handler opens the dialog only if no group is selected.
     */
    private fun performSelectGroup() {
        withState(viewModel) { state ->
            if (state.roboguruGroupDataDtoAsync is Success<List<RoboguruGroupDto>>) {
                val grades = state.roboguruGroupDataDtoAsync.invoke()

                showGroupBottomSheetDialog(grades)
            } else {
                viewModel.getForumGroupList()
            }
        }
    }

    private fun performSelectLesson() {
        showLessonBottomSheetDialog()
    }

    /**
     * Should be called before selections arrive, since events emitted earlier find null listeners
     * and are lost.
     */
    fun setSelectorListener(
        error: ((Throwable) -> Unit)?,
        onLoading: (() -> Unit)? = null,
        onGroupSelected: ((RoboguruGroupDto) -> Unit)? = null,
        onSelectGroupLesson: ((RoboguruLessonDto?) -> Unit)?
    ) {
        this.onError = error
        this.onLoading = onLoading
        this.onGroupSelected = onGroupSelected
        this.onLessonSelected = onSelectGroupLesson
    }

    /**
     * Runs on every state change but only refreshes the subject label, matching what
     * handleLessonSelected sets.
     */
    override fun invalidate() = withState(viewModel) { state ->
        // Setting selected Lesson UI placeholder
        binding.spinnerSubject.setText(state.selectedRoboguruLesson?.displayName
            ?: getString(R.string.msg_choose_lesson))
    }

    /**
     * Does nothing when the fragment is detached or not visible.
     */
    internal fun showGroupBottomSheetDialog(grades: List<RoboguruGroupDto>) {
        val context = this.context
        if (context != null &&
            isVisible
        ) {
            withState(viewModel) { state ->
                val dialog = RoboguruGradeDialogFragment.newInstance(
                    grades,
                    state.selectedRoboguruGroup
                )

                // Compares against the group captured when the dialog opened. A different serial
                // clears the lesson first, then sets the group, which triggers a new lesson fetch
                // and an auto-pick of its first entry; picking the same group changes nothing.
                dialog.setGradeSelectedListener { newGrade ->
                    if (state.selectedRoboguruGroup?.serial != newGrade.serial) {
                        viewModel.setSelectedLesson(null) // Set current subject selected into null
                        viewModel.setSelectedGroup(newGrade) // Set new selected grade
                    }
                }

                if (dialog.isAdded) {
                    dialog.dismiss()
                }

                dialog.show(
                    parentFragmentManager,
                    RoboguruGroupLessonSelectorFragment::class.java.simpleName
                )
            }
        }
    }

    private fun showLessonBottomSheetDialog() {
        withState(viewModel) { state ->
            if (!isVisible) {
                return@withState
            }

            // invoke() yields null unless the async value is Success, so a list that is loading or
            // has failed counts as empty.
            val lessons = state.roboguruLessonDataDtoAsync.invoke().orEmpty()
            if (lessons.isEmpty()) {
                // With a group chosen, a lesson fetch starts, but no dialog opens; the user has to
                // tap again once the lessons arrive.
                if (state.selectedRoboguruGroup != null) {
                    viewModel.getForumLesson()
                }

                return@withState
            }

            val dialog = RoboguruLessonDialogFragment.newInstance(
                ArrayList(lessons),
                state.selectedRoboguruLesson
            )

            dialog.setOnLessonDialogListener(
                object : RoboguruLessonDialogFragment.OnLessonDialogListener {
                    override fun onLessonSelected(lesson: RoboguruLessonDto) {
                        viewModel.setSelectedLesson(lesson)

                        // Runs after the selection is stored, and does not throw if the state has
                        // already been saved.
                        dialog.dismissAllowingStateLoss()
                    }
                }
            )

            // showNow commits the dialog transaction synchronously.
            dialog.showNow(
                parentFragmentManager,
                RoboguruLessonDialogFragment::class.java.simpleName
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads the lesson selection kept locally each time the fragment resumes, so the state
        // can change after returning from other screens.
        viewModel.getSelectedLessonFromLocal()
    }

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance() = RoboguruGroupLessonSelectorFragment()
    }
}
