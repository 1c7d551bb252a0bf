/*
 * Shows a tooltip bottom sheet with close, continue and tutorial buttons, and reports the user's
 * choice through a callback given to newInstance. The callback is kept in a field, while the
 * arguments bundle is left empty. The buttons are looked up lazily from the fragment's view, so
 * they must first be touched after onCreateView has returned a view; onViewCreated is where that
 * happens. Continue reports false, tutorial reports true, and close dismisses without calling
 * back.
 */
package com.dorrelia.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrelia.R
import com.dorrelia.ext.clickWithDebounce

class RoboguruToolTipMultiPhotoBottomSheet : BottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(
            onSeeTutor: ((tutorial: Boolean) -> Unit),
        ): RoboguruToolTipMultiPhotoBottomSheet {
            val fragment = RoboguruToolTipMultiPhotoBottomSheet().apply {
                // The callback is stored only in this field and is not put into the arguments
                // bundle.
                this.onSeeTutor = onSeeTutor
            }
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    private var onSeeTutor: ((tutorial: Boolean) -> Unit)? = null

    /**
     * The lookup runs on first access; if view is still null at that point, the cast of null
     * throws instead of yielding null.
     */
    private val buttonClose by lazy {
        view?.findViewById<View>(R.id.roboguru_button_close) as AppCompatImageButton
    }

    private val buttonContinue by lazy {
        view?.findViewById<View>(R.id.forum_button_continue) as AppCompatButton
    }

    private val buttonTutorial by lazy {
        view?.findViewById<View>(R.id.forum_button_tutorial) as AppCompatButton
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.roboguru_layout_tooltip_multi_image,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing dismisses without invoking the callback.
        buttonClose.clickWithDebounce {
            dismissAllowingStateLoss()
        }
        // The callback is skipped when it is null, but the sheet is still dismissed.
        buttonContinue.clickWithDebounce {
            onSeeTutor?.invoke(false)
            dismissAllowingStateLoss()
        }
        buttonTutorial.clickWithDebounce {
            onSeeTutor?.invoke(true)
            dismiss()
        }
    }


}
