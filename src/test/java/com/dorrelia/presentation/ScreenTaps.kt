package com.dorrelia.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrelia.R
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A tap as a user's: after clickWithDebounce's first second, then the screen settles. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screen the camera activity shows. */
fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.roboguru_framelayout_all)

fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}
