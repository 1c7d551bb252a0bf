/*
 * Supplies the fully qualified JVM class name of a review-photo view model as a string each time
 * it is called.
 */
package com.dorrelia.presentation.screen.camera

import com.airbnb.mvrx.MavericksViewModel
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.reflect.KClass

internal class ActivityViewModelClassName(
    private val viewModelClass: KClass<out MavericksViewModel<RoboguruReviewPhotoState>>
) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
