/*
 * Hosts the camera flow's screens in one container and implements the navigation interface that
 * those fragments reach through their base class. Each navigate method builds a fragment
 * reflectively, sets its arguments and commits a transaction. Camera screens replace the
 * container, the waiting screen is added over it, and preview and review screens may be pushed
 * onto the back stack. Leaving the flow finishes the activity with RESULT_OK and a NAVIGATE_SCREEN
 * extra that names the next screen, and font scale is pinned to 1.0 when the base context is
 * attached.
 */
package com.dorrelia.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.react.ReactActivity
import com.dorrelia.R
import com.dorrelia.ext.bundleOf as roboguruBundleOf
import com.dorrelia.presentation.preview.RoboguruPreviewArgs
import com.dorrelia.presentation.preview.RoboguruPreviewFragment
import com.dorrelia.presentation.screen.camera.RoboguruCameraXFragment
import com.dorrelia.presentation.screen.camera.RoboguruCameraXMultiPhotoFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultArgs
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.utils.ForumTrackingUtil

class RoboguruCameraActivity : ReactActivity(), RoboguruCameraScreenNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roboguru_home_camera)
        // Camera search is always installed first. When an image URI extra is present, the waiting
        // screen is added on top of it, so back returns to camera search.
        navigateToCameraSearch()
        // From RoboguruWaitingResultFragment.startThisActivity: the waiting screen searches that image.
        intent.getStringExtra(RoboguruWaitingResultFragment.WaitingResultConstant.EXTRA_IMAGE_URI)?.let { navigateToWaitingResult(it) }
    }

    /**
     * The NAVIGATE_SCREEN extra in the result tells the caller which screen comes next once this
     * activity finishes.
     */
    override fun navigateToPostForum() {
        val returnIntent = Intent()
        returnIntent.putExtra(
            "NAVIGATE_SCREEN",
            "SharingSoalAskQuestionPage")
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun navigateToCameraSearch() {
        val transaction = supportFragmentManager.beginTransaction()
        // Zero animation resources turn off the enter and exit animations for this swap.
        transaction.setCustomAnimations(0, 0)
        transaction.replace(
            R.id.roboguru_framelayout_all,
            RoboguruCameraXFragment::class.java
                .getConstructor()
                .newInstance()
                .also {
                    it.arguments = roboguruBundleOf()
                }
        )
        // This transaction is not put on the back stack, so the camera screen becomes the base
        // screen that back exits from (see onBackPressed).
        transaction.commit()
    }

    override fun navigateToCameraMultiPhoto() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0)
        transaction.replace(
            R.id.roboguru_framelayout_all,
            RoboguruCameraXMultiPhotoFragment::class.java
                .getConstructor()
                .newInstance()
                .also {
                    it.arguments = roboguruBundleOf()
                }
        )
        transaction.commit()
    }

    override fun navigateToWaitingResult(
        imageUri: String,
        isFromMultiPhoto: Boolean
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0)
        // Using add instead of replace keeps the screen beneath alive. The back stack entry lets
        // back remove the waiting screen and show that screen again.
        transaction.add(
            R.id.roboguru_framelayout_all,
            RoboguruWaitingResultFragment::class.java
                .getConstructor()
                .newInstance()
                .also {
                    it.arguments = roboguruBundleOf(
                        "WaitingResultConstant.extra_image_uri" to imageUri,
                        "WaitingResultConstant.extra_text_search" to "",
                        "mavericks:arg" to RoboguruWaitingResultArgs(null, isFromMultiPhoto),
                    )
                }
        )
        transaction.addToBackStack(RoboguruWaitingResultFragment::class.java.simpleName)
        transaction.commit()
    }

    override fun navigateToCameraSearchPreview(
        imageUri: Uri,
        isTutorial: Boolean,
        isMultiPhoto: Boolean,
        isFromGallery: Boolean
    ) {
        // Single-photo previews always stay on the back stack, but in multi-photo mode only
        // tutorial previews do. For example, isMultiPhoto=true with isTutorial=false leaves this
        // preview off the stack, so back skips it and pops the earlier entry.
        val keepOnBackStack = if(isMultiPhoto) isTutorial else true
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0)
        transaction.replace(
            R.id.roboguru_framelayout_all,
            RoboguruPreviewFragment::class.java
                .getConstructor()
                .newInstance()
                .also {
                    it.arguments = bundleOf(
                        "mavericks:arg" to RoboguruPreviewArgs(
                            imageUri = imageUri,
                            isTutorial = isTutorial,
                            isMultiPhoto = isMultiPhoto,
                            isFromGallery = isFromGallery
                        )
                    )
                }
        )
        if (keepOnBackStack) {
            transaction.addToBackStack(RoboguruPreviewFragment::class.java.simpleName)
        }
        transaction.commit()
    }

    override fun navigateToReviewPhotoPage() {
        val transaction = supportFragmentManager.beginTransaction()
        // Unlike the other screens, the review page slides in and out on the right.
        transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right)
        transaction.replace(
            R.id.roboguru_framelayout_all,
            RoboguruReviewPhotoFragment::class.java
                .getConstructor()
                .newInstance()
                .also {
                    it.arguments = bundleOf()
                }
        )
        transaction.addToBackStack(RoboguruReviewPhotoFragment::class.java.simpleName)
        transaction.commit()
    }

    override fun navigateToRoboguruResult() {
        val returnIntent = Intent()
        returnIntent.putExtra(
            "NAVIGATE_SCREEN",
            "SearchResultPage")
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ForumTrackingUtil.presetSessionAndEntryPoint
    }

    fun disableViewClick(view: View){
        Log.d(this.javaClass.simpleName, " $view")
    }
    override fun onBackPressed() {
        // findFragmentById returns the fragment now shown in the container, so a waiting screen
        // added over camera search is found rather than the camera fragment. Back on the
        // single-photo camera screen finishes the activity, and any other screen uses default
        // handling, which pops the back stack. With an empty container, back does nothing.
        val currentFragment: Fragment? =
            this.supportFragmentManager.findFragmentById(R.id.roboguru_framelayout_all)
        currentFragment?.let {
            if (it is RoboguruCameraXFragment){
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The incoming configuration is copied with fontScale forced to 1.0, so layouts keep a
        // fixed text size whatever the system font setting is. The override has to be set before
        // resources are created, which is why it comes before super.attachBaseContext.
        val config = Configuration(newBase?.resources?.configuration)
        config.fontScale = 1.0f
        applyOverrideConfiguration(config)
        super.attachBaseContext(newBase)
    }
}
