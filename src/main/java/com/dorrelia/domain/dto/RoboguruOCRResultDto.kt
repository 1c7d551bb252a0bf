/*
 * Holds OCR output text, an identifier and untyped options, copied from a response with nulls
 * replaced by empty values.
 */
package com.dorrelia.domain.dto

import com.dorrelia.data.response.search.RoboguruOCRResultResponse

data class RoboguruOCRResultDto(
    val options: List<Any?> = listOf(),
    val text: String = "",
    val uUID: String = ""
) {
    constructor(response: RoboguruOCRResultResponse): this(
        options = response.options ?: listOf(),
        text = response.text ?: "",
        uUID = response.uUID ?: "",
    )
}
