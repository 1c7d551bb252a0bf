/*
 * Mavericks state for the waiting-result screen, holding the async search result, the chosen group
 * and lesson, the deeplink payload and a save flag.
 */
package com.dorrelia.presentation.screen.waiting

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.domain.dto.RoboguruResultDataDto
import com.dorrelia.domain.dto.RoboguruSearchDeeplinkDto

data class RoboguruWaitingResultState(
    val forumRoboguruResultDataAsync: Async<RoboguruResultDataDto> = Uninitialized,
    val roboguruGroupDto: RoboguruGroupDto? = null,
    val roboguruLessonDto: RoboguruLessonDto? = null,
    val forumRoboguruDeeplinkDto: RoboguruSearchDeeplinkDto? = null,
    val hasDataBeenSaved: Boolean? = null,
    val orcUUID: String = "",
    val isFromMultiPhoto: Boolean
) : MavericksState {
    /**
     * Builds the first state from screen arguments. Only the deeplink and multi-photo flag come
     * from them, so the result starts Uninitialized and the other fields take their defaults.
     */
    constructor(args: RoboguruWaitingResultArgs) : this(
        forumRoboguruDeeplinkDto = args.forumRoboguruDeeplinkDto,
        isFromMultiPhoto = args.isFromMultiPhoto
    )
}
