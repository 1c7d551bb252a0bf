/*
 * Null-safe Android helpers for views, windows and fragments; every helper with a nullable
 * receiver does nothing when the receiver is null. They cover showing and hiding the soft
 * keyboard, visibility toggles, blocking touch on a window, one-shot layout callbacks, debounced
 * clicks, margins, inflation and typed view lookup. invisible() also disables the view and
 * visible() also enables it. goneIf sets VISIBLE directly, so it leaves the enabled state as it
 * was.
 */
package com.dorrelia.ext

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

fun View?.showKeyboard()
{
    this?.let {
        val imm by lazy { it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        // showSoftInput targets this view, so the view takes focus first.
        it.requestFocus()
        imm.showSoftInput(it, 0)
    }
}

fun View?.hideKeyboard()
{
    this?.let {
        val imm by lazy { it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun View?.goneIf(condition : Boolean) {
    this?.let {
        if (condition) {
            gone()
        } else {
            // The view is shown without calling visible(), so a view disabled by invisible() stays
            // disabled.
            it.visibility = View.VISIBLE
        }
    }
}

fun View?.invisibleIf(condition : Boolean) {
    this?.let { if (condition) invisible() else visible() }
}

/**
 * A null receiver gives false, because null never equals VISIBLE.
 */
fun View?.isVisible() : Boolean = this?.visibility == View.VISIBLE

fun View?.gone() {
    this?.let { it.visibility = View.GONE }
}

fun View?.invisible() {
    this?.let {
        it.visibility = View.INVISIBLE
        it.isEnabled = false
    }
}

fun View?.visible() {
    this?.let {
        it.visibility = View.VISIBLE
        it.isEnabled = true
    }
}

fun Window?.blockTouchScreen() {
    this?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
}

fun Window?.unblockTouchScreen() {
    this?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Executes callback when the view has finished its initial layout phase.
 *
 * @param block lambda function executed upon layout completion
 */
fun View?.waitForLayout(block: () -> Unit) {
    this?.let { v ->
        v.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    v.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                // The listener is removed before block runs, so block runs once even if it
                // triggers another layout pass.
                block()
            }
        })
    }
}

fun View?.afterMeasured(block: () -> Unit) {
    this?.let { v ->
        v.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Passes where either size is zero are ignored and the listener stays registered,
                // so block runs once, after the first pass with a nonzero width and height.
                if (v.measuredWidth > 0 && v.measuredHeight > 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        v.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    block()
                }
            }
        })
    }
}

fun View?.clickWithDebounce(debounceTime: Long = 1000L, action: () -> Unit) {
    this?.let { v ->
        v.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, starting at 0.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // With debounceTime 1000, a click at 5000 ms runs and is stamped. A click at 5600
                // ms gives 600, which is below 1000, so it returns without updating the stamp. A
                // click at 6100 ms runs.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                else {
                    action()
                }
                // The stamp is read after action returns, so a slow action extends the quiet
                // window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}

fun View?.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    this?.let { v ->
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            v.requestLayout()
        }
    }
}

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false) : View {
    // The parent is passed so that the XML layout params resolve against it. With attachToRoot
    // false, the inflated view is returned unattached.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun <T :  View> View.find(@IdRes id: Int): T  = findViewById(id)
fun <T: View> Activity.find(@IdRes id: Int): T = findViewById(id)
/**
 * Gives null when the fragment has no view. A view of another type makes the cast throw
 * ClassCastException.
 */
inline fun <reified T: View> Fragment.find(@IdRes id: Int): T? = view?.findViewById<View>(id) as T?
