/*
 * Shows a title-less dialog with a transparent window background whose content plays a Lottie
 * animation. Both show methods set cancellation and start the animation; only the overload with a
 * parameter lets the caller choose cancellation.
 */
package com.telvivia

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.telvivia.uikit.R

class RgLoading(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_rgloading)
        window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)))
    }

    fun show(isCancelable: Boolean = true) {
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        startAnimation()
        // Calls Dialog.show directly, not the override below, so the chosen cancellation is not
        // reset to true.
        super.show()
    }

    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        startAnimation()
    }


    fun startAnimation() {
        findViewById<LottieAnimationView>(R.id.lottie_loading_view)
                .playAnimation()
    }
}
