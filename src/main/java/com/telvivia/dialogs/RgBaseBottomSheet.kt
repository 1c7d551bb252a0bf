/*
 * A bottom sheet fragment that puts a subclass's layout into a shared frame and keeps the sheet
 * expanded. onCreateView inflates the frame. onViewCreated then inserts the layout named by
 * layoutView, fills the title, subtitle and close button from the BottomSheetView members, and
 * calls initView last. onCreateDialog makes the sheet open expanded and unable to be hidden by
 * dragging.
 */
package com.telvivia.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvivia.RgTextView
import com.telvivia.extension.gone
import com.telvivia.extension.invisible
import com.telvivia.extension.visible
import com.telvivia.uikit.R

abstract class RgBaseBottomSheet : BottomSheetDialogFragment(), BottomSheetView {

  override fun getTheme(): Int {
    return R.style.BottomSheetDialogTheme
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.layout_bottom_base, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Inflated with no parent, so the root's XML layout params are dropped. Index 0 puts it before
    // the frame's existing children.
    val viewInflated = layoutInflater.inflate(layoutView, null)
    val layout = requireView().findViewById<LinearLayout>(R.id.content)
    layout.addView(viewInflated, 0)

    // An empty subtitle removes its row from layout. An empty title below only hides its text and
    // keeps the space.
    if (subtitle.isEmpty()) {
      requireView().findViewById<View>(R.id.text_subtitle_bottom_sheet).gone()
    } else {
      requireView().findViewById<View>(R.id.text_subtitle_bottom_sheet).visible()
      requireView().findViewById<RgTextView>(R.id.text_subtitle_bottom_sheet).text = subtitle
    }

    if (title.isEmpty()) {
      requireView().findViewById<View>(R.id.text_title_bottom_sheet).invisible()
    } else {
      requireView().findViewById<View>(R.id.text_title_bottom_sheet).visible()
      requireView().findViewById<RgTextView>(R.id.text_title_bottom_sheet).text = title
    }

    if (haveCloseButton()) {
      requireView().findViewById<View>(R.id.button_bottom_close).visible()
    } else {
      requireView().findViewById<View>(R.id.button_bottom_close).gone()
    }

    // Clicking runs onCloseAction first, then dismisses.
    requireView().findViewById<ImageButton>(R.id.button_bottom_close).setOnClickListener {
      onCloseAction()
      dismiss()
    }

    // Called last, once the content is in the view tree, so the subclass can look up its views.
    initView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    bottomSheetDialog.setOnShowListener{
      val behaviour = BottomSheetBehavior.from(
          (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
      behaviour.state = BottomSheetBehavior.STATE_EXPANDED
      behaviour.isHideable = false
      behaviour.setBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback(){
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
          // Each drag sets the peek height to the sheet's full height, so collapsing leaves the
          // whole sheet showing.
          behaviour.peekHeight = bottomSheet.height
        }

      })
    }
    return bottomSheetDialog
  }

}
