/*
 * Carries a concept's serial and name, read by Gson or copied from a search response, with
 * selection on by default.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruConceptsItemResponse

data class RoboguruConceptsItemDto(
    @SerializedName("serial")
    val serial: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("selected")
    var selected: Boolean = true
) {
    /**
     * Null response fields become empty strings, and selected keeps its default of true.
     */
    constructor(response: RoboguruConceptsItemResponse): this(
        serial = response.serial ?: "",
        name = response.name ?: "",
    )
}
