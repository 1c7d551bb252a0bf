/*
 * Holds a Gson-parsed search response: concept, question, summary and video lists, two search IDs,
 * a feedback flag and OCR output.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, a no-argument constructor exists, so absent keys keep these
 * defaults; an explicit JSON null still replaces false.
 */
data class RoboguruResultDataResponse(
    @SerializedName("concepts")
    val concepts: List<RoboguruConceptsItemResponse>? = null,
    @SerializedName("searchUUID")
    val searchUUID: String? = null,
    @SerializedName("questions")
    val questions: List<RoboguruQuestionsItemResponse>? = null,
    @SerializedName("conceptSummaries")
    val conceptSummaries: List<RoboguruSummaryItemResponse>? = null,
    @SerializedName("videos")
    val videos: List<RoboguruVideoItemResponse>? = null,
    @SerializedName("mandatoryFeedback")
    val mandatoryFeedback: Boolean? = false,
    @SerializedName("videoSearchUUID")
    val videoSearchUUID: String? = null,
    @SerializedName("OCRResult")
    val OCRResult: RoboguruOCRResultResponse? = null,
)
