/*
 * Shows a captured or chosen photo for cropping and rotating, then either uploads it as a
 * single-photo question or adds it to the multi-photo review list. onViewCreated registers
 * subscriptions on the fragment-scoped Mavericks view model before building the UI, so state
 * changes drive navigation: a finished upload resets the activity-scoped review view model, stores
 * the photo there and opens the waiting screen. Crop results arrive through the CropImageView
 * listener, where the flagCrop state decides whether the ask button crops first or sends the
 * current image. Tutorial mode fetches sample images with Glide, saves them to shared storage and
 * feeds the saved Uri back into the crop view. Pending saves and the tutorial dialog's delayed
 * dismiss live in a CompositeDisposable and a Handler, released in onStop and onDestroyView.
 */
package com.dorrelia.presentation.preview

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.dorrelia.R
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.databinding.RoboguruFragmentCamerasearchPreviewBinding
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.addTo
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.gone
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.imgixify
import com.dorrelia.ext.loadImage
import com.dorrelia.ext.orZero
import com.dorrelia.ext.showToast
import com.dorrelia.ext.uiSubscribe
import com.dorrelia.network.NetworkUtils
import com.dorrelia.presentation.RoboguruBaseFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.utils.DeviceUtil
import com.dorrelia.utils.StorageUtil
import com.dorrelia.utils.StringUtil
import com.dorrelia.utils.UriUtil
import com.telvivia.RgLoading
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * [RoboguruPreviewFragment] Fragment for preview images
 */
class RoboguruPreviewFragment :
    RoboguruBaseFragment(R.layout.roboguru_fragment_camerasearch_preview),
    MavericksView {

    companion object {
        private const val IMAGE_QUALITY = 90
        /**
         * setupNextTutorImage replaces each SECRETE character with DECRYPT, a double quote, in the
         * lesson string before Gson parses it as JSON.
         */
        private const val SECRETE = "#"
        private const val DECRYPT = "\""
        private const val DELAY_TIME = 2000L
        /**
         * The sample image is requested at screen width times this factor, so a 1080 px wide
         * screen asks for 4320 px.
         */
        private const val SAMPLE_IMAGE_MULTIPLE = 4
        /**
         * Glide timeout in milliseconds, so a sample download gives up after 18 s.
         */
        private const val DOWNLOAD_IMAGE_TIMEOUT = 18000
        /**
         * Doubles as the tutorial step index: setupMultiPhotoTutorial treats 2 as the second step
         * and any other value as the first.
         */
        private const val SAMPLE_IMAGE_MULTIPHOTO = 2

        @JvmStatic
        fun newInstance(imageUri: Uri): RoboguruPreviewFragment {
            // The image Uri is stored in the arguments under EXTRA_IMAGE_URI.
            return RoboguruPreviewFragment().apply {
                arguments = bundleOf(
                    ForumCameraSearchPreviewConstant.EXTRA_IMAGE_URI to imageUri
                )
            }
        }
    }

    private var _binding: RoboguruFragmentCamerasearchPreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; _binding is null outside that window, so
     * reading it then throws.
     */
    internal val binding get() = _binding!!

    /**
     * Activity-scoped, so the photo list and selected lesson set here are still there after
     * navigating to the review page.
     */
    internal val viewModelReview: RoboguruReviewPhotoViewModel by activityViewModel()
    internal val viewModel: RoboguruPreviewViewModel by fragmentViewModel()

    /**
     * Holds the latest tutorial dialog dismiss, so onStop can cancel it and onDestroyView can run
     * it early.
     */
    private var autoDismissRunnable: Runnable? = null
    private val handlerAutoDismiss: Handler by lazy {
        Handler()
    }

    internal var rgLoading: RgLoading? = null
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val gson: Gson by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RoboguruFragmentCamerasearchPreviewBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    /**
     * The subscriptions come before initImagePreview, because that method may call
     * getSelectedSubject and the resulting subject has to reach subscribeSelectedSubject.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeSelectedSubject()
        subscribedRoboguruOcr()
        initUi()
        configCroppingImage()
        initImagePreview()
    }

    private fun subscribedRoboguruOcr() {
        // With uniqueOnly, an upload result that was already handled does not navigate again when
        // the view is recreated; failures go to onErrorUploadImage.
        viewModel.onAsync(
            RoboguruPreviewState::forumOcrDtoAsync,
            uniqueOnly(),
            onFail = ::onErrorUploadImage,
        ) { roboguruOcr ->
            roboguruOcr?.let {
                // The returned s3Url is handed to the waiting screen through returnUploadImage.
                returnUploadImage(it.s3Url)
            }
        }
    }

    private fun disableBackPress() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Multi-photo
        // outside the tutorial goes back to the multi-photo camera and keeps the callback enabled.
        // Every other case resets the review state unless the top fragment is the waiting screen,
        // then passes the back press on.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The top fragment is taken as the last entry in the activity's fragment list.
                    val waitingResultFragment = activity?.supportFragmentManager?.fragments?.last()
                    val isWaitingFragment = waitingResultFragment is RoboguruWaitingResultFragment
                    withState(viewModel) {
                        if (it.isMultiPhoto && it.isTutorial.not()) {
                            forumScreenNavigator?.navigateToCameraMultiPhoto()
                        } else {
                            if (!isWaitingFragment) {
                                viewModelReview.resetState()
                            }
                            // The callback must be disabled first; otherwise onBackPressed would
                            // dispatch straight back into this handler.
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }
                }
            },
        )
    }

    private fun initUi() {
        disableBackPress()
        context?.let {
            rgLoading = RgLoading(it)
        }
        // The position label counts filled photo slots plus one, so two photos with non-empty Uris
        // show position 3.
        withState(viewModelReview) {
            binding.roboguruTextviewPhotoPosition.text =
                StringUtil.findRobuguruString(
                    "roboguru-rn_forum_text_robotakephoto_photoorder",
                    it.listPhoto.filter { photo ->
                        photo.imageUri != Uri.EMPTY
                    }.size + 1,
                )
        }
        withState(viewModel) {
            binding.roboguruTextviewPhotoPosition.goneIf(!it.isMultiPhoto)
            binding.roboguruButtonPreviewAsk.text =
                StringUtil.findRobuguruString(if (it.isMultiPhoto) "roboguru-rn_forum_action_editphoto_usephoto" else "roboguru-rn_forum_action_general_askquestion")
            binding.roboguruButtonRetakePhoto.text = StringUtil.findRobuguruString(
                if (it.isMultiPhoto) {
                    "roboguru-rn_forum_action_editphoto_back"
                } else {
                    "roboguru-rn_forum_action_editphoto_retakephoto"
                },
            )
        }

        binding.roboguruButtonRetakePhoto.clickWithDebounce {
            goBack()
        }
        binding.btnRotate.clickWithDebounce {
            binding.cropImageView.rotateImage(ForumCameraSearchPreviewConstant.DEFAULT_ROTATE_DEGREE)
        }
        binding.forumImageviewCameraBack.clickWithDebounce {
            activity?.onBackPressed()
        }
        binding.roboguruButtonPreviewAsk.clickWithDebounce {
            withState(viewModel) {
                // The flag is cleared before cropping, so the completion listener treats the
                // result as final. The crop is saved as a full-size JPEG at quality 90 to the
                // current image Uri, because 0, 0 with RequestSizeOptions.NONE skips resizing.
                if (it.flagCrop) {
                    viewModel.setFlagCrop(false)
                    binding.cropImageView.croppedImageAsync(
                        Bitmap.CompressFormat.JPEG,
                        IMAGE_QUALITY,
                        0,
                        0,
                        CropImageView.RequestSizeOptions.NONE,
                        it.imageUri,
                    )
                } else {
                    rgLoading?.show(false)
                    // Without a pending crop, multi-photo only flashes the loader, while
                    // single-photo uploads the current image directly.
                    if (it.isMultiPhoto) {
                        rgLoading?.dismiss()
                    } else {
                        uploadImageFile(it.imageUri)
                    }
                }
            }
        }
    }

    private fun configCroppingImage() {
        binding.cropImageView.run {
            // Results are acted on only once the ask button has cleared flagCrop. Multi-photo adds
            // the image to the review list and then moves either to the next tutorial step or to
            // the review page; single-photo uploads it.
            setOnCropImageCompleteListener { view, result ->
                binding.cropImageView.setImageUriAsync(result.originalUri)
                withState(viewModel) {
                    if (!it.flagCrop) {
                        if (result.originalUri != null) {
                            rgLoading?.show(false)
                            result.originalUri?.let { image ->
                                viewModel.setImageUri(image)
                                if (it.isMultiPhoto) {
                                    rgLoading?.dismiss()
                                    viewModelReview.addImage(it.imageUri)
                                    if (it.isTutorial && !it.finishTutorial) {
                                        setupNextTutorImage()
                                    } else {
                                        forumScreenNavigator?.navigateToReviewPhotoPage()
                                    }
                                } else {
                                    uploadImageFile(it.imageUri)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the multi-photo tutorial to its second step. Setting flagCrop makes the next ask press
     * crop again, and setFinishTutorial sends the following crop to the review page rather than
     * back here.
     */
    internal fun setupNextTutorImage() {
        viewModel.setFlagCrop(true)
        viewModel.setFinishTutorial()
        binding.roboguruTextviewPhotoPosition.text =
            StringUtil.findRobuguruString("roboguru-rn_forum_text_robotakephoto_photoorder", 2)
        // A missing or malformed lesson string falls back to an empty RoboguruLessonDto, so the
        // tutorial continues with a blank lesson.
        val defaultLesson = try {
            gson.fromJson(StringUtil.findRobuguruString("roboguru-rn_roboguru_multiphoto_lesson_default").toString().replace(SECRETE, DECRYPT), RoboguruLessonDto::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            RoboguruLessonDto()
        }
        viewModelReview.setSelectedForumLesson(defaultLesson)
        setupMultiPhotoTutorial(SAMPLE_IMAGE_MULTIPHOTO)
    }

    private fun initImagePreview() {
        // There are three paths. A multi-photo tutorial starts at step 0. A single-photo tutorial
        // shows the loader and fetches the selected subject, whose emission starts
        // downloadImageSample. Outside the tutorial, the state's image Uri goes straight into the
        // crop view.
        withState(viewModel) {
            if (it.isTutorial) {
                binding.roboguruTextviewToolTip.goneIf(!it.isTutorial)
                if (it.isMultiPhoto) {
                    setupMultiPhotoTutorial(0)
                } else {
                    rgLoading?.show()
                    viewModel.getSelectedSubject()
                    binding.roboguruButtonRetakePhoto.text =
                        StringUtil.findRobuguruString("roboguru-rn_forum_action_editphoto_back")
                }
            } else {
                binding.roboguruButtonRetakePhoto.text =
                    StringUtil.findRobuguruString(if (it.isFromGallery) "roboguru-rn_forum_action_editphoto_back" else "roboguru-rn_forum_action_editphoto_retakephoto")
                binding.cropImageView.setImageUriAsync(it.imageUri)
            }
        }
    }

    private fun setupMultiPhotoTutorial(index: Int) {
        // The index picks both the tooltip text and the sample photo: SAMPLE_IMAGE_MULTIPHOTO
        // selects the second pair, and any other value the first.
        binding.roboguruImageviewSample.loadImage(StringUtil.findRobuguruString("roboguru-rn_roboguru_multiphoto_lesson_default_img").toString())
        viewModelReview.setupTutorial()
        binding.roboguruTextviewToolTip.text =
            if (index == SAMPLE_IMAGE_MULTIPHOTO)
                StringUtil.findRobuguruString("roboguru-rn_forum_text_roboscanimage_onboardingsecondcrop")
            else
                StringUtil.findRobuguruString("roboguru-rn_forum_text_roboscanimage_onboardingfirstcrop")
        binding.roboguruButtonRetakePhoto.isEnabled = false
        binding.roboguruButtonPreviewAsk.isEnabled = false
        // The sample image stays visible for DELAY_TIME (2 s) before the tutorial photo replaces
        // it; both buttons stay disabled until savePhoto re-enables them. The wait ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(DELAY_TIME)
            binding.roboguruImageviewSample.gone()
            // The request is tied to cropImageView, so Glide clears it with that view.
            // onLoadCleared is empty because the bitmap is passed to savePhoto and not kept here.
            Glide.with(binding.cropImageView)
                .asBitmap()
                .load(
                    if (index == SAMPLE_IMAGE_MULTIPHOTO)
                        StringUtil.findRobuguruString("roboguru-rn_roboguru_multiphoto_lesson_sample_img_two").toString()
                    else
                        StringUtil.findRobuguruString("roboguru-rn_roboguru_multiphoto_lesson_sample_img_one").toString(),
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // The name is the step index, the current epoch milliseconds and .jpg, for
                        // example 0 followed by the millis, then .jpg.
                        val fileName = "$index${Date().time}${ForumCameraSearchPreviewConstant.EXTENSION_IMAGE_JPG}"
                        savePhoto(resource, fileName)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            // These labels are set as soon as the load starts, not when the bitmap arrives.
            binding.roboguruButtonRetakePhoto.text =
                StringUtil.findRobuguruString("roboguru-rn_forum_action_editphoto_back")
            binding.roboguruButtonPreviewAsk.text =
                StringUtil.findRobuguruString("roboguru-rn_forum_action_editphoto_cropandnext")
        }
    }

    private fun subscribeSelectedSubject() {
        // Each new non-null subject triggers one sample download; uniqueOnly prevents a repeat
        // when the view is recreated.
        viewModel.onEach(
            RoboguruPreviewState::selectedSubject,
            uniqueOnly(),
        ) { subject ->
            subject?.let {
                downloadImageSample(it)
            }
        }
    }

    private fun downloadImageSample(subject: RoboguruLessonDto) {
        // For example, a subject "Math" gives "Math", then millis, then ".jpg". savePhoto then
        // receives a second millis value appended after the extension.
        val fileName =
            "${subject.displayName}${Date().time}${ForumCameraSearchPreviewConstant.EXTENSION_IMAGE_JPG}"
        val image =
            subject.sampleImage
                .imgixify(widthInPixel = context?.let { DeviceUtil.getScreenWidthInPixel(it) }.orZero() * SAMPLE_IMAGE_MULTIPLE)
        // An empty sample image URL skips the download and takes down the loader shown by
        // initImagePreview.
        if (subject.sampleImage.isNotEmpty()) {
            Glide.with(this)
                .asBitmap()
                .timeout(DOWNLOAD_IMAGE_TIMEOUT)
                .load(image)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Log.d(Glide::class.java.simpleName, "failed => $errorDrawable")
                        // Every failure is reported with the timeout message, whatever the cause,
                        // and the screen is then left through a back press.
                        onErrorUploadImage(SocketTimeoutException())
                        rgLoading?.dismiss()
                        activity?.onBackPressed()
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        rgLoading?.dismiss()
                        savePhoto(resource, "$fileName${Date().time}")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            rgLoading?.dismiss()
        }
    }

    /**
     * Without a context the method returns without saving. The bitmap goes to the ROBOGURU folder
     * of shared storage. A non-null saved Uri becomes the state's image, is shown for cropping and
     * re-enables the buttons that setupMultiPhotoTutorial disabled. A failed save leaves the
     * screen.
     */
    internal fun savePhoto(data: Bitmap, fileName: String) {
        context ?: return
        StorageUtil.savePictureToSharedStorage(requireContext(), data, fileName, null, "ROBOGURU")
            .uiSubscribe(
                onSuccess = { savedUri ->
                    savedUri?.let {
                        viewModel.setImageUri(it)
                        binding.cropImageView.setImageUriAsync(it)
                        binding.roboguruButtonRetakePhoto.isEnabled = true
                        binding.roboguruButtonPreviewAsk.isEnabled = true
                    }
                    withState(viewModel) { state ->
                        if (!state.isMultiPhoto) {
                            // Single-photo flows show the tutorial dialog even when the saved Uri
                            // is null.
                            setTutorialPage()
                        }
                    }
                },
                onError = {
                    activity?.onBackPressed()
                },
            ).addTo(disposables)
    }

    internal fun uploadImageFile(uri: Uri) {
        context?.let {
            // A path or MIME type that cannot be resolved is sent as an empty string. The result
            // comes back through forumOcrDtoAsync, which subscribedRoboguruOcr watches.
            val roboguruMetaData =
                RoboguruMetaFile(
                    ForumCameraSearchPreviewConstant.ROBOGURU_PRESET_ID_UPLOAD,
                    UriUtil.getPath(it, uri) ?: "",
                    UriUtil.getFileName(it, uri),
                    UriUtil.getMimeType(it, uri) ?: "",
                    uri,
                )
            viewModel.uploadImage(roboguruMetaData)
        }
    }

    private fun onErrorUploadImage(error: Throwable) {
        // Hides the loader and shows a toast with a message built from the error; the screen stays
        // open for another try.
        rgLoading?.hide()
        context?.let { ctx ->
            val errorMessage = NetworkUtils.generateNetworkErrorMessage(ctx, error)
            activity?.showToast(errorMessage)
        }
    }

    private fun returnUploadImage(urlImage: String) {
        rgLoading?.hide()
        // flagCrop is set again, so returning to this screen makes the ask button crop before
        // sending. After the reset, the review list holds only this photo.
        viewModel.setFlagCrop(true)
        withState(viewModel) {
            viewModelReview.resetState()
            viewModelReview.addImage(it.imageUri)
        }
        forumScreenNavigator?.navigateToWaitingResult(urlImage)
    }

    private fun goBack() {
        // The retake/back button does different things. In a multi-photo tutorial it goes through
        // the system back path and the callback above. In multi-photo mode it returns to the
        // multi-photo camera, and for a single photo it returns to the camera search screen.
        withState(viewModel) { state ->
            if (state.isMultiPhoto) {
                if (state.isTutorial) {
                    activity?.onBackPressed()
                } else {
                    forumScreenNavigator?.navigateToCameraMultiPhoto()
                }
            } else {
                forumScreenNavigator?.navigateToCameraSearch()
            }
        }
    }

    internal fun setTutorialPage() {
        context?.let {
            // The dialog is full-screen with a transparent window background and closes after
            // AUTO_DISMISS_TIME, 3000 ms. Each call overwrites autoDismissRunnable, so only the
            // latest dialog's dismiss can be cancelled.
            val dialogTutorial = Dialog(it, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialogTutorial.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogTutorial.setContentView(R.layout.roboguru_dialog_camerapreview_tutorial)
            dialogTutorial.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogTutorial.show()
            autoDismissRunnable =
                Runnable { dialogTutorial.dismiss() }.also { dismiss ->
                    handlerAutoDismiss.postDelayed(
                        dismiss,
                        ForumCameraSearchPreviewConstant.AUTO_DISMISS_TIME,
                    )
                }
        }
    }

    override fun onStop() {
        // Only the pending dismiss is removed; a dialog already shown stays open until the view goes.
        autoDismissRunnable?.let {
            handlerAutoDismiss.removeCallbacks(it)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Disposes the pending saves first, since their callbacks touch binding, which is nulled
        // after super; a tutorial dialog still open is dismissed with the view.
        disposables.clear()
        autoDismissRunnable?.run()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Left empty because the UI updates come from the onEach and onAsync subscriptions and from
     * explicit withState reads, not from re-rendering on every state change.
     */
    override fun invalidate() {}

    object ForumCameraSearchPreviewConstant {
        const val EXTRA_IMAGE_URI = "extra_image_uri"
        const val ROBOGURU_PRESET_ID_UPLOAD = "roboguru"
        const val FORUM_PRESET_ID_UPLOAD = "roboguru-forum"

        /**
         * Milliseconds before the tutorial dialog is dismissed.
         */
        const val AUTO_DISMISS_TIME = 3000L
        const val EXTENSION_IMAGE_JPG = ".jpg"
        /**
         * Degrees passed to rotateImage on each press of the rotate button, so four presses bring
         * the image back to its start.
         */
        const val DEFAULT_ROTATE_DEGREE = 90
        const val OFFSET_FLOATING_TEXT_X_Y_POSITION = 50
    }
}
