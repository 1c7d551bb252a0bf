package com.dorrelia.presentation

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.dorrelia.R
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The screen on top of the camera activity. */
internal fun RoboguruCameraActivity.top(): Fragment = supportFragmentManager.fragments.last()

/** The screen in the camera activity's container. */
internal fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.roboguru_framelayout_all)

/** A tap as a user's: after clickWithDebounce's first second, then the screen settles. */
internal fun tap(view: View) {
    // Advances the main looper's clock 1.1 s so the tap lands past the one-second debounce that
    // follows the previous tap, with 100 ms to spare.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    view.performClick()
    // Runs what the click posted, such as navigation, so callers can check the outcome right
    // after.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Depth first and in child order: returns the first TextView whose text equals [text] exactly
 * (case-sensitive), or null if none does.
 */
internal fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** A test picture saved in the app's cache under [file], as a photo the camera took. */
internal fun RoboguruCameraActivity.photo(name: String, file: String = name): Uri =
    Uri.fromFile(File(cacheDir, file).apply { writeBytes(File("src/test/resources/search/$name").readBytes()) })

/** The photo list the activity's screens share (the crop preview fills it). */
internal fun RoboguruCameraActivity.reviewPhotos(): RoboguruReviewPhotoViewModel = MavericksViewModelProvider.get(
    RoboguruReviewPhotoViewModel::class.java, RoboguruReviewPhotoState::class.java,
    ActivityViewModelContext(this, null), RoboguruReviewPhotoViewModel::class.java.name
)
