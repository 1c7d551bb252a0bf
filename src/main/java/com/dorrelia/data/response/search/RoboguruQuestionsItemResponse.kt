/*
 * Describes one question as Gson reads it from JSON, with its text variants, options, answers,
 * ratings, counts and nested video and author objects. Each @field:SerializedName puts the JSON
 * key on the backing field, which Gson fills by reflection, so a property name may differ from its
 * key.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor that Gson can
 * use and absent keys stay null; the "video" key lands in videoConcept as a list, apart from the
 * single videoDiscussion.
 */
data class RoboguruQuestionsItemResponse(

    @field:SerializedName("score")
    val score: Double? = null,

    @field:SerializedName("conceptSerials")
    val conceptSerials: List<String?>? = null,

    @field:SerializedName("dataSource")
    val dataSource: String? = null,

    @field:SerializedName("options")
    val options: List<String>? = null,

    @field:SerializedName("contentDefinition")
    val contentDefinition: String? = null,

    @field:SerializedName("contentPassage")
    val contentPassage: String? = null,

    @field:SerializedName("contents")
    val contents: String? = null,

    @field:SerializedName("shortContents")
    val shortContents: String? = null,

    @field:SerializedName("serial")
    val serial: String? = null,

    @field:SerializedName("answers")
    val answers: List<String?>? = null,

    @field:SerializedName("isLiked")
    val isLiked: Boolean? = null,

    @field:SerializedName("likeCount")
    val likeCount: Int? = null,

    @field:SerializedName("videoDiscussion")
    val videoDiscussion: RoboguruVideoItemResponse? = null,

    @field:SerializedName("video")
    val videoConcept: List<RoboguruVideoItemResponse?>? = null,

    @field:SerializedName("createdByUser")
    val createdByUser: RoboguruThreadCreatedByUserResponse? = null,

    @field:SerializedName("averageRating")
    val averageRating: Float? = null,

    @field:SerializedName("totalRating")
    val totalRating: Int? = null,

    @field:SerializedName("userRating")
    val userRating: Int? = null,

    @field:SerializedName("viewCount")
    val viewCount: Int? = null,

    @field:SerializedName("shortAnswer")
    val shortAnswer: String? = null
)
