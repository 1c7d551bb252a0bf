/*
 * Pairs search suggestions with a feedback header, both defaulting empty.
 */
package com.dorrelia.domain.dto

data class RoboguruInfoDto(
    val searchSuggestions: List<SearchSuggestionsItemDto> = listOf(),
    val feedbackHeader: String = ""
)
