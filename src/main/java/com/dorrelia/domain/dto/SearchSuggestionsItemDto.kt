/*
 * Plain title and description pair for a search suggestion, both defaulting to empty strings.
 */
package com.dorrelia.domain.dto

data class SearchSuggestionsItemDto(
    val description: String = "",
    val title: String = ""
)
