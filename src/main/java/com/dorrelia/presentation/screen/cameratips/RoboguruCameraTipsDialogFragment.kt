package com.dorrelia.presentation.screen.cameratips

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dorrelia.R
import com.dorrelia.databinding.RoboguruFragmentInstructionsPageBinding
import com.dorrelia.ext.clickWithDebounce
import com.dorrelia.ext.goneIf
import com.dorrelia.ext.orFalse
import com.dorrelia.presentation.view.RoboguruCommonTabAdapter
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Full-screen camera tips: the single-photo instructions and, when built with true, the
 * multi-photo ones, each a tab of the pager. Back or the back arrow closes it.
 */
class RoboguruCameraTipsDialogFragment : DialogFragment() {

    private var _binding: RoboguruFragmentInstructionsPageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Read once on first use; without arguments it is false, giving the single-photo page only.
     */
    private val isMultiPhoto by lazy { arguments?.getBoolean(ARG_MULTI_PHOTO).orFalse() }

    /**
     * Held only in memory, so a dialog recreated by the system comes back without it.
     */
    private var onDismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_RgUiKit)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RoboguruFragmentInstructionsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The single-photo page is always first, which the tab titles below rely on.
        val pages = arrayListOf<Fragment>(RoboguruInstructionFragment.newInstance(false))
        if (isMultiPhoto) pages.add(RoboguruInstructionFragment.newInstance(true))
        // Filled before the pager takes it, so the pages are not counted as stale replacements.
        binding.roboguruViewpagerInstruction.adapter = RoboguruCommonTabAdapter(this).apply { addAll(pages) }
        // Position 0 is titled single-photo and any other multi-photo; there are at most two
        // pages.
        TabLayoutMediator(binding.roboguruTabLayoutInstruction, binding.roboguruViewpagerInstruction) { tab, position ->
            tab.setText(if (position == 0) R.string.camera_tips_single_photo else R.string.camera_tips_multi_photo)
        }.attach()
        // With a single page the tab row is hidden.
        binding.roboguruLinearTabs.goneIf(!isMultiPhoto)
        binding.forumImageviewInstructionBack.clickWithDebounce {
            dismiss()
        }
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        onDismissListener = onDismiss
    }

    /**
     * Runs on every dismissal, whether from back, the arrow or dismissAllowingStateLoss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MULTI_PHOTO = "RoboguruCameraTipsDialogFragment.MULTI_PHOTO"

        @JvmStatic
        fun newInstance(isMultiPhoto: Boolean) = RoboguruCameraTipsDialogFragment().apply {
            // Kept in arguments, so the flag survives recreation, unlike the dismiss listener.
            arguments = bundleOf(ARG_MULTI_PHOTO to isMultiPhoto)
        }
    }
}
