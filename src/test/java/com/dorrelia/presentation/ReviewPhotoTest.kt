package com.dorrelia.presentation

import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.dorrelia.AppHost
import com.dorrelia.R
import com.dorrelia.databinding.RoboguruFragmentReviewPhotoBinding
import com.dorrelia.databinding.RoboguruFragmentWaitingresultBinding
import com.dorrelia.presentation.screen.camera.RoboguruCameraXMultiPhotoFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment.WaitingResultConstant
import com.dorrelia.presentation.view.dialog.RoboguruAlertDeleteImageBottomSheet
import com.telvivia.RgLoading
import com.telvivia.roboguru.twa.MainApplication
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The review of several photos: asking with them stacked into one, choosing and deleting them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReviewPhotoTest {

    @Test
    fun reviewAsksWithThePhotosStackedAndDeletesThem() {
        val (_, camera) = AppHost.openCamera()
        val photos = camera.reviewPhotos()
        // As the multi-photo camera's crop preview does: each photo added, then the review.
        fun review(vararg added: Uri): RoboguruFragmentReviewPhotoBinding {
            // Each added photo goes into the shared photo view model before the review opens.
            added.forEach(photos::addImage)
            camera.navigateToReviewPhotoPage()
            // Navigation runs on the looper, so this waits for the review fragment.
            AppHost.idleUntil { camera.top() is RoboguruReviewPhotoFragment }
            return RoboguruFragmentReviewPhotoBinding.bind(camera.top().requireView())
        }
        // Pairs of the file name and the selection state; the add slot has no image, so it shows
        // as null.
        fun listed() = withState(photos) { state -> state.listPhoto.map { it.imageUri.lastPathSegment to it.isSelected } }
        fun confirm(title: String) {
            // Idle first, so the sheet's view exists.
            shadowOf(Looper.getMainLooper()).idle()
            // The newest delete sheet, in case an earlier one is still listed.
            val sheet = camera.top().childFragmentManager.fragments.last { it is RoboguruAlertDeleteImageBottomSheet }.requireView()
            assertEquals(title, sheet.findViewById<TextView>(R.id.roboguru_textview_alert_title).text.toString())
            tap(sheet.findViewById(R.id.forum_button_exit))
        }

        camera.navigateToCameraMultiPhoto()
        val one = camera.photo("one_question.png")
        val two = camera.photo("two_questions.png")
        var screen = review(one, two)
        val rows = screen.roboguruRecyclerPhoto.run { (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView } }
        // The two photos are numbered; the third row, the add slot, shows no index.
        assertEquals(listOf("1", "2", ""), rows.map { it.findViewById<TextView>(R.id.roboguru_textview_photo_index).run { if (isShown) text else "" } })

        // Ask now: one image as tall as both is uploaded and searched from the waiting screen as multi-photo;
        // its two questions show both photos, and "check photo" returns to the review.
        tap(screen.roboguruButtonAskNow)
        // Upload and OCR take longer than the 10 s default.
        AppHost.idleUntil(30_000) { camera.top() is RoboguruWaitingResultFragment }
        val waiting = camera.top() as RoboguruWaitingResultFragment
        assertTrue(withState(waiting.viewModel) { it.isFromMultiPhoto })
        val uploaded = ImageIO.read(URL(waiting.requireArguments().getString(WaitingResultConstant.EXTRA_IMAGE_URI)))
        // `to` binds looser than `+`, so this expects 1437 wide and 162 + 305 = 467 tall: the two
        // photos stacked.
        assertEquals(1437 to 162 + 305, uploaded.width to uploaded.height)
        val result = RoboguruFragmentWaitingresultBinding.bind(waiting.requireView())
        // Both questions, each with its photo.
        AppHost.idleUntil(30_000) { result.forumViewflipperWaitingresultImage.displayedChild == WaitingResultConstant.MULTI_QUESTION_MULTI_IMAGE }
        assertEquals(2, result.roboguruRecyclerPhoto.adapter!!.itemCount)
        tap(result.forumButtonWaitingCheckFoto)
        assertTrue(camera.top() is RoboguruReviewPhotoFragment && camera.top().isResumed)

        // The add slot opens the multi-photo camera and keeps the selection.
        screen = RoboguruFragmentReviewPhotoBinding.bind(camera.top().requireView())
        // Position 2 is the add slot, after the two photos.
        tap(screen.roboguruRecyclerPhoto.findViewHolderForAdapterPosition(2)!!.itemView)
        assertTrue(camera.top() is RoboguruCameraXMultiPhotoFragment)
        // The selection is still the second photo.
        assertEquals(two, withState(photos) { it.selectedImage })

        // The bin deletes the selected photo; the last one deleted returns to the multi-photo camera.
        screen = review(camera.photo("one_question.png", "three.png"))
        tap(screen.roboguruButtonDeletePhoto)
        confirm("Hapus foto?")
        // The added photo was deleted, and the first of those left is now selected.
        assertEquals(listOf("one_question.png" to true, "two_questions.png" to false, null to false), listed())
        tap(screen.roboguruButtonDeletePhoto)
        confirm("Hapus foto?")
        tap(screen.roboguruButtonDeletePhoto)
        confirm("Hapus foto?")
        // The third delete removes the last photo, and the view returns to the multi-photo camera
        // with only the add slot left.
        assertTrue(camera.top() is RoboguruCameraXMultiPhotoFragment)
        assertEquals(listOf(null to false), listed())

        // Back asks first, then discards every photo.
        review(one, two)
        camera.onBackPressedDispatcher.onBackPressed()
        // Back only asks; nothing is discarded until the sheet is confirmed.
        assertEquals(3, listed().size)
        confirm("Keluar dari foto?")
        assertTrue(camera.top() is RoboguruCameraXMultiPhotoFragment)
        // After discarding, not even the add slot is listed.
        assertEquals(emptyList<Any>(), listed())

        // The stacked picture cannot be saved (a file stands where its shared Pictures/ROBOGURU folder
        // goes): the error, and the loader no longer blocks the screen.
        File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/ROBOGURU").run { deleteRecursively(); writeText("") }
        // Asking with the Pictures/ROBOGURU path blocked by a file.
        tap(review(one, two).roboguruButtonAskNow)
        AppHost.idleUntil(30_000) { ShadowToast.getTextOfLatestToast() == camera.getString(R.string.forum_message_general_error) }
        // No loading dialog is left showing after the error.
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<RgLoading>().none { it.isShowing })
    }
}
