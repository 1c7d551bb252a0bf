package com.dorrelia.presentation

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The screen on top of the camera activity. */
internal fun RoboguruCameraActivity.top(): Fragment = supportFragmentManager.fragments.last()

/** A tap once the debounce window has passed. */
internal fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** A test picture saved in the app's cache under [file], as a photo the camera took. */
internal fun RoboguruCameraActivity.photo(name: String, file: String = name): Uri =
    Uri.fromFile(File(cacheDir, file).apply { writeBytes(File("src/test/resources/search/$name").readBytes()) })

/** The photo list the activity's screens share (the crop preview fills it). */
internal fun RoboguruCameraActivity.reviewPhotos(): RoboguruReviewPhotoViewModel = MavericksViewModelProvider.get(
    RoboguruReviewPhotoViewModel::class.java, RoboguruReviewPhotoState::class.java,
    ActivityViewModelContext(this, null), RoboguruReviewPhotoViewModel::class.java.name
)
