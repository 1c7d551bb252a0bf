/*
 * The members RgBaseBottomSheet calls to fill its header, content and close button.
 */
package com.telvivia.dialogs

interface BottomSheetView {
  val title : String
  val subtitle : String
  val layoutView : Int
  fun initView()
  fun onCloseAction()
  fun haveCloseButton() : Boolean
}
