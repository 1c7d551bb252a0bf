/*
 * Gives a property-reference object for RoboguruWaitingResultState.forumRoboguruResultDataAsync, a
 * Mavericks Async value, for code that selects state properties by reference.
 */
package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.PropertyReference1Impl

object RoboguruWaitingResultFragmentSearchQuestionStateProperty:
    PropertyReference1Impl(RoboguruWaitingResultState::class.java, "forumRoboguruResultDataAsync", "getForumRoboguruResultDataAsync()Lcom/airbnb/mvrx/Async;", 0) {
    /**
     * Reads the Async field directly; a receiver of any other type fails the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as RoboguruWaitingResultState).forumRoboguruResultDataAsync

}
