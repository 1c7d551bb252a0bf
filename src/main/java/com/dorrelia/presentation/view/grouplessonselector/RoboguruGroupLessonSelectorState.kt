/*
 * Holds immutable screen state: lesson and group lists that stay Uninitialized until a load is
 * started, plus the chosen group and lesson, where null means nothing is chosen.
 */
package com.dorrelia.presentation.view.grouplessonselector

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto

data class RoboguruGroupLessonSelectorState(
        val roboguruLessonDataDtoAsync: Async<List<RoboguruLessonDto>> = Uninitialized,
        val roboguruGroupDataDtoAsync: Async<List<RoboguruGroupDto>> = Uninitialized,
        val selectedRoboguruGroup: RoboguruGroupDto? = null,
        val selectedRoboguruLesson: RoboguruLessonDto? = null
): MavericksState{
}
