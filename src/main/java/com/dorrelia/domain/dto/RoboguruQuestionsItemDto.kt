/*
 * Holds one question search result as a value whose properties carry Gson field names, and builds
 * it from a response object with fallback values. The secondary constructor is the path from
 * response to this type: each nullable field is replaced by a fallback, and the nested video and
 * user objects are built by their own constructors. The caller supplies the index, which does not
 * come from the response. Only userGiveFeedBack and averageRating are var, so only they can change
 * after construction.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruQuestionsItemResponse
import com.dorrelia.ext.orFalse
import com.dorrelia.ext.orZero

/**
 * Every property has a default, so Gson or a caller may omit any field. viewCount alone defaults
 * to 20 rather than zero, and only when this primary constructor fills it. createdByUser is
 * nullable here, yet the response constructor always passes a built object.
 */
data class RoboguruQuestionsItemDto(
    @SerializedName("score")
    val score: Double = 0.0,
    @SerializedName("conceptSerials")
    val conceptSerials: List<String?> = emptyList(),
    @SerializedName("dataSource")
    val dataSource: String = "",
    @SerializedName("options")
    val options: List<String> = emptyList(),
    @SerializedName("contentDefinition")
    val contentDefinition: String = "",
    @SerializedName("contentPassage")
    val contentPassage: String = "",
    @SerializedName("contents")
    val contents: String = "",
    @SerializedName("shortContents")
    val shortContents: String = "",
    @SerializedName("serial")
    val serial: String = "",
    @SerializedName("answers")
    val answers: List<String?> = emptyList(),
    @SerializedName("isLiked")
    val isLiked: Boolean = false,
    @SerializedName("likeCount")
    val likeCount: Int = 0,
    @SerializedName("videoDiscussion")
    val videoDiscussion: RoboguruVideoItemDto = RoboguruVideoItemDto(),
    @SerializedName("createdByUser")
    val createdByUser: RoboguruThreadCreatedByUserDto? = null,
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("userGiveFeedBack")
    var userGiveFeedBack: UserGiveFeedBack = UserGiveFeedBack.NO,
    @SerializedName("averageRating")
    var averageRating: Float = 0f,
    @SerializedName("totalRating")
    val totalRating: Int = 0,
    @SerializedName("userRating")
    val userRating: Int = 0,
    @SerializedName("viewCount")
    val viewCount: Int = 20,
    @SerializedName("shortAnswer")
    val shortAnswer: String = "",
) {
    // Strings and lists fall back to empty through Kotlin's orEmpty, and numbers and isLiked go
    // through orZero and orFalse. A null viewCount therefore takes what orZero returns, not the
    // default 20. userGiveFeedBack is not read from the response and starts as NO.
    constructor(response: RoboguruQuestionsItemResponse,index:Int) : this(
        score = response.score.orZero(),
        conceptSerials = response.conceptSerials.orEmpty(),
        dataSource = response.dataSource.orEmpty(),
        options = response.options.orEmpty(),
        contentDefinition = response.contentDefinition.orEmpty(),
        contentPassage = response.contentPassage.orEmpty(),
        contents = response.contents.orEmpty(),
        shortContents = response.shortContents.orEmpty(),
        serial = response.serial.orEmpty(),
        answers = response.answers.orEmpty(),
        isLiked = response.isLiked.orFalse(),
        likeCount = response.likeCount.orZero(),
        videoDiscussion = RoboguruVideoItemDto(response = response.videoDiscussion),
        createdByUser = RoboguruThreadCreatedByUserDto(response = response.createdByUser),
        index = index,
        averageRating= response.averageRating.orZero(),
        totalRating = response.totalRating.orZero(),
        userRating = response.userRating.orZero(),
        viewCount = response.viewCount.orZero(),
        shortAnswer = response.shortAnswer.orEmpty()
        )
}
