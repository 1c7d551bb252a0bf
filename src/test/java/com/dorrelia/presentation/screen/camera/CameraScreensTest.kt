/*
 * One Robolectric test covers the camera screens in order: permission denial, CameraX with the
 * torch, the grade sheet that guards the gallery, capture and gallery picks into the crop preview,
 * the multi-photo entry and camera, and a tips page whose view is rebuilt. Each step continues
 * from the state the one before it left. The grade and subject chosen early unblock the gallery.
 * The 200x100 file written once is picked again in multi-photo mode. The multi-photo guide must be
 * off by the end. pick() answers the gallery intent, previewArgs() waits for the crop view and
 * reads the preview's arguments, and gradeSheet() and tooltipSheet() find dialogs among the camera
 * fragment's children.
 */
package com.dorrelia.presentation.screen.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.camera.core.TorchState
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.canhub.cropper.CropImageView
import com.dorrelia.AppHost
import com.dorrelia.R
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.presentation.findText
import com.dorrelia.presentation.preview.RoboguruPreviewArgs
import com.dorrelia.presentation.preview.RoboguruPreviewFragment
import com.dorrelia.presentation.reviewPhotos
import com.dorrelia.presentation.screen.cameratips.RoboguruCameraTipsDialogFragment
import com.dorrelia.presentation.screen.cameratips.RoboguruInstructionFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoFragment
import com.dorrelia.presentation.screen
import com.dorrelia.presentation.tap
import com.dorrelia.presentation.view.dialog.RoboguruToolTipMultiPhotoBottomSheet
import com.dorrelia.presentation.view.grouplessonselector.RoboguruGroupLessonSelectorFragment
import com.dorrelia.presentation.view.grouplessonselector.grade.RoboguruGradeDialogFragment
import com.telvivia.roboguru.twa.HostCaptureSession
import com.telvivia.roboguru.twa.HostImageReader
import com.telvivia.roboguru.twa.HostSurfaceImage
import com.telvivia.roboguru.twa.HostSurfaceView
import com.telvivia.roboguru.twa.MainApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The Host* classes are Robolectric shadows for the surface, capture session and image reader, so
 * that CameraX can bind and capture under the test runner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MainApplication::class,
    shadows = [HostSurfaceView::class, HostCaptureSession::class, HostImageReader::class, HostSurfaceImage::class],
)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraScreensTest {

    @Test
    fun cameraScreensFromTheStart() {
        // Camera permission denied: the snackbar; back closes the activity.
        val (js, denied) = AppHost.openCamera()
        // Opening the camera requested a permission; the shadow keeps that request so the test can
        // answer it.
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The request is answered as denied without showing any system dialog.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The system's permission dialog closes: the activity resumes.
        getInstrumentation().run { callActivityOnPause(denied); callActivityOnResume(denied) }
        // findText walks the whole decor view, since the snackbar lies outside the fragment's
        // layout.
        AppHost.idleUntil { denied.window.decorView.findText(denied.getString(R.string.roboguru_permission_denied)) != null }
        tap(denied.findViewById(R.id.forum_imageview_camera_back))
        assertTrue(denied.isFinishing)

        // Granted: CameraX binds the stand-in back camera; the flash button toggles its torch.
        shadowOf(js.app).grantPermissions(Manifest.permission.CAMERA)
        // The permission was granted on the app, so a newly opened activity is needed to see it.
        val activity = js.openCamera()!!.get()
        val single = activity.screen() as RoboguruCameraXFragment
        // camera stays null until CameraX has bound; the torch cannot be used before that.
        AppHost.idleUntil { single.camera != null }
        val flash = activity.findViewById<View>(R.id.button_flash)
        tap(flash)
        // The torch state changes asynchronously, so the test polls instead of checking once.
        AppHost.idleUntil { single.camera!!.cameraInfo.torchState.value == TorchState.ON }
        assertTrue(flash.isSelected)
        tap(flash)
        AppHost.idleUntil { single.camera!!.cameraInfo.torchState.value == TorchState.OFF }

        // Grades loaded (their sheet opens by itself only if the screen showed first: closed here),
        // the gallery waits for a grade and a subject and opens the grade sheet instead; its X
        // closes it; a grade chosen preselects its first subject.
        val selector = single.childFragmentManager.fragments.filterIsInstance<RoboguruGroupLessonSelectorFragment>().single()
        // The sheet can only have opened once the grades are loaded, so the test waits for that
        // before looking for it.
        AppHost.idleUntil { withState(selector.viewModel) { it.roboguruGroupDataDtoAsync } is Success }
        // dismissNow removes the sheet synchronously, so the next lookup finds no sheet.
        gradeSheet(single)?.dismissNow()
        tap(activity.findViewById(R.id.button_scan_problem_gallery))
        // peek leaves any started intent in the queue. No gallery intent was started, because no
        // grade and subject were chosen yet.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
        tap(gradeSheet(single)!!.requireView().findViewById(R.id.button_close))
        assertNull(gradeSheet(single))
        tap(activity.findViewById(R.id.button_scan_problem_gallery))
        // Taps the first grade row; choosing a grade is expected to preselect its first subject.
        tap(gradeSheet(single)!!.requireView().findViewById<RecyclerView>(R.id.forum_recycler_classdialog_class).getChildAt(0))
        AppHost.idleUntil { withState(selector.viewModel) { it.selectedRoboguruLesson } != null }
        // Capture then opens the crop preview with the stand-in camera's JPEG; back returns to the camera.
        tap(activity.findViewById(R.id.button_capture))
        val captured = previewArgs(activity)
        // A capture opens the preview in single-photo mode and not as a gallery pick.
        assertEquals(listOf(false, false), listOf(captured.isMultiPhoto, captured.isFromGallery))
        activity.contentResolver.openInputStream(captured.imageUri)!!.use {
            // The captured image decodes at 640x480.
            BitmapFactory.decodeStream(it).run { assertEquals(listOf(640, 480), listOf(width, height)) }
        }
        activity.onBackPressed()
        AppHost.idleUntil { activity.screen() is RoboguruCameraXFragment }

        // A cancelled pick stays on the camera; a picked image opens the crop preview with it.
        tap(activity.findViewById(R.id.button_scan_problem_gallery))
        // A null image answers the gallery intent with RESULT_CANCELED and no data.
        pick(activity, null)
        assertTrue(activity.screen() is RoboguruCameraXFragment)
        // A 200x100 PNG whose size tells it apart from a capture; it is picked again in the
        // multi-photo loop.
        val image = File(activity.cacheDir, "question.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap(activity.findViewById(R.id.button_scan_problem_gallery))
        pick(activity, image)
        val args = previewArgs(activity)
        assertEquals(listOf(false, true), listOf(args.isMultiPhoto, args.isFromGallery))
        activity.contentResolver.openInputStream(args.imageUri)!!.use {
            BitmapFactory.decodeStream(it).run { assertEquals(listOf(200, 100), listOf(width, height)) }
        }

        // Multi-photo entry: the tooltip sheet while the guide is on; "see tutorial" opens the tips,
        // "continue" the multi-photo camera.
        activity.onBackPressed()
        AppHost.idleUntil { activity.screen() is RoboguruCameraXFragment }
        val camera = activity.screen() as RoboguruCameraXFragment
        // tooltipSheet() opens the sheet by tapping the tooltip; here it leads to the tutorial.
        tooltipSheet(camera).view!!.findViewById<View>(R.id.forum_button_tutorial).let(::tap)
        val tips = camera.childFragmentManager.fragments.filterIsInstance<RoboguruCameraTipsDialogFragment>().single()
        tap(tips.dialog!!.findViewById(R.id.forum_imageview_instruction_back))
        // The dialog's back button removes the tips fragment entirely.
        assertFalse(tips.isAdded)
        // The sheet is opened a second time, now to continue into the multi-photo camera.
        tooltipSheet(camera).view!!.findViewById<View>(R.id.forum_button_continue).let(::tap)
        assertTrue(activity.screen() is RoboguruCameraXMultiPhotoFragment)

        // A photo taken and one picked in the multi-photo camera go through the preview into the
        // review; back from the camera then opens the review.
        repeat(2) { index ->
            assertEquals("Foto ke-${index + 1}", activity.findViewById<TextView>(R.id.roboguru_textview_photo_position).text.toString())
            // The first photo is a capture, which needs a bound camera; the second is a gallery
            // pick.
            if (index == 0) {
                AppHost.idleUntil { (activity.screen() as RoboguruCameraXMultiPhotoFragment).camera != null }
                tap(activity.findViewById(R.id.button_capture))
            } else {
                tap(activity.findViewById(R.id.button_scan_problem_gallery))
                pick(activity, image)
            }
            assertTrue(previewArgs(activity).isMultiPhoto)
            // In multi-photo mode, ask adds the crop to the review list and does not upload it.
            tap(activity.findViewById(R.id.roboguru_button_preview_ask))
            AppHost.idleUntil { activity.screen() is RoboguruReviewPhotoFragment }
            val photos = activity.findViewById<RecyclerView>(R.id.roboguru_recycler_photo)
            // Tapping the list's last item returns to the multi-photo camera for the next photo.
            tap(photos.getChildAt(photos.childCount - 1))
            assertTrue(activity.screen() is RoboguruCameraXMultiPhotoFragment)
        }
        // After these steps the multi-photo guide flag must be off.
        assertFalse(GlobalContext.get().koin.get<RoboguruInteractor>().getStatusRoboguruMultiPhotoGuide())
        // After two photos the position counter reads 3.
        assertEquals("Foto ke-3", activity.findViewById<TextView>(R.id.roboguru_textview_photo_position).text.toString())
        activity.onBackPressed()
        AppHost.idleUntil { activity.screen() is RoboguruReviewPhotoFragment }

        // A tips page whose view is made again when the user comes back to it still opens the tutorial.
        activity.reviewPhotos().resetState()
        // Mavericks applies state changes asynchronously, so the test waits for the empty list.
        AppHost.idleUntil { withState(activity.reviewPhotos()) { it.listPhoto.isEmpty() } }
        val page = RoboguruInstructionFragment.newInstance(false)
        activity.supportFragmentManager.beginTransaction().replace(R.id.roboguru_framelayout_all, page).addToBackStack(null).commit()
        activity.supportFragmentManager.beginTransaction().replace(R.id.roboguru_framelayout_all, Fragment()).addToBackStack(null).commit()
        // The blank fragment replaced the page and destroyed its view; popping brings the page
        // back with a new view.
        activity.supportFragmentManager.popBackStackImmediate()
        // requireView returns the recreated view, not the one from before.
        val card = page.requireView().findViewById<View>(R.id.roboguru_textview_tutorial)
        assertTrue(card.isShown)
        tap(card)
        assertTrue(activity.screen() is RoboguruPreviewFragment)
    }

    /**
     * Takes the pending gallery intent from the queue, checks that it is GET_CONTENT, and answers
     * it with the file's URI or with a cancel.
     */
    private fun pick(activity: Activity, image: File?) {
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(activity).receiveResult(gallery.intent, if (image == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            image?.let { Intent().setData(Uri.fromFile(it)) })
    }

    /** The preview's arguments, once it shows the image. */
    private fun previewArgs(activity: androidx.fragment.app.FragmentActivity): RoboguruPreviewArgs {
        // findViewById is typed nullable because the crop view may not exist yet while the test
        // polls.
        AppHost.idleUntil { activity.findViewById<CropImageView?>(R.id.cropImageView)?.imageUri != null }
        val preview = activity.screen() as RoboguruPreviewFragment
        // Mavericks stores a fragment's arguments under the "mavericks:arg" key.
        return (preview.requireArguments().get("mavericks:arg") as RoboguruPreviewArgs).also {
            // The crop view must show the same URI the preview was given.
            assertEquals(it.imageUri, activity.findViewById<CropImageView>(R.id.cropImageView).imageUri)
        }
    }

    /**
     * Returns null when no sheet is open; two open sheets would fail singleOrNull.
     */
    private fun gradeSheet(camera: RoboguruCameraXFragment) =
        camera.childFragmentManager.fragments.filterIsInstance<RoboguruGradeDialogFragment>().singleOrNull()

    private fun tooltipSheet(camera: RoboguruCameraXFragment): RoboguruToolTipMultiPhotoBottomSheet {
        // Tapping the tooltip opens the sheet and must also hide the hint overlay.
        tap(camera.requireView().findViewById(R.id.roboguru_textview_tool_tip))
        assertEquals(View.GONE, camera.requireView().findViewById<View>(R.id.forum_imageview_camera_flayerhint).visibility)
        return camera.childFragmentManager.fragments.filterIsInstance<RoboguruToolTipMultiPhotoBottomSheet>().single()
    }
}
