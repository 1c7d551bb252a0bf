/*
 * Bottom sheet that asks the user to confirm deleting an image. newInstance keeps the delete
 * callback in a field and stores the image position in the arguments. onViewCreated wires the
 * buttons, and only the exit button runs the callback. A position other than 0 swaps the layout's
 * texts for looked-up strings.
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
import com.dorrelia.ext.orZero
import com.dorrelia.presentation.view.RoboguruTextView
import com.dorrelia.utils.StringUtil

class RoboguruAlertDeleteImageBottomSheet : BottomSheetDialogFragment() {

    private var onDeleteAction: (() -> Unit)? = null

    /**
     * Each lookup is lazy and cached. It must first run after onCreateView, because a null view
     * makes the cast throw.
     */
    private val buttonClose by lazy { view?.findViewById<View>(R.id.roboguru_button_close) as AppCompatImageButton }
    private val buttonExit by lazy { view?.findViewById<View>(R.id.forum_button_exit) as AppCompatButton }
    private val buttonAbort by lazy { view?.findViewById<View>(R.id.forum_button_abort) as AppCompatButton }

    private val textAlertTitle by lazy { view?.findViewById<View>(R.id.roboguru_textview_alert_title) as RoboguruTextView }
    private val textAlertDesc by lazy { view?.findViewById<View>(R.id.roboguru_textview_alert_desc) as RoboguruTextView }

    /**
     * A missing bundle or key gives 0, which keeps the layout's own texts.
     */
    private val positionImage by lazy { arguments?.getInt(ARGS_POSITION).orZero() }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.roboguru_layout_alert_delete_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close and abort skip the callback. dismissAllowingStateLoss lets a dismissal after the
        // state is saved go through without throwing.
        buttonClose.clickWithDebounce {
            dismissAllowingStateLoss()
        }

        buttonExit.clickWithDebounce {
            onDeleteAction?.invoke()
            dismiss()
        }

        buttonAbort.clickWithDebounce {
            dismissAllowingStateLoss()
        }

        setUIBaseOnPosition(positionImage)
    }

    /**
     * With a position such as 2, the title, exit label and description are all replaced, and 2 is
     * passed into the title lookup.
     */
    private fun setUIBaseOnPosition(position: Int) {
        if (position != 0) {
            textAlertTitle.text = StringUtil.findRobuguruString("roboguru-rn_forum_title_roboscanimagedelete_deletephotoprom", position)
            buttonExit.text = StringUtil.findRobuguruString("roboguru-rn_forum_action_roboscanimagedelete_deletephoto")
            textAlertDesc.text = StringUtil.findRobuguruString("roboguru-rn_forum_text_roboscanimagedelete_deletephotoprom")
        }
    }

    companion object {
        private const val ARGS_POSITION = "ARGS_POSITION"

        @JvmStatic
        fun newInstance(onDeleteAction: () -> Unit, position: Int) = RoboguruAlertDeleteImageBottomSheet().also {
            it.onDeleteAction = onDeleteAction
            it.arguments = Bundle().apply {
                putInt(ARGS_POSITION, position)
            }
        }
    }
}
