/*
 * Gson-mapped image search record holding grade serial and name, subject name, image strings and
 * the search result; images and result default to empty values.
 */
package com.dorrelia.data.request

import com.google.gson.annotations.SerializedName
import com.dorrelia.domain.dto.RoboguruResultDataDto

data class RoboguruImageSearchDto(
    @SerializedName("gradeSerial")
    val gradeSerial: String,
    @SerializedName("gradeName")
    val gradeName: String,
    @SerializedName("subjectName")
    val subjectName: String,
    @SerializedName("images")
    val images: List<String> = emptyList(),
    @SerializedName("searchResult")
    val searchResult: RoboguruResultDataDto = RoboguruResultDataDto(),
)
