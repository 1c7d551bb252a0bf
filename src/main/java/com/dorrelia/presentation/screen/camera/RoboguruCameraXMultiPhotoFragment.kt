/*
 * Runs the multi-photo camera screen, which adds one photo at a time to a list held by an
 * activity-scoped review view model. onViewCreated routes back presses through that review state,
 * fills the photo-order label, wires the buttons and flash, and then starts the camera or asks for
 * permission. Captures and gallery picks both end in openImageUri, which turns the multi-photo
 * guide off, records the source and opens the crop preview in multi-photo mode. Unlike the
 * single-photo screen, it has no grade/subject check and sends no tracking. onDestroyView releases
 * subscriptions, camera, executor and binding in turn.
 */
package com.dorrelia.presentation.screen.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.dorrelia.R
import com.dorrelia.constants.RoboguruCameraConstant
import com.dorrelia.constants.RoboguruCameraXFragmentConstant
import com.dorrelia.databinding.RoboguruFragmentCameraMultiPhotoBinding
import com.dorrelia.ext.addTo
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.easyImageCallback
import com.dorrelia.ext.gone
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.visible
import com.dorrelia.presentation.RoboguruBaseFragment
import com.dorrelia.presentation.screen.cameratips.RoboguruCameraTipsDialogFragment
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import com.dorrelia.utils.StringUtil
import com.dorrelia.utils.showPermissionDenied
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Request code for the camera permission; the answer arrives through cameraPermissionListener,
 * which does not check the code.
 */
private const val REQUEST_CAMERA_PERMISSION = 10

/**
 * The multi-photo camera: each photo taken or picked goes through the crop preview into the
 * review list shared with the review screen; back goes to review while it holds a photo.
 */
class RoboguruCameraXMultiPhotoFragment :
    RoboguruBaseFragment(R.layout.roboguru_fragment_camera_multi_photo),
    MavericksView {

    /**
     * Backing field of binding: set in onCreateView and nulled last in onDestroyView. Asynchronous
     * callbacks read it with ?..
     */
    private var _binding: RoboguruFragmentCameraMultiPhotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Fragment-scoped camera view model holding the flash and hint/guide flags and the image
     * source.
     */
    internal val viewModel: RoboguruCameraXViewModel by FragmentViewModelDelegateProvider(
        RoboguruCameraXViewModel::class,
        false,
        FragmentViewModelFactory(RoboguruCameraXViewModel::class, this, RoboguruCameraXViewModel::class),
        RoboguruCameraXViewModel::class
    )

    /**
     * Activity-scoped, so this fragment and the review screen read the same photo list.
     */
    private val viewModelReview: RoboguruReviewPhotoViewModel by ActivityViewModelDelegateProvider(
        RoboguruReviewPhotoViewModel::class,
        false,
        ActivityViewModelFactory(RoboguruReviewPhotoViewModel::class, this, ActivityViewModelClassName(RoboguruReviewPhotoViewModel::class)),
        ActivityViewModelClassName(RoboguruReviewPhotoViewModel::class)
    )

    internal var cameraProvider: ProcessCameraProvider? = null
    internal var camera: Camera? = null
    /**
     * Null until the camera is bound; takePhoto returns early while it is null.
     */
    internal var imageCapture: ImageCapture? = null
    internal var imageAnalyzer: ImageAnalysis? = null
    internal var imageFileName = ""
    /**
     * Cleared, not disposed, in onDestroyView, so it keeps accepting subscriptions for a recreated
     * view.
     */
    internal val disposables = CompositeDisposable()

    /**
     * The executor the provider makes is held here until onDestroyView shuts it down.
     */
    private var cameraExecutor: ExecutorService? = null

    /** The camera permission's answer, which React Native's host activity hands on when it resumes. */
    private val cameraPermissionListener = PermissionListener { _, _, grantResults ->
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) setUpCamera() else showPermissionDenied(binding.root)
        // An empty grantResults takes the denied branch. Returning true lets React Native's
        // activity drop the listener after this result.
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the root.
        _binding = RoboguruFragmentCameraMultiPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new executor for each view, because onDestroyView shuts the old one down; it must
        // exist before bindCameraUseCases, or no analyzer is set.
        cameraExecutor = CameraExecutorProvider()
        // The callback is registered against viewLifecycleOwner, so each view creation adds one
        // callback and it is removed with that view.
        disableBackPress()
        initUi()
        // Torch and button follow flashCameraIsOn; while camera is null only the button changes.
        viewModel.onEach(RoboguruCameraXState::flashCameraIsOn) { isOn ->
            camera?.cameraControl?.enableTorch(isOn)
            binding.buttonFlash.isSelected = isOn
        }

        if (ContextCompat.checkSelfPermission(view.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setUpCamera()
        } else {
            (requireActivity() as PermissionAwareActivity)
                .requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION, cameraPermissionListener)
        }
    }

    private fun disableBackPress() {
        // The enabled callback takes every back press, including the on-screen arrow, which calls
        // activity.onBackPressed. The handler class receives the review state on each press.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    withState(viewModelReview, DisableBackPressStateHandler(this@RoboguruCameraXMultiPhotoFragment))
                }
            }
        )
    }

    private fun initUi() {
        // Shows the number of the next photo: slots whose imageUri is not Uri.EMPTY are counted
        // and one is added, so two filled slots show 3. This is set once here, not in invalidate.
        withState(viewModelReview) {
            binding.roboguruTextviewPhotoPosition.text = StringUtil.findRobuguruString(
                "roboguru-rn_forum_text_robotakephoto_photoorder",
                it.listPhoto.filter { photo -> photo.imageUri != Uri.EMPTY }.size + 1
            )
        }
        binding.forumImageviewCameraBack.clickWithDebounce {
            activity?.onBackPressed()
        }
        binding.buttonFlash.clickWithDebounce {
            withState(viewModel, FlashToggleStateHandler(this))
        }
        binding.buttonCapture.clickWithDebounce {
            // Capture has no grade/subject check here, unlike the single-photo screen.
            takePhoto()
        }
        binding.buttonScanProblemGallery.clickWithDebounce {
            // The name is fixed before the gallery opens; the pick returns through
            // onActivityResult.
            imageFileName = createImageFileName()
            EasyImage.openGallery(this, RoboguruCameraConstant.REQUEST_CODE_SELECT_FILE_X)
        }
        binding.forumImagebuttonCameraInstruction.clickWithDebounce {
            // Shown without a dismiss listener, so closing it reports nothing back.
            CameraTipsDialogProvider().show(childFragmentManager, RoboguruCameraTipsDialogFragment::class.java.simpleName)
        }
    }

    private fun setUpCamera() {
        // The future's listener runs on the main executor, so get() does not block and the binding
        // may touch views.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCameraUseCases() {
        val preview = Preview.Builder().build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        // Average luminosity of each frame's first plane.
        imageAnalyzer = ImageAnalysis.Builder().build().also { analysis ->
            analysis.setAnalyzer(cameraExecutor ?: return@also) { image ->
                val buffer = image.planes[0].buffer
                // Each byte of the first plane is masked with UNSIGNED_BYTE_MASK before averaging.
                val pixels = ByteArray(buffer.remaining()).also { buffer.get(it) }
                NoOpDoubleConsumer(pixels.map { it.toInt() and RoboguruCameraXFragmentConstant.UNSIGNED_BYTE_MASK }.average())
                // Closing the frame lets CameraX deliver the next one.
                image.close()
            }
        }
        // Binding is done by RebindCameraAction with this fragment, the back camera and the
        // preview.
        RebindCameraAction(this, CameraSelector.DEFAULT_BACK_CAMERA, preview).rebind()
        preview.setSurfaceProvider(binding.forumPreviewRoboguruCamera.surfaceProvider)
        // Re-applies the stored flash state now that binding has run.
        withState(viewModel) { camera?.cameraControl?.enableTorch(it.flashCameraIsOn) }
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        binding.progressCamera.visible()
        // A new name in cacheDir for each capture; captures within the same second share a path.
        imageFileName = createImageFileName()
        val photoFile = File(requireContext().cacheDir, imageFileName)
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(photoFile).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Falls back to the written file's uri when savedUri is null.
                    openImageUri(outputFileResults.savedUri ?: Uri.fromFile(photoFile), false)
                }

                override fun onError(exception: ImageCaptureException) {
                    // Uses _binding?. because the failure can arrive after the view is destroyed.
                    _binding?.progressCamera.gone()
                    SelectedFileErrorHandler(this@RoboguruCameraXMultiPhotoFragment).invoke(exception)
                }
            }
        )
    }

    /**
     * A gallery pick comes back here: the picked file is compressed, loaded by Glide and saved
     * to shared storage, which then opens it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A detached fragment drops the result.
        val activity = activity ?: return
        // The disposable is kept so that onDestroyView cancels a pick still loading; the Glide
        // load follows this fragment's lifecycle.
        activity.easyImageCallback(requestCode, resultCode, data)
            .subscribe(
                { file -> Glide.with(this).asBitmap().load(file).into(SelectedFileImageTarget(activity, this)) },
                SelectedFileErrorHandler(this)
            ).addTo(disposables)
    }

    /**
     * Opens the crop preview of the photo; the multi-photo guide has then been followed.
     */
    internal fun openImageUri(uri: Uri, isFromGallery: Boolean) {
        // Uses _binding?. because this runs from asynchronous callbacks.
        _binding?.progressCamera.gone()
        // The guide is turned off as soon as a photo reaches the preview, from either source.
        viewModel.disableMultiPhotoGuide()
        viewModel.setCameraImageSource(
            if (isFromGallery) RoboguruCameraConstant.SOURCE_GALLERY else RoboguruCameraConstant.SOURCE_CAMERA
        )
        // isMultiPhoto is true, so the crop preview follows the multi-photo path.
        forumScreenNavigator?.navigateToCameraSearchPreview(
            uri,
            isTutorial = false,
            isMultiPhoto = true,
            isFromGallery = isFromGallery
        )
    }

    /**
     * The name is the prefix, a timestamp to the second in the default locale, and the jpg
     * extension.
     */
    private fun createImageFileName() =
        RoboguruCameraXFragmentConstant.PREFIX_IMAGE_NAME +
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) +
            RoboguruCameraXFragmentConstant.EXTENSION_IMAGE_JPG

    /**
     * Mavericks calls this on each state change; the hint image shows only while
     * showMultiPhotoHint is true.
     */
    override fun invalidate() = withState(viewModel) { state ->
        binding.forumImageviewCameraFlayerhint.goneIf(!state.showMultiPhotoHint)
    }

    override fun onDestroyView() {
        // Work is released in order: gallery subscriptions, camera use cases, then the executor;
        // the binding goes last.
        disposables.clear()
        cameraProvider?.unbindAll()
        cameraExecutor?.shutdown()
        super.onDestroyView()
        _binding = null
    }
}
