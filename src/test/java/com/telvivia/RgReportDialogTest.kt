/*
 * Shows RgReportDialog in a themed activity and drives its radio options, free-text reason and
 * report button, collecting each reported reason in a list. The view is built lazily on first use,
 * so each test gets its own dialog with the options "Spam" and "Other". A separate test checks
 * that a shown dialog is restored with its options when the activity is recreated.
 */
package com.telvivia

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvivia.dialogs.RgReportDialog
import com.telvivia.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RgReportDialogTest {

    private val reasons = mutableListOf<String>()

    /**
     * Idling the main looper runs the transaction started by show(), so requireView() has a view
     * to return.
     */
    private val view: View by lazy {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_RgUiKit) }.setup().get()
        // The callback appends each reported reason to the list.
        val dialog = RgReportDialog.newInstance(optionsArrayList = arrayListOf("Spam", "Other")) { reasons += it }
        dialog.show(activity.supportFragmentManager, "report")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView()
    }

    /**
     * Checks the radio button at that position, in option order: 0 is "Spam" and 1 is "Other".
     */
    private fun choose(index: Int) {
        (view.findViewById<RadioGroup>(R.id.radiogroup_report).getChildAt(index) as RadioButton).isChecked = true
    }

    private fun report() = view.findViewById<View>(R.id.button_report).performClick()

    @Test
    fun chosenReasonGoesToTheListener() {
        assertEquals(view.context.getString(R.string.title_report),
            view.findViewById<TextView>(R.id.text_title_bottom_sheet).text.toString())
        // The report button is disabled before any option is checked.
        assertEquals(false, view.findViewById<View>(R.id.button_report).isEnabled)
        choose(0)
        // A preset option keeps the free-text container hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.container_report_others).visibility)
        report()
        assertEquals(listOf("Spam"), reasons)
    }

    @Test
    fun otherReasonIsTypedAndMustNotBeTooShort() {
        // Choosing "Other", the last option, reveals the free-text container.
        choose(1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.container_report_others).visibility)
        val edit = view.findViewById<EditText>(R.id.edit_report_others)
        // "bad" has 3 characters: the report is refused with a toast, the listener is not called,
        // and the counter reads 3/200.
        edit.setText("bad")
        report()
        assertEquals(view.context.getString(R.string.error_reason_too_short), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), reasons)
        assertEquals("3/200", view.findViewById<TextView>(R.id.text_char_count).text.toString())

        // A longer text is accepted and reported exactly as typed, not as the option label
        // "Other".
        edit.setText("wrong answer")
        report()
        assertEquals(listOf("wrong answer"), reasons)
    }

    @Test
    fun shownDialogComesBackWhenTheActivityIsRecreated() {
        // Uses its own activity, separate from the lazy view, so the recreation does not affect
        // the other tests.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        RgReportDialog.newInstance(optionsArrayList = arrayListOf("Spam")).show(controller.get().supportFragmentManager, "report")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity; the dialog found by its tag must still
        // list "Spam", so its options survive the rebuild.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("report") as RgReportDialog
        assertEquals("Spam", (restored.requireView().findViewById<RadioGroup>(R.id.radiogroup_report).getChildAt(0) as RadioButton).text.toString())
    }
}
