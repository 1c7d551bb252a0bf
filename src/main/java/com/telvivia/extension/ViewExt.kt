package com.telvivia.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * This is the helper of View state manipulation of 'visible' keyword.
 *
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * This is the helper of View state manipulation of 'gone' keyword.
 *
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * This is the helper of View state manipulation of 'invisible' keyword.
 *
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * This is the helper of View state manipulation of 'visible' and 'gone' keyword for given boolean.
 *
 * @param status The boolean value to be read.
 */
fun View.goneIf(status: Boolean) {
    // GONE removes the view from layout, so siblings shift into its space; use invisibleIf to keep
    // the space reserved.
    visibility = if (status) View.GONE else View.VISIBLE
}

/**
 * This is the helper of View state manipulation of 'visible' and 'invisible' keyword for given boolean.
 *
 * @param status The boolean value to be read.
 */
fun View.invisibleIf(status: Boolean) {
    // INVISIBLE still takes part in layout, so the surrounding views keep their positions.
    visibility = if (status) View.INVISIBLE else View.VISIBLE
}

/**
 * Instantly hides the soft keyboard of the window this view is attached to.
 */
fun View.hideKeyboard() {
    // The lazy delegate is local, so the service is looked up again on every call; it caches
    // nothing.
    val imm: InputMethodManager by lazy {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    // If the view is not attached, windowToken is null and nothing is hidden.
    imm.hideSoftInputFromWindow(windowToken, 0)
}
