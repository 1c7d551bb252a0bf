/*
 * Base fragment that takes its layout in the constructor and holds the host activity as its camera
 * navigation interface from attach until detach. A host that does not implement that interface
 * makes attach throw ClassCastException.
 */
package com.dorrelia.presentation

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class RoboguruBaseFragment(@LayoutRes layoutid: Int) : Fragment(layoutid) {
    internal var forumScreenNavigator: RoboguruCameraScreenNavigation? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RoboguruCameraScreenNavigation) {
            forumScreenNavigator = context
        } else {
            throw ClassCastException(ForumBaseFragmentConstant.INTERFACE_ATTACH_ERROR)
        }
    }

    override fun onDetach() {
        super.onDetach()
        forumScreenNavigator = null
    }

    object ForumBaseFragmentConstant {
        const val INTERFACE_ATTACH_ERROR = "interface not attached"
    }
}
