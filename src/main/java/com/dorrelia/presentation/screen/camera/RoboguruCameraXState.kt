/*
 * Immutable Mavericks state for the camera screen: image source, preset lesson, flash flag, and
 * whether the multi-photo guide and hint are shown.
 */
package com.dorrelia.presentation.screen.camera

import com.airbnb.mvrx.MavericksState
import com.dorrelia.domain.dto.RoboguruLessonDto

data class RoboguruCameraXState(
    val imageSource: String = "",
    val presetRoboguruLesson: RoboguruLessonDto? = null,
    val flashCameraIsOn: Boolean = false,
    val showMultiPhotoGuide: Boolean = false,
    val showMultiPhotoHint: Boolean = true
) : MavericksState
