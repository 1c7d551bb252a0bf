/*
 * Shows the captured photos for a question and lets the user select, delete or add photos, then
 * sends them all as one image. State lives in a Mavericks view model, and invalidate redraws the
 * large preview, the hint and the thumbnail strip from it. Entries whose imageUri is Uri.EMPTY act
 * as the add-more slot. Pressing ask-now runs appendImage, combineImages, savePhoto and
 * uploadImageFile in that order. The upload result returns through forumOcrDtoAsync, which
 * subscriGetRoboguruOcr turns into navigation to the waiting screen or an error toast.
 */
package com.dorrelia.presentation.screen.review

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.dorrelia.R
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.databinding.RoboguruCellImageReviewThumbnailBinding
import com.dorrelia.domain.dto.ReviewPhotoDto
import com.dorrelia.ext.addTo
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.orFalse
import com.dorrelia.ext.orZero
import com.dorrelia.ext.safeLaunch
import com.dorrelia.ext.showToast
import com.dorrelia.ext.uiSubscribe
import com.dorrelia.network.NetworkUtils
import com.dorrelia.presentation.RoboguruBaseFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.presentation.view.dialog.RoboguruAlertDeleteImageBottomSheet
import com.dorrelia.presentation.view.grouplessonselector.RoboguruGroupLessonSelectorFragment
import com.dorrelia.utils.DiffCallback
import com.dorrelia.utils.RoboguruGenericRecyclerAdapter
import com.dorrelia.utils.ShowcaseUtil
import com.dorrelia.utils.StorageUtil
import com.dorrelia.utils.StringUtil
import com.dorrelia.utils.UriUtil
import com.telvivia.RgLoading
import com.telvivia.showcaseview.GuideView
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RoboguruReviewPhotoFragment :
    RoboguruBaseFragment(R.layout.roboguru_fragment_review_photo),
    MavericksView {

    /**
     * Scoped to the activity, so this state outlives the fragment's view and is shared with any
     * other fragment in the same activity that asks for it.
     */
    private val viewModel: RoboguruReviewPhotoViewModel by activityViewModel()

    /**
     * Each view lookup runs once on first access and is then cached. The cast fails if the field
     * is read before the view exists.
     */
    private val reviewPhoto: AppCompatImageView by lazy {
        view?.findViewById<View>(R.id.roboguru_imageView_review_photo) as AppCompatImageView
    }

    private val textViewPhotoIndex: TextView by lazy {
        view?.findViewById<View>(R.id.roboguru_textview_photo_position) as TextView
    }

    private val textViewToolTips: TextView by lazy {
        view?.findViewById<View>(R.id.roboguru_textview_tool_tip) as TextView
    }

    /**
     * Created on first use with requireContext, so it must not be touched before the fragment is
     * attached.
     */
    private val rgLoading by lazy {
        RgLoading(requireContext())
    }

    private val recyclerPhoto: RecyclerView by lazy {
        view?.findViewById<View>(R.id.roboguru_recycler_photo) as RecyclerView
    }

    private val deletePhoto: AppCompatImageView by lazy {
        view?.findViewById<View>(R.id.roboguru_button_delete_photo) as AppCompatImageView
    }

    private val buttonAskNow: Button by lazy {
        view?.findViewById<View>(R.id.roboguru_button_ask_now) as Button
    }

    private val buttonBack: AppCompatImageView by lazy {
        view?.findViewById<View>(R.id.forum_imageview_camera_back) as AppCompatImageView
    }

    private val disposables = CompositeDisposable()

    private val groupLessonSelector: RoboguruGroupLessonSelectorFragment by lazy {
        RoboguruGroupLessonSelectorFragment.newInstance()
    }

    /**
     * Null when ShowcaseUtil returns no builder, which is why every use goes through a safe call.
     * The showcase points at the ask-now button.
     */
    private val guideViewMultiPhoto: GuideView? by lazy {
        ShowcaseUtil.getGuideViewBuilder(requireContext())
            ?.setCustomContentViewRes(R.layout.roboguru_view_tool_tip_review_multi_photo)
            ?.setTargetView(buttonAskNow)
            ?.setIsWidthWrapContent(true)
            ?.build()
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it goes away with the view. While this
     * fragment is topmost, back opens the delete sheet with index 0, and confirming it resets the
     * whole session. Separately, any RoboguruWaitingResultFragment found in the activity's manager
     * is removed.
     */
    private fun disableBackPress() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (activity?.supportFragmentManager?.fragments?.last() is RoboguruReviewPhotoFragment) {
                        showDeleteImage(0)
                    }
                    val fragments = activity?.supportFragmentManager?.fragments ?: return
                    val waitingFragment = fragments
                        .firstOrNull { it is RoboguruWaitingResultFragment }
                        ?: return
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.remove(waitingFragment)
                        ?.commit()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableBackPress()
        setupListImage()
        setupDeleteImage()
        setupProcessOcr()
        iniSubjectSelector()
        subscriGetRoboguruOcr()

        // Routes the on-screen back button through the dispatcher, so it takes the same path as
        // the callback above.
        buttonBack.clickWithDebounce {
            activity?.onBackPressed()
        }
        setupTutor()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the showcase overlay from staying on screen after the fragment
        // stops.
        guideViewMultiPhoto?.dismiss()
    }

    private fun setupTutor() {
        // In tutorial mode the regular hint is hidden and the showcase is shown in its place.
        // Outside tutorial mode the hint stays visible.
        withState(viewModel) {
            textViewToolTips.goneIf(it.isTutorial)

            if (it.isTutorial) {
                guideViewMultiPhoto?.show()
            }
        }
    }

    private fun subscriGetRoboguruOcr() {
        // uniqueOnly delivers each async result once, so a recreated view does not replay an old
        // success or failure. Both branches reset the upload state, so the next ask-now starts
        // from a fresh Async. A success that carries null is ignored.
        viewModel.onAsync(
            RoboguruReviewPhotoState::forumOcrDtoAsync,
            uniqueOnly(),
            onFail = {
                viewModel.resetUploadState()
                onErrorUploadImage(it)
            },
            onSuccess = {
                if (it != null) {
                    viewModel.resetUploadState()
                    returnUploadImage(it.s3Url)
                }
            }
        )
    }

    private fun returnUploadImage(urlImage: String) {
        rgLoading.hide()
        // Hands the uploaded image's s3Url to the waiting-result screen.
        forumScreenNavigator?.navigateToWaitingResult(urlImage, true)
    }

    private fun onErrorUploadImage(error: Throwable) {
        rgLoading.hide()
        // If the context is gone, loading is still hidden but no toast appears.
        val message = NetworkUtils.generateNetworkErrorMessage(
            context ?: return,
            error
        )
        activity?.showToast(message)
    }

    private fun setupProcessOcr() {
        buttonAskNow.clickWithDebounce {
            // The loading indicator stays up until the upload succeeds or fails, or the save fails.
            rgLoading.show(false)
            appendImage()
        }
    }

    private fun setupDeleteImage() {
        deletePhoto.clickWithDebounce {
            withState(viewModel) {
                showDeleteImage(indexPhoto = it.indexPhoto)
            }
        }
    }

    /**
     * Every confirmed delete resets the counter text and the view model's index to 1. With
     * indexPhoto 0, the state is reset and the camera opens.
     */
    private fun showDeleteImage(indexPhoto: Int) {
        RoboguruAlertDeleteImageBottomSheet
            .newInstance(
                onDeleteAction = {
                    textViewPhotoIndex.text = StringUtil.findRobuguruString(
                        "roboguru-rn_forum_text_robotakephoto_photoorder",
                        1
                    )
                    viewModel.updateIndexPosition(1)
                    if (indexPhoto == 0) {
                        viewModel.resetState()
                        forumScreenNavigator?.navigateToCameraMultiPhoto()
                    } else {
                        // The real photos are counted before deleteImage runs. For example, with
                        // two real photos the count is 2, so the user stays here. With one, the
                        // camera opens and the delete still happens.
                        withState(viewModel) { state ->
                            if (state.listPhoto.filter { it.imageUri != Uri.EMPTY }.size <= 1) {
                                forumScreenNavigator?.navigateToCameraMultiPhoto()
                            }
                        }
                        viewModel.deleteImage()
                    }
                },
                position = indexPhoto
            )
            .show(
                childFragmentManager,
                RoboguruReviewPhotoFragment::class.java.simpleName
            )
    }

    /**
     * The counter starts on the last real photo. With three captured photos plus the add slot, the
     * filtered count is 3, so the text and the index both become 3. This matches the one-based
     * numbers that updateSelectedItem uses.
     */
    private fun setupListImage() {
        withState(viewModel) {
            textViewPhotoIndex.text = StringUtil.findRobuguruString(
                "roboguru-rn_forum_text_robotakephoto_photoorder",
                it.listPhoto.filter { item -> item.imageUri != Uri.EMPTY }.size
            )
            viewModel.updateIndexPosition(it.listPhoto.filter { item -> item.imageUri != Uri.EMPTY }.size)
        }
        recyclerPhoto.layoutManager =
            LinearLayoutManager(recyclerPhoto.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerPhoto.adapter = getRoboguruGenericAdapter
    }

    // Loads every captured photo and stacks them into a single bitmap before saving
    private fun appendImage() {
        // withState takes a snapshot at click time. The merge therefore uses the photos present
        // when ask-now was pressed, in list order, with the add slot skipped.
        withState(viewModel) { state ->
            lifecycleScope.launch(Dispatchers.IO) {
                safeLaunch {
                    var imageBitmap: Bitmap? = null
                    state.listPhoto.filter { it.imageUri != Uri.EMPTY }.forEach {
                        // submit().get() blocks until Glide has decoded the full bitmap, which is
                        // why the loop runs on Dispatchers.IO. A failed load throws out of the
                        // loop before anything is saved.
                        val bitmap = Glide
                            .with(this@RoboguruReviewPhotoFragment)
                            .asBitmap()
                            .load(it.imageUri)
                            .submit()
                            .get()
                        // The first pass combines with null, which just copies the photo onto a
                        // new bitmap. Each later pass adds the next photo below the stack so far,
                        // so three 1080x1920 photos end as 1080x5760.
                        imageBitmap = combineImages(imageBitmap, bitmap)
                    }
                    // Nothing is saved when there are no real photos.
                    imageBitmap?.let {
                        savePhoto(it)
                    }
                }
            }
        }
    }

    // Places bottom below top on a new canvas wide enough for both
    private fun combineImages(top: Bitmap?, bottom: Bitmap): Bitmap {
        val combined: Bitmap
        // For example, a 1080x1920 top and a 720x1280 bottom give a 1080x3200 canvas. The bottom
        // is drawn at y 1920, and the right 360 pixels of its band stay transparent.
        val width = top?.width.orZero().coerceAtLeast(bottom.width)
        val height = top?.height.orZero() + bottom.height
        combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(combined)
        if (top != null) {
            canvas.drawBitmap(top, 0f, 0f, null)
        }
        // The y offset equals the height of top, so bottom starts exactly where top ends, and the
        // narrower image is left-aligned.
        canvas.drawBitmap(bottom, 0f, top?.height.orZero().toFloat(), null)
        return combined
    }

    private fun savePhoto(data: Bitmap) {
        // Writes the merged bitmap into the ROBOGURU folder under a timestamped name. On success,
        // a non-null uri is shown in the preview and passed on to upload. On error, loading is
        // hidden and a general error toast is shown. The subscription is added to disposables,
        // which onDestroy disposes.
        StorageUtil.savePictureToSharedStorage(
            context = context ?: return,
            bitmap = data,
            displayName = getImageFileName(),
            folderName = "ROBOGURU"
        ).uiSubscribe(
            { uri ->
                uri?.run {
                    reviewPhoto.setImageURI(uri)
                    uploadImageFile(this)
                }
            },
            {
                rgLoading.hide()
                activity?.showToast(getString(R.string.forum_message_general_error))
            }
        ).addTo(disposables)
    }

    private fun uploadImageFile(uri: Uri) {
        // A null context at any of these lookups ends the method without uploading. A missing path
        // or MIME type is sent as an empty string.
        val path = UriUtil.getPath(context ?: return, uri)
        val mimeType = UriUtil.getMimeType(context ?: return, uri)
        val fileName = UriUtil.getFileName(context ?: return, uri)
        val file = RoboguruMetaFile(
            "roboguru",
            path = path ?: "",
            filename = fileName,
            contentType = mimeType ?: "",
            uri = uri
        )

        // The outcome of this call reaches the screen only through the forumOcrDtoAsync
        // subscription.
        viewModel.uploadImage(file)
    }

    private fun getImageFileName(): String {
        // The pattern has one-second resolution and uses the default locale, so two saves in the
        // same second share a display name.
        return "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(Date()) + ".jpg"
    }

    private fun iniSubjectSelector() {
        // The isAdded check skips the transaction when the cached selector is already attached.
        // commitNow attaches it synchronously, before the listener below is set.
        if (!(groupLessonSelector.isAdded.orFalse())) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.forum_framelayout_subject_container, groupLessonSelector)
                commitNow()
            }
        }
        // Errors are printed and shown as a toast. A chosen lesson is stored in the view model.
        groupLessonSelector.setSelectorListener(
            error = { error ->
                error.printStackTrace()
                activity?.let {
                    it.showToast(
                        NetworkUtils.generateNetworkErrorMessage(
                            it,
                            error
                        )
                    )
                }
            },
            onSelectGroupLesson = { viewModel.setSelectedForumLesson(it) }
        )
    }

    /**
     * Built at construction, but resources and the view model are read only inside the callbacks,
     * which run once the fragment is attached. The add slot shows the add icon with its number
     * badge hidden. Selected items get white text on a blue dot and a blue card; other items get
     * black on white.
     */
    private val getRoboguruGenericAdapter = RoboguruGenericRecyclerAdapter<ReviewPhotoDto>(
        diffCallback = DiffCallback(),
        layoutResId = R.layout.roboguru_cell_image_review_thumbnail,
        bind = { data, view ->
            val binding = RoboguruCellImageReviewThumbnailBinding.bind(view)
            binding.roboguruTextviewPhotoIndex.goneIf(data.imageUri == Uri.EMPTY)

            if (data.imageUri != Uri.EMPTY) {
                binding.roboguruImageviewPhotoIndex.setImageURI(data.imageUri)
            } else {
                binding.roboguruImageviewPhotoIndex.setImageResource(R.drawable.roboguru_ic_add_more_photo)
            }
            binding.roboguruTextviewPhotoIndex.text = "${view.id + 1}"
            binding.roboguruTextviewPhotoIndex.setTextColor(if (data.isSelected) resources.getColor(R.color.white) else resources.getColor(R.color.black))
            binding.roboguruTextviewPhotoIndex.setBackgroundResource(if (data.isSelected) R.drawable.roboguru_drawable_dot_blue else R.drawable.roboguru_drawable_dot_white)
            binding.roboguruCardPhotoIndex.setCardBackgroundColor(
                if (data.isSelected) resources.getColor(R.color.blue_roboguru)
                else resources.getColor(R.color.white)
            )
        },
        onItemClicked = { item, index, _ ->
            viewModel.setSelectedImage(item.imageUri)
            if (item.imageUri == Uri.EMPTY) forumScreenNavigator?.navigateToCameraMultiPhoto()
            else updateSelectedItem(index)
        },
    )

    /**
     * Mavericks calls this on state changes. The hint switches from the capacity message to the
     * order message once more than one real photo exists. In tutorial mode the add slot is left
     * out, so only captured photos appear. Items are cleared and replaced, and then the whole list
     * refreshes.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            reviewPhoto.setImageURI(state.selectedImage)
            textViewToolTips.text =
                if (state.listPhoto.filter { it.imageUri != Uri.EMPTY }.size <= 1) StringUtil.findRobuguruString(
                    "roboguru-rn_forum_hint_roboreviewmultipleimage_capacitymessage"
                )
                else
                    StringUtil.findRobuguruString(
                        "roboguru-rn_forum_hint_roboreviewmultipleimage_ordermessage"
                    )

            getRoboguruGenericAdapter.items.clear()

            if (state.isTutorial) {
                getRoboguruGenericAdapter.setData(state.listPhoto.filter { it.imageUri != Uri.EMPTY })
            } else {
                getRoboguruGenericAdapter.setData(state.listPhoto)
            }

            getRoboguruGenericAdapter.notifyDataSetChanged()
        }
    }

    /**
     * position is the zero-based adapter index, while the counter and the view model get position
     * + 1, so the second thumbnail shows 2. isSelected is set on the adapter's own items, so only
     * the tapped item is highlighted.
     */
    private fun updateSelectedItem(position: Int) {
        viewModel.updateIndexPosition(position + 1)
        textViewPhotoIndex.setText(
            StringUtil.findRobuguruString(
                "roboguru-rn_forum_text_robotakephoto_photoorder",
                position + 1
            )
        )
        getRoboguruGenericAdapter.items.forEachIndexed { index, dto ->
            dto.isSelected = position == index
        }
        getRoboguruGenericAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val DELAY_TIME = 2000L
    }

    override fun onDestroy() {
        // Cancels any save subscription still running, so its callbacks do not run after the
        // fragment is destroyed.
        disposables.dispose()
        super.onDestroy()
    }
}
