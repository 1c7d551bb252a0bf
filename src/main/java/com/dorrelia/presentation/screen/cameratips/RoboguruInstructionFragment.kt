/*
 * Shows camera tips, choosing a single- or multi-photo layout from a boolean argument, and offers
 * a tutorial card that starts a camera tutorial. The review view model is scoped to the activity,
 * so its photo list is shared with other screens. The card is hidden when that list already holds
 * photos. Tapping the card resets that shared state and then navigates.
 */
package com.dorrelia.presentation.screen.cameratips

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.dorrelia.R
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.orFalse
import com.dorrelia.presentation.RoboguruBaseFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel

/**
 * Key under which newInstance stores the multi-photo flag and isMultiPhoto reads it back.
 */
private const val ARG_IS_MULTI_PHOTO = "param1"

class RoboguruInstructionFragment : RoboguruBaseFragment(R.layout.roboguru_fragment_instructions), MavericksView {

    companion object {
        @JvmStatic
        fun newInstance(isMultiPhoto: Boolean): Fragment =
            RoboguruInstructionFragment().apply {
                arguments = bundleOf(ARG_IS_MULTI_PHOTO to isMultiPhoto)
            }
    }

    override fun invalidate() {

    }

    /**
     * A missing bundle or key gives false, so the single-photo layout is used.
     */
    private val isMultiPhoto by lazy { arguments?.getBoolean(ARG_IS_MULTI_PHOTO, false).orFalse() }
    /**
     * Looked up in the current view on each read, so it must only be read after onViewCreated; a
     * recreated view is served its own TextView.
     */
    private val cardTutorial get() = view?.findViewById<TextView>(R.id.roboguru_textview_tutorial) as TextView
    private val viewModelReview: RoboguruReviewPhotoViewModel by activityViewModel()


    /**
     * Both layouts must contain the tutorial TextView, since cardTutorial casts it to a non-null
     * TextView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            if (isMultiPhoto) R.layout.roboguru_fragment_instructions_multi_photo
            else R.layout.roboguru_fragment_instructions, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The state is read only once here, and invalidate is empty, so later changes to the photo
        // list do not update the card's visibility.
        withState(viewModelReview) {
            cardTutorial.goneIf(it.listPhoto.isNotEmpty())
        }

        cardTutorial.setOnClickListener {
            // The shared review state is reset before navigating, so the tutorial starts from the
            // reset state. Uri.EMPTY passes no photo.
            viewModelReview.resetState()
            forumScreenNavigator?.navigateToCameraSearchPreview(
                Uri.EMPTY,
                isTutorial = true,
                isMultiPhoto = isMultiPhoto
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
