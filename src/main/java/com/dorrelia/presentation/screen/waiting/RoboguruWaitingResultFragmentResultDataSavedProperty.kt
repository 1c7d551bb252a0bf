/*
 * Gives a property-reference object for RoboguruWaitingResultState.hasDataBeenSaved, whose getter
 * signature returns a nullable Boolean.
 */
package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.PropertyReference1Impl

object RoboguruWaitingResultFragmentResultDataSavedProperty:
    PropertyReference1Impl(RoboguruWaitingResultState::class.java, "hasDataBeenSaved", "getHasDataBeenSaved()Ljava/lang/Boolean;", 0) {
    /**
     * Any receiver other than RoboguruWaitingResultState throws ClassCastException at this cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as RoboguruWaitingResultState).hasDataBeenSaved
}
