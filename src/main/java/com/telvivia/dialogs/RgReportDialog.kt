/*
 * Shows a bottom sheet with a radio list of report reasons, where picking the last reason reveals
 * a free-text field, and passes the chosen reason or the typed text to the listener. initView
 * builds the texts, radio buttons, listeners and click handler from the values the lazy properties
 * read out of the arguments bundle. The radio listener writes the selected label into content, and
 * onButtonClick may replace it with the typed text before handing it on. Arguments must be set
 * before the view is created, because the lazy properties read them on first access and keep that
 * value.
 */
package com.telvivia.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telvivia.RgButton
import com.telvivia.RgTextView
import com.telvivia.extension.gone
import com.telvivia.extension.hideKeyboard
import com.telvivia.extension.visible
import com.telvivia.uikit.R

/**
 * The listener lives only in the constructor, not in arguments, so an instance recreated by the
 * framework (through the no-argument constructor) gets the empty default listener; the resource
 * ids and options all travel through the bundle.
 */
class RgReportDialog(private val listener: (content: String) -> Unit = {}) : RgBaseBottomSheet() {

    // Character count from which the counter turns red
    private val charWarningThreshold = 180

    // The default applies only when arguments is null; Bundle.getInt returns 0 for a key that is
    // absent, and newInstance always writes every key.
    private val labelRes: Int by lazy {
        arguments?.getInt(ExtraKey.LABEL_STRING_RES) ?: R.string.label_report
    }

    private val othersHintRes: Int by lazy {
        arguments?.getInt(ExtraKey.OTHERS_HINT_STRING_RES) ?: R.string.hint_report_others
    }

    private val titleRes: Int by lazy {
        arguments?.getInt(ExtraKey.TITLE_RES) ?: R.string.title_report
    }

    private val labelButtonRes: Int by lazy {
        arguments?.getInt(ExtraKey.LABEL_BUTTON_RES) ?: R.string.action_report
    }

    private var content: String = ""

    // A non-empty string list wins over the array resource. For example, newInstance(optionsArray
    // = someArray, optionsArrayList = arrayListOf("Spam", "Other")) yields ["Spam", "Other"], and
    // the array is ignored.
    private val options: Array<String> by lazy {
        val stringsArrayResId =
            arguments?.getInt(ExtraKey.OPTIONS_ARRAY_RES) ?: Int.MIN_VALUE
        val strList = arguments?.getStringArrayList(ExtraKey.OPTIONS_STRING_LIST)
        when {
            strList?.isNotEmpty() == true -> strList.toTypedArray()
            stringsArrayResId != Int.MIN_VALUE -> resources.getStringArray(stringsArrayResId)
            else -> emptyArray()
        }
    }

    override val layoutView: Int get() = R.layout.layout_dialog_report

    override fun onCloseAction() {}

    override fun haveCloseButton(): Boolean = true

    override val title: String get() = getString(titleRes)

    override val subtitle: String get() = ""

    // initRadioOptions runs before the click handler is set, so every radio button exists before
    // onButtonClick can read options.
    override fun initView() {
        requireView().findViewById<RgTextView>(R.id.text_label_report).setText(labelRes)
        requireView().findViewById<RgButton>(R.id.button_report).setText(labelButtonRes)
        initRadioOptions()
        initRadioListener()
        initEditText()

        requireView().findViewById<RgButton>(R.id.button_report).setOnClickListener { onButtonClick() }
    }

    private fun initRadioOptions() {
        requireView().findViewById<RadioGroup>(R.id.radiogroup_report).apply {
            orientation = RadioGroup.VERTICAL
            // Clearing the group first means a second call rebuilds the list instead of appending
            // duplicate buttons.
            removeAllViews()
        }
        // One LayoutParams instance is shared by every radio button, so all of them get the same
        // top margin.
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.topMargin = resources.getDimensionPixelSize(R.dimen.margin_radio)
        }

        val context = requireView().findViewById<RadioGroup>(R.id.radiogroup_report).context
        options.forEach {

            val radioButton = RadioButton(context).apply {
                // Each button gets a generated id so the checked-change listener can look it up by
                // checkedId.
                id = ViewCompat.generateViewId()
                text = it

                this.layoutParams = layoutParams

                setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.black_2
                        )
                )

                // The left padding is in raw pixels, not density-independent units.
                setPadding(10, 0, 0, 0)
            }

            requireView().findViewById<RadioGroup>(R.id.radiogroup_report).addView(
                    radioButton
            )
        }
    }

    private fun initRadioListener() {
        requireView().findViewById<RadioGroup>(R.id.radiogroup_report).setOnCheckedChangeListener { group, checkedId ->
            if (activity != null) {
                // The position in the group decides the branch. With 3 options, indices 0 and 1
                // hide the free-text container and the keyboard, while index 2 shows the
                // container.
                val radioButton = requireView().findViewById<RadioGroup>(R.id.radiogroup_report).findViewById<RadioButton>(checkedId)
                // The last option is "others" and shows the free text input
                if (group.indexOfChild(radioButton) < (options.size - 1)) {
                    requireView().findViewById<LinearLayout>(R.id.container_report_others).gone()
                    requireView().findViewById<RadioGroup>(R.id.radiogroup_report).hideKeyboard()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.container_report_others).visible()
                }
                // Any selection enables the report button.
                requireView().findViewById<RgButton>(R.id.button_report).isEnabled = true

                // Set the content
                content = radioButton?.text.toString()
            }
        }
    }

    private fun onButtonClick() {
        // The "others" path is chosen by comparing text, so an earlier option with the same label
        // as the last one also takes it.
        if (content == options[options.size - 1]) {
            requireView().findViewById<EditText>(R.id.edit_report_others).run {
                requestFocus()
            }
            val edit = requireView().findViewById<EditText>(R.id.edit_report_others)
            // With MIN_CHAR = 5, "abcd" (4 characters) shows the toast and keeps the dialog open,
            // while "abcde" passes and replaces content with the typed text.
            if (edit.text.length < MIN_CHAR) {
                context?.let {
                    Toast.makeText(
                            it,
                            resources.getString(R.string.error_reason_too_short),
                            Toast.LENGTH_SHORT
                    ).show()
                    // This return leaves onButtonClick before the listener runs or the dialog is
                    // dismissed.
                    return
                }
            } else {
                content = requireView().findViewById<EditText>(R.id.edit_report_others).text.toString()
            }
        }

        // Receives either a preset option label or the typed text, never both.
        listener.invoke(content)
        dismiss()
    }

    private fun initEditText() {
        val edit = requireView().findViewById<EditText>(R.id.edit_report_others)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                // The value shown here lasts only briefly: onTextChanged runs next and redraws the
                // counter with the real text length.
                showCharCountIndicator("0")
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence != null) showCharCountIndicator(charSequence)
            }

            override fun afterTextChanged(editable: Editable) {
                // Any edit enables the report button, even if no radio option has been checked.
                requireView().findViewById<RgButton>(R.id.button_report).isEnabled = true
            }
        })
        edit.hint = edit.resources.getString(othersHintRes)
    }

    private fun showCharCountIndicator(charSeq: CharSequence) {
        requireView().findViewById<RgTextView>(R.id.text_char_count).let {
            it.setTextColor(
                    ContextCompat.getColor(
                            it.context,
                            when {
                                // With a threshold of 180, 179 characters draw grey, and 180 or
                                // more draw red.
                                charSeq.length < charWarningThreshold -> R.color.grey
                                else -> R.color.red
                            }
                    )
            )
            // The label is filled with the current length and MAX_CHAR; MAX_CHAR is used only for
            // this display here.
            it.text = it.resources.getString(
                    R.string.label_char_count,
                    charSeq.length,
                    MAX_CHAR
            )
        }
    }

    // Bundle keys are prefixed with the class name, so they stay distinct from keys other code
    // puts into the same arguments.
    object ExtraKey {
        const val LABEL_STRING_RES = "RgReportDialog.LABEL_STRING_RES"
        const val OTHERS_HINT_STRING_RES = "RgReportDialog.OTHERS_HINT_STRING_RES"
        const val OPTIONS_ARRAY_RES = "RgReportDialog.OPTIONS_ARRAY_RES"
        const val OPTIONS_STRING_LIST = "RgReportDialog.OPTIONS_STRING_LIST"
        const val LABEL_BUTTON_RES = "RgReportDialog.LABEL_BUTTON_RES"
        const val TITLE_RES = "RgReportDialog.TITLE_RES"
    }

    companion object {
        /**
         * MAX_CHAR appears only in the counter label, while MIN_CHAR is the shortest typed reason
         * onButtonClick accepts.
         */
        private const val MAX_CHAR = 200
        private const val MIN_CHAR = 5
        @JvmStatic
        fun newInstance(
                optionsArray: Int = Int.MIN_VALUE,
                optionsArrayList: ArrayList<String> = arrayListOf(),
                labelStringRes: Int = R.string.label_report,
                othersHintStringRes: Int = R.string.hint_report_others,
                titleRes: Int = R.string.title_report,
                labelButtonRes: Int = R.string.action_report,
                listener: ((String) -> Unit) = {}
        ) =
                RgReportDialog(listener).apply {
                    // All six keys are always written, and the defaults match the lazy fallbacks.
                    // An unset optionsArray stays Int.MIN_VALUE, which the options property treats
                    // as "no resource".
                    arguments = Bundle().also {
                        it.putInt(
                                ExtraKey.OPTIONS_ARRAY_RES,
                                optionsArray
                        )

                        it.putStringArrayList(
                                ExtraKey.OPTIONS_STRING_LIST,
                                optionsArrayList
                        )

                        it.putInt(
                                ExtraKey.LABEL_STRING_RES,
                                labelStringRes
                        )

                        it.putInt(
                                ExtraKey.OTHERS_HINT_STRING_RES,
                                othersHintStringRes
                        )

                        it.putInt(
                                ExtraKey.TITLE_RES,
                                titleRes
                        )

                        it.putInt(
                                ExtraKey.LABEL_BUTTON_RES,
                                labelButtonRes
                        )
                    }
                }
    }
}
