/*
 * Creates a new RoboguruGroupLessonSelectorFragment through newInstance on every call, with
 * nothing cached between calls.
 */
package com.dorrelia.presentation.screen.camera

import com.dorrelia.presentation.view.grouplessonselector.RoboguruGroupLessonSelectorFragment

internal object RoboguruCameraXFragmentGroupLessonSelectorFactory : () -> RoboguruGroupLessonSelectorFragment {

    override fun invoke(): RoboguruGroupLessonSelectorFragment {
        return RoboguruGroupLessonSelectorFragment.newInstance()
    }

}
