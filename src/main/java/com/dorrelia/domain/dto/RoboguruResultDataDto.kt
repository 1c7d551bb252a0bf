/*
 * Holds one search result: concept, question and video lists, search identifiers, a feedback flag
 * and an OCR result, each with a default value. The secondary constructor maps a possibly null
 * response by passing each nested item to its own DTO constructor and using empty values for
 * anything missing.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruResultDataResponse
import com.dorrelia.ext.orFalse

/**
 * conceptSummaries is the only mutable list, and the response constructor always starts it empty.
 */
data class RoboguruResultDataDto(
    @SerializedName("concepts")
    val concepts: List<RoboguruConceptsItemDto> = listOf(),
    @SerializedName("searchUUID")
    val searchUUID: String = "",
    @SerializedName("questions")
    val questions: List<RoboguruQuestionsItemDto> = listOf(),
    @SerializedName("conceptSummaries")
    val conceptSummaries: MutableList<RoboguruSummaryItemDto> = mutableListOf(),
    @SerializedName("videos")
    val videos: List<RoboguruVideoItemDto> = listOf(),
    val mandatoryFeedback: Boolean = false,
    @SerializedName("videoSearchUUID")
    val videoSearchUUID: String = "",
    @SerializedName("OCRResult")
    val OCRResult: RoboguruOCRResultDto = RoboguruOCRResultDto()
) {
    /**
     * A null response or field gives the default; questions also receive their position, so the
     * second question is built with index 1.
     */
    constructor(roboguruResultDataResponse: RoboguruResultDataResponse?) : this(
        concepts = roboguruResultDataResponse?.concepts?.map(::RoboguruConceptsItemDto)
            ?: listOf(),
        searchUUID = roboguruResultDataResponse?.searchUUID.orEmpty(),
        questions = roboguruResultDataResponse?.questions?.mapIndexed { index, item -> RoboguruQuestionsItemDto(item, index) }
            ?: listOf(),
        conceptSummaries = mutableListOf(),
        videos = roboguruResultDataResponse?.videos?.map(::RoboguruVideoItemDto) ?: listOf(),
        mandatoryFeedback = roboguruResultDataResponse?.mandatoryFeedback.orFalse(),
        videoSearchUUID = roboguruResultDataResponse?.videoSearchUUID.orEmpty(),
        OCRResult = roboguruResultDataResponse?.OCRResult?.let(::RoboguruOCRResultDto)
            ?: RoboguruOCRResultDto()
    )
}
