package com.dorrelia.presentation.preview

import android.app.Dialog
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.dorrelia.AppHost
import com.dorrelia.R
import com.dorrelia.StubServer
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.presentation.RoboguruCameraActivity
import com.dorrelia.presentation.screen.camera.RoboguruCameraXFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.utils.StorageUtil
import com.telvivia.roboguru.twa.MainApplication
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The crop preview (job 5) from the app's start, on the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoboguruPreviewTest {

    private lateinit var camera: RoboguruCameraActivity
    /**
     * Read on every access, because navigation changes which fragment the container holds.
     */
    private val screen get() = camera.supportFragmentManager.findFragmentById(R.id.roboguru_framelayout_all)
    /**
     * The cast fails the test if any other screen is shown.
     */
    private val preview get() = screen as RoboguruPreviewFragment
    private lateinit var review: RoboguruReviewPhotoViewModel

    @Test
    fun askUploadsTheCropRetakeFailureMultiPhotoAndTutorials() {
        camera = AppHost.openCamera().second

        // A gallery pick (320x240), rotated, asked: the stub gets the crop, the waiting screen its URL.
        val picked = picked()
        open(picked)
        // Kept from the preview so the shared photo list can still be checked after the preview is
        // gone.
        review = preview.viewModelReview
        click(preview.binding.btnRotate)
        click(preview.binding.roboguruButtonPreviewAsk)
        waitFor { screen is RoboguruWaitingResultFragment }
        val url = screen!!.requireArguments().getString("WaitingResultConstant.extra_image_uri")!!
        val uploaded = URL(url).readBytes()
        // The rotation turns 320x240 into 240x320, so the upload holds the rotated crop.
        assertEquals(240 to 320, ImageIO.read(uploaded.inputStream()).run { width to height })
        // The picked URI now reads the same bytes as the upload: the crop is written back over the
        // pick.
        assertArrayEquals(uploaded, camera.contentResolver.openInputStream(picked)!!.readBytes())

        // A fresh pick each time, because the previous one was overwritten with its crop.
        open(picked())
        click(preview.binding.roboguruButtonRetakePhoto)
        waitFor { screen is RoboguruCameraXFragment }

        open(picked())
        StubServer.stop()
        // The finally restarts the stub even if the wait fails, so later steps still have a
        // server.
        try {
            click(preview.binding.roboguruButtonPreviewAsk)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            StubServer.start()
        }
        // The failed upload shows the toast and leaves the user on the preview.
        assertEquals("Tidak ada koneksi internet.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen is RoboguruPreviewFragment)

        // Multi-photo, a capture as the camera hands it (a file): the crop joins the review list.
        val captured = Uri.fromFile(File(camera.cacheDir, "foto.jpg").apply { writeBytes(uploaded) })
        open(captured, isMultiPhoto = true)
        click(preview.binding.btnRotate)
        click(preview.binding.roboguruButtonPreviewAsk)
        waitFor { screen is RoboguruReviewPhotoFragment }
        // The list keeps the capture's own URI.
        withState(review) { assertTrue(it.listPhoto.any { photo -> photo.imageUri == captured }) }
        // Rotated once more, 240x320 becomes 320x240, and the crop is written into the capture
        // file itself.
        assertEquals(320 to 240, ImageIO.read(File(captured.path!!)).run { width to height })

        tutorials()
    }

    /** Single photo: the chosen lesson's sample and the tutorial dialog; multi-photo: two samples, then review. */
    private fun tutorials() {
        val interactor = GlobalContext.get().koin.get<RoboguruInteractor>()
        val lesson = (runBlocking { interactor.getForumSubject("kelas-10") } as Success)().first()
        interactor.saveSelectedForumLesson(lesson, lesson.groupSerial)
        tutorial(isMultiPhoto = false)
        // Matches the plain Dialog class exactly, not its subclasses.
        waitFor { ShadowDialog.getShownDialogs().any { it.javaClass == Dialog::class.java } }

        tutorial(isMultiPhoto = true)
        // Both checks are needed, because the sample image loads in the background.
        waitFor { preview.binding.roboguruButtonPreviewAsk.isEnabled && preview.binding.cropImageView.wholeImageRect != null }
        click(preview.binding.roboguruButtonPreviewAsk)
        waitFor { preview.binding.roboguruTextviewToolTip.text.toString() == "Potong bagian kedua soal." }
        waitFor { preview.binding.roboguruButtonPreviewAsk.isEnabled && preview.binding.cropImageView.wholeImageRect != null }
        click(preview.binding.roboguruButtonPreviewAsk)
        waitFor { screen is RoboguruReviewPhotoFragment }
        withState(review) {
            // Uri.EMPTY entries are left out of the count. Both crops must be real.
            assertEquals(2, it.listPhoto.count { photo -> photo.imageUri != Uri.EMPTY })
            assertEquals("matematika-10", it.presetRoboguruLesson?.serial)
        }

        // Left within the multi-photo tutorial's first two seconds (the preview kept on the back
        // stack without its view): its sample's wait touches no view after that (no crash).
        val crashes = mutableListOf<Throwable>()
        // Collects what is thrown on this thread, which runs the main looper under Robolectric,
        // instead of letting it end the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        tutorial(isMultiPhoto = true)
        camera.navigateToCameraSearch()
        // Three seconds is past the tutorial's two-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Compared with an empty list so a failure prints the throwables.
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** A picture as the camera screen's gallery pick hands it to the preview. */
    private fun picked(): Uri = StorageUtil.savePictureToSharedStorage(
        camera, BitmapFactory.decodeFile("stubs/samples/lesson.png"), "soal.jpg", folderName = "ROBOGURU",
    ).blockingGet()!!

    private fun open(uri: Uri, isMultiPhoto: Boolean = false) {
        camera.navigateToCameraSearchPreview(uri, isTutorial = false, isMultiPhoto = isMultiPhoto, isFromGallery = true)
        // Runs the navigation now rather than leaving it pending.
        camera.supportFragmentManager.executePendingTransactions()
        // wholeImageRect is set once the image has loaded into the crop view.
        waitFor { preview.binding.cropImageView.wholeImageRect != null }
    }

    /** As the tips dialog's tutorial card opens it. */
    private fun tutorial(isMultiPhoto: Boolean) {
        // An empty list for each tutorial run, so the count checked later holds only this run's
        // crops.
        review.resetState()
        // Uri.EMPTY because the tutorial brings its own sample image.
        camera.navigateToCameraSearchPreview(Uri.EMPTY, isTutorial = true, isMultiPhoto = isMultiPhoto)
        camera.supportFragmentManager.executePendingTransactions()
    }

    /** Crop, upload and downloads run in the background, slowly on a busy machine. */
    private fun waitFor(done: () -> Boolean) = AppHost.idleUntil(30_000, done)

    /** A tap (on an enabled view) after the debounce time. */
    private fun click(view: View) {
        // performClick also works on a disabled view, so this keeps the test from tapping what a
        // user cannot.
        assertTrue(view.isEnabled)
        // Unlike tap(), the looper is not idled afterwards. Callers wait with waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }
}
