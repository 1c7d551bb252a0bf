/*
 * Runs one question search and shows its outcome: the search is sent by image URI, by text, or
 * from a deeplink object held in the view model state. onViewCreated first subscribes to the async
 * search result and to the saved flag, then sends the search. invalidate only draws the loading
 * view, while the onAsync handlers pick the error layout or start saving a result. The view
 * flipper's displayed child, the activity-scoped review view model's photo list and the OCR id
 * stored in the view model are shared between the layout methods and the tracking calls. An error
 * code from the backend can trigger a multi-question layout, whose buttons either resend the
 * search as a single question or go back.
 */
package com.dorrelia.presentation.screen.waiting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.dorrelia.R
import com.dorrelia.data.response.error.BackendException
import com.dorrelia.databinding.RoboguruFragmentWaitingresultBinding
import com.dorrelia.domain.dto.ReviewPhotoDto
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.gone
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.loadImage
import com.dorrelia.ext.orZero
import com.dorrelia.ext.visible
import com.dorrelia.presentation.RoboguruBaseFragment
import com.dorrelia.presentation.RoboguruCameraActivity
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoViewModel
import com.dorrelia.utils.DiffCallback
import com.dorrelia.utils.ForumTrackingConstant
import com.dorrelia.utils.ForumTrackingUtil
import com.dorrelia.utils.RoboguruGenericRecyclerAdapter
import com.dorrelia.utils.StringUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import telvivia.id.tracking.RgTrack
import telvivia.id.tracking.RgTrackPropertyKey

class RoboguruWaitingResultFragment :
    RoboguruBaseFragment(R.layout.roboguru_fragment_waitingresult),
    MavericksView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null getter below throws if it
     * is used outside that window.
     */
    private var _binding: RoboguruFragmentWaitingresultBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once, on first use; null when there are no arguments or the key is absent. A non-empty
     * imageUri selects the image search and image tracking everywhere below.
     */
    private val imageUri: String? by lazy { arguments?.getString(WaitingResultConstant.EXTRA_IMAGE_URI) }
    private val textSearch: String? by lazy { arguments?.getString(WaitingResultConstant.EXTRA_TEXT_SEARCH) }
    /**
     * Scoped to this fragment. The review view model below is scoped to the activity, which lets
     * it hold the photo list picked on an earlier screen.
     */
    internal val viewModel: RoboguruWaitingResultViewModel by fragmentViewModel()
    private val viewModelReview: RoboguruReviewPhotoViewModel by activityViewModel()

    /**
     * Created with the fragment and attached in setupListImage; it only gets data in the
     * multi-photo branch of showMultiQuestionDetection.
     */
    private val getRoboguruGenericAdapter = RoboguruGenericRecyclerAdapter<ReviewPhotoDto>(
        DiffCallback(),
        R.layout.roboguru_cell_image_search,
        null,
        RoboguruWaitingResultFragmentBindImageSearchCell()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RoboguruFragmentWaitingresultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back handling and both subscriptions are set up before the first search request is sent.
        disableBackPress()
        subscribeToSearchQuestionState()
        subscribeToResultDataSaved()
        searchQuestion()
        setupListImage()

        // showError and the two other error methods later set their own click handlers on this
        // same button.
        binding.forumButtonWaitingresultReasking.clickWithDebounce {
            navigateToPostThread()
        }

        // Switches the flipper back to loading and hides the multi-question actions, then resends
        // with singleQuestion set to true. Only the image branch of searchQuestion passes that
        // flag; the text and deeplink branches always send false.
        binding.forumButtonWaitingResultContinue.clickWithDebounce {
            binding.forumViewflipperWaitingresultImage.displayedChild = WaitingResultConstant.LOADING_IMAGE
            binding.forumLinearActionMultyQuestion.gone()
            searchQuestion(isSingleQuestion = true)
            withState(viewModel, RoboguruWaitingResultFragmentSendTrackMultiQuestionDetectionAction(isForce = true))
        }

        // Going back through activity.onBackPressed() passes through the callback registered in
        // disableBackPress. The tracking that follows is sent with isForce false.
        binding.forumButtonWaitingRetryCrop.clickWithDebounce {
            activity?.onBackPressed()
            withState(viewModel, RoboguruWaitingResultFragmentSendTrackMultiQuestionDetectionAction(isForce = false))
        }

        binding.forumButtonWaitingCheckFoto.clickWithDebounce {
            activity?.onBackPressed()
            withState(viewModel, RoboguruWaitingResultFragmentSendTrackMultiQuestionDetectionAction(isForce = false))
        }
    }

    private fun disableBackPress() {
        // The callback is tied to viewLifecycleOwner, so it is registered only while this view
        // exists. The on-screen buttons call activity.onBackPressed(), which goes through it too.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, RoboguruWaitingResultFragmentDisableBackPress(this))
    }

    /**
     * Horizontal strip that shows the photos in the multi-photo layout.
     */
    private fun setupListImage() {
        binding.roboguruRecyclerPhoto.apply {
            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = manager
            adapter = getRoboguruGenericAdapter
        }
    }

    /**
     * The tracking event is sent first. Navigation is skipped when forumScreenNavigator is null.
     */
    private fun navigateToPostThread() {
        ForumTrackingUtil.sendRoboguruTracking(
            "roboguruGotoForum"
        )
        forumScreenNavigator?.navigateToPostForum()
    }

    private fun searchQuestion(isSingleQuestion: Boolean = false) {
        withState(viewModel) { state ->

            val forumRoboguruDeeplinkDto = state.forumRoboguruDeeplinkDto
            if (forumRoboguruDeeplinkDto == null) {
                val gradeSerial = state.roboguruGroupDto?.serial
                val subjectName = state.roboguruLessonDto?.displayName

                if (imageUri.isNullOrEmpty().not()) {
                    // imageUri is a delegated property, so the compiler cannot smart-cast it after
                    // the check. The elvis only makes the type non-null.
                    val imageUrl = imageUri ?: ""

                    viewModel.searchQuestion(
                        mapOf(
                            WaitingResultConstant.IMAGE_URL_QUERY to imageUrl,
                            WaitingResultConstant.GRADE_SERIAL_QUERY to gradeSerial.orEmpty(),
                            WaitingResultConstant.SUBJECT_SERIAL_QUERY to subjectName.orEmpty(),
                            WaitingResultConstant.WITH_VIDEO to true.toString(),
                            WaitingResultConstant.SINGEL_QUESTION to isSingleQuestion.toString(),
                            WaitingResultConstant.LIMIT_MODE to WaitingResultConstant.VIDEO_CONCEPT
                        )
                    )
                } else {
                    val question = textSearch ?: ""

                    viewModel.searchQuestion(
                        mapOf(
                            WaitingResultConstant.TEXT_QUERY to question,
                            WaitingResultConstant.GRADE_SERIAL_QUERY to gradeSerial.orEmpty(),
                            WaitingResultConstant.SUBJECT_SERIAL_QUERY to subjectName.orEmpty(),
                            WaitingResultConstant.WITH_VIDEO to true.toString(),
                            WaitingResultConstant.SINGEL_QUESTION to false.toString(),
                            WaitingResultConstant.LIMIT_MODE to WaitingResultConstant.VIDEO_CONCEPT
                        )
                    )
                }

            } else {
                // Sends the deeplink's image URL and question text together, with singleQuestion
                // fixed at "false" whatever argument was passed.
                viewModel.searchQuestion(
                    mapOf(
                        WaitingResultConstant.IMAGE_URL_QUERY to forumRoboguruDeeplinkDto.imageUrl,
                        WaitingResultConstant.TEXT_QUERY to forumRoboguruDeeplinkDto.question,
                        WaitingResultConstant.GRADE_SERIAL_QUERY to forumRoboguruDeeplinkDto.gradeSerial,
                        WaitingResultConstant.SUBJECT_SERIAL_QUERY to forumRoboguruDeeplinkDto.subjectName,
                        WaitingResultConstant.WITH_VIDEO to true.toString(),
                        WaitingResultConstant.SINGEL_QUESTION to false.toString(),
                        WaitingResultConstant.LIMIT_MODE to WaitingResultConstant.VIDEO_CONCEPT
                    )
                )
            }
        }
    }

    /**
     * Runs on each state change but only reacts while the search is Loading. Success and failure
     * are handled by the onAsync subscription instead.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            when (state.forumRoboguruResultDataAsync) {
                is Loading -> {
                    binding.forumViewflipperWaitingresultImage.displayedChild = WaitingResultConstant.LOADING_IMAGE
                    binding.forumTextviewWaitingresultTitle.text =
                        StringUtil.findRobuguruString("roboguru-rn_text_search_question_title")
                    binding.forumTextviewWaitingresultDesc.text =
                        StringUtil.findRobuguruString("roboguru-rn_forum_text_roboload_search")
                }
                else -> {}
            }
        }
    }

    /**
     * uniqueOnly() keeps either handler from firing again for an async value it has already
     * delivered, for example after the view is recreated.
     */
    private fun subscribeToSearchQuestionState() {
        viewModel.onAsync(
            RoboguruWaitingResultState::forumRoboguruResultDataAsync,
            uniqueOnly(),
            { error ->
                RgTrack.setEventType(WaitingResultConstant.ROBOGURU_HOME)
                    .setContext(WaitingResultConstant.FAILED)
                    .postEvent()

                // The failed event has already been posted for every error type. Timeout, unknown
                // host and refused connection all lead to the connection error view.
                when (error) {
                    is SocketTimeoutException,
                    is UnknownHostException,
                    is ConnectException -> showErrorConnection()
                    is BackendException -> {
                        // Only this backend error code leads to the multi-question layout. Any
                        // other backend code, like any other exception type, clears the robot
                        // image stroke and shows the general system error.
                        return@onAsync if (error.errorResponse?.errorCode.orZero() == MULTI_QUESTION_DETECTION) {
                            // The OCR id is stored before showMultiQuestionDetection(), because
                            // that method and the later force and retry tracking read
                            // state.orcUUID. If no entry has the field OCR_UUID, the previously
                            // stored value stays. A null message is stored as an empty string.
                            error.errorResponse?.otherErrors?.forEach {
                                if (it.field == OCR_UUID) {
                                    viewModel.setOCRUUID(it.message ?: "")
                                }
                            }
                            showMultiQuestionDetection()
                        } else {
                            binding.forumImageviewWaitingresultDizzyroboguru.setStrokeColorResource(
                                R.color.transparent
                            )
                            showErrorSystem()
                        }
                    }
                    else -> {
                        binding.forumImageviewWaitingresultDizzyroboguru.setStrokeColorResource(
                            R.color.transparent
                        )
                        showErrorSystem()
                    }
                }
            }
        ) { searchResultData ->
            viewModel.setOCRUUID(
                searchResultData.OCRResult.uUID.ifEmpty {
                    searchResultData.searchUUID
                }
            )
            // The OCR id is stored before this check: it is the OCR result's uUID, or searchUUID
            // when that is empty. A result with no questions and no concept summaries counts as
            // not found. It shows the error view and returns early, so nothing is saved and the
            // search tracking below is not sent.
            if (searchResultData.questions.isEmpty() && searchResultData.conceptSummaries.isEmpty()) {
                showError()
                ForumTrackingUtil.sendRoboguruTracking(
                    "robogurusearchNotfound",
                    mutableMapOf("search_uuid" to searchResultData.searchUUID)
                )
                return@onAsync
            }
            // Builds the search output from both states and saves it; the saved flag then navigates.
            withState(viewModelReview, viewModel, RoboguruSearchSubmitLambda(searchResultData, this))
            // These two events are sent right after the submit, whatever value the saved flag
            // later takes.
            sendTrackSearchType(searchResultData.searchUUID)
            sendTrackSearchResult(searchResultData.searchUUID)
        }
    }

    /**
     * The action name and input key depend on whether imageUri is non-empty. Example: a text
     * search "x" sends search_text "x" and search_uuid only.
     */
    private fun sendTrackSearchType(uuid: String) {
        val searchInput: Pair<String, String>
        val action: String

        if (imageUri.isNullOrEmpty().not()) {
            searchInput = "image_url" to imageUri.orEmpty()
            action = "robogurusearchImage"
        } else {
            searchInput = "search_text" to textSearch.orEmpty()
            action = "robogurusearchText"
        }

        withState(viewModelReview, viewModel) { reviewState, waitingResultState ->
            if (imageUri.isNullOrEmpty().not()) {

                // Counts photos whose URI is not Uri.EMPTY, and uses SINGLE_PHOTO when the list is
                // empty. Example: [a, EMPTY, b] gives 2 and [] gives 1, but [EMPTY] gives 0.
                val numberOfPhotos = if (reviewState.listPhoto.isNotEmpty()) {
                    reviewState.listPhoto.filter { it.imageUri != Uri.EMPTY }.size
                } else {
                    SINGLE_PHOTO
                }

                ForumTrackingUtil.sendRoboguruTracking(
                    action,
                    mutableMapOf(
                        searchInput,
                        "search_uuid" to uuid,
                        "is_multiple" to waitingResultState.isFromMultiPhoto,
                        "number_of_photos" to numberOfPhotos
                    )
                )
            } else {
                ForumTrackingUtil.sendRoboguruTracking(
                    action,
                    mutableMapOf(
                        searchInput,
                        "search_uuid" to uuid,
                    )
                )
            }
        }
    }

    private fun sendTrackSearchResult(uuid: String) {
        ForumTrackingUtil.sendRoboguruTracking(
            "robogurusearchResult",
            mutableMapOf("search_uuid" to uuid)
        )
    }

    /**
     * Reads orcUUID from state, which the error and success handlers set before any detection
     * layout is shown.
     */
    private fun sendTrackMultiQuestionDetection() {
        withState(viewModel) { state ->
            ForumTrackingUtil.sendRoboguruTracking(
                ForumTrackingConstant.ACTION_ROBOGURU_DETECTED_MULTI_QUESTION,
                mutableMapOf(ForumTrackingConstant.SEARCH_UUID to state.orcUUID)
            )
        }
    }

    /**
     * isForce picks the context: FORCE_WATERFALL when true, RETRY_CROP when false. The search id
     * sent is the stored OCR id.
     */
    private fun sendTrackMultiQuestionDetectionAction(isForce: Boolean) {
        withState(viewModel) { state ->
            RgTrack.setEventType(ForumTrackingConstant.ROBOGURU_MULTI_QUESTION_DETECTED)
                .setContext(
                    if (isForce) {
                        ForumTrackingConstant.FORCE_WATERFALL
                    } else {
                        ForumTrackingConstant.RETRY_CROP
                    }
                )
                .setProperty(
                    RgTrackPropertyKey.EventParameter(
                        key = ForumTrackingConstant.SEARCH_UUID,
                        value = state.orcUUID
                    )
                ).postEvent()
        }
    }

    /**
     * Fewer than MULTI_PHOTO non-empty photos (0 or 1) shows the single-image child and loads
     * imageUri. Two or more fill the horizontal list with only the non-empty photos. Example: [a,
     * EMPTY] counts 1, so the single-image layout is shown. The retry-crop button is hidden for
     * deeplink searches. The robot image gets a white stroke and background here, which showError
     * later resets to transparent. The method shows the multi-question action row, hides the
     * not-found row, and then sends the detection tracking.
     */
    private fun showMultiQuestionDetection() {
        withState(viewModelReview) { state ->
            val countOfImage = state.listPhoto.filter { it.imageUri != Uri.EMPTY }.size

            if (countOfImage < MULTI_PHOTO) {
                binding.forumViewflipperWaitingresultImage.displayedChild = WaitingResultConstant.MULTI_QUESTION_SINGLE_IMAGE
                binding.roboguruImageSearch.loadImage(imageUri)
                binding.forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString(
                    "roboguru-rn_forum_text_robonotfoundstate_singlephotoerrrormultiplequestion"
                )
            } else {
                binding.forumViewflipperWaitingresultImage.displayedChild = WaitingResultConstant.MULTI_QUESTION_MULTI_IMAGE
                getRoboguruGenericAdapter.setData(state.listPhoto.filter { it.imageUri != Uri.EMPTY })
                binding.forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString(
                    "roboguru-rn_forum_text_robonotfoundstate_multiplephotoerrrormultiplequestion"
                )
            }
        }

        withState(viewModel) { state ->
            binding.forumButtonWaitingRetryCrop.goneIf(state.forumRoboguruDeeplinkDto != null)
        }

        binding.forumImageviewWaitingresultDizzyroboguru.apply {
            setStrokeColorResource(R.color.white)
            setBackgroundResource(R.color.white)
        }

        binding.forumLinearWaitingresultContainererror.visible()
        binding.forumTextviewWaitingresultTitle.text = StringUtil.findRobuguruString(
            "roboguru-rn_forum_title_robonotfoundstate_multiplephotoerrrormultiplequestion"
        )
        binding.forumLinearActionMultyQuestion.visible()
        binding.forumLinearActionNotFound.gone()

        withState(viewModel, RoboguruWaitingResultFragmentSendTrackMultiQuestionDetection())
    }

    /**
     * A null flag means no save has finished yet and is ignored. true moves on to the result
     * screen, and false shows the internal error.
     */
    private fun subscribeToResultDataSaved() {
        viewModel.onEach(
            RoboguruWaitingResultState::hasDataBeenSaved
        ) { isSaved ->
            isSaved?.let { success ->
                if (success) {
                    forumScreenNavigator?.navigateToRoboguruResult()
                } else {
                    showErrorInternal()
                }
            }
        }
    }

    /**
     * Starts from the base error layout, replaces the description and button text, and hides the
     * error container. It then sends the same search again right away, without waiting for a tap,
     * and records a save-error event.
     */
    private fun showErrorInternal() {
        showError()

        binding.apply {
            forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString("roboguru-rn_error_general")
            forumButtonWaitingresultReasking.text = StringUtil.findRobuguruString(
                "roboguru-rn_forum_action_robofailedtoload_refresh"
            )
            forumLinearWaitingresultContainererror.gone()
        }

        searchQuestion()

        ForumTrackingUtil.sendRoboguruTracking(
            "robogurusearchErrorSave"
        )
    }

    /**
     * showError runs first because it sets its own texts and click handler. The overrides below
     * must follow it: the check-photo button is hidden and the main button is relabelled and
     * rebound to resend the search.
     */
    private fun showErrorConnection() {
        showError()

        with(binding) {
            forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString("roboguru-rn_error_no_connection")
            forumButtonWaitingCheckFoto.gone()
            forumButtonWaitingresultReasking.apply {
                text = StringUtil.findRobuguruString(
                    "roboguru-rn_forum_action_robofailedtoload_refresh"
                )
                clickWithDebounce {
                    searchQuestion()
                }
            }
        }
    }

    /**
     * Same as the connection error, except the check-photo button keeps the visibility showError
     * gave it.
     */
    private fun showErrorSystem() {
        showError()

        with(binding) {
            forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString("roboguru-rn_error_general")
            forumButtonWaitingresultReasking.apply {
                text =
                    StringUtil.findRobuguruString("roboguru-rn_forum_action_robofailedtoload_refresh")
                clickWithDebounce {
                    searchQuestion()
                }
            }
        }
    }

    /**
     * Base layout for every error: the error child of the flipper, a transparent robot image, and
     * a main button that opens the forum post screen. The later error methods override parts of
     * it.
     */
    private fun showError() {
        binding.forumViewflipperWaitingresultImage.displayedChild = WaitingResultConstant.ERROR_IMAGE
        binding.forumImageviewWaitingresultDizzyroboguru.apply {
            setImageResource(R.drawable.forum_ic_waitingresult_dizzyroboguru)
            setStrokeColorResource(R.color.transparent)
            setBackgroundResource(R.color.transparent)
        }
        binding.forumButtonWaitingresultReasking.apply {
            text = StringUtil.findRobuguruString("roboguru-rn_forum_action_robonotfoundstate_asktocommunity")
            clickWithDebounce {
                navigateToPostThread()
            }
        }

        binding.forumLinearWaitingresultContainererror.visible()
        binding.forumButtonWaitingresultReasking.visible()
        binding.forumTextviewWaitingresultTitle.text = StringUtil.findRobuguruString(
            "roboguru-rn_forum_title_robofailedstate_multiphotonotfound"
        )
        binding.forumTextviewWaitingresultDesc.text = StringUtil.findRobuguruString(
            "roboguru-rn_forum_text_robofailedstate_pleaseaskagain"
        )
        // The check-photo button is hidden for deeplink searches and for text searches. Only a
        // null imageUri hides it; an empty string does not.
        withState(viewModel) {
            binding.forumButtonWaitingCheckFoto.goneIf(
                it.forumRoboguruDeeplinkDto != null || imageUri == null
            )
        }
        binding.forumLinearActionNotFound.visible()
    }

    /**
     * ERROR_IMAGE through MULTI_QUESTION_MULTI_IMAGE are used as the flipper's displayedChild
     * index, so they follow the order of that view's children. The query constants are the keys of
     * the search request map.
     */
    object WaitingResultConstant {
        const val EXTRA_IMAGE_URI = "WaitingResultConstant.extra_image_uri"
        const val EXTRA_TEXT_SEARCH = "WaitingResultConstant.extra_text_search"
        const val FILE_ASSET = "file://"

        const val ERROR_IMAGE = 0
        const val LOADING_IMAGE = 1
        const val MULTI_QUESTION_SINGLE_IMAGE = 2
        const val MULTI_QUESTION_MULTI_IMAGE = 3

        const val IMAGE_URL_QUERY = "imageURL"
        const val TEXT_QUERY = "text"
        const val GRADE_SERIAL_QUERY = "gradeSerial"
        const val SUBJECT_SERIAL_QUERY = "subjectName"
        const val WITH_VIDEO = "withVideo"
        const val VIDEO_CONCEPT = "videoConcept"
        const val SINGEL_QUESTION = "singleQuestion"
        const val LIMIT_MODE = "limitMode"

        const val ROBOGURU_HOME = "roboguruHome"
        const val FAILED = "failed"
    }

    companion object {
        private const val SINGLE_PHOTO = 1
        private const val MULTI_PHOTO = 2

        /**
         * Compared with the error code inside a BackendException to pick the multi-question
         * layout.
         */
        private const val MULTI_QUESTION_DETECTION = 993134

        /**
         * Field name looked up in the backend error's otherErrors list to find the OCR id.
         */
        private const val OCR_UUID = "ocrUUID"

        /**
         * Opens RoboguruCameraActivity, not this fragment, with the image URI as an extra.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. A null context does
         * nothing, and a null imageUri is still put as an extra.
         */
        @JvmStatic
        fun startThisActivity(context: Context?, imageUri: String?) {
            if (context != null) {
                val intent = Intent(context, RoboguruCameraActivity::class.java)
                    .putExtra(WaitingResultConstant.EXTRA_IMAGE_URI, imageUri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
