/*
 * Runs the TimeUtil and StringUtil helpers and the fragment view extensions on fixed inputs under
 * Robolectric. Translation lookups read the table from the RoboguruPreferences that AppGraph's
 * Koin provides, so that test writes the table into preferences first.
 */
package com.dorrelia.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrelia.AppGraph
import com.dorrelia.ext.find
import com.dorrelia.presistance.ForumPrefKey
import com.dorrelia.presistance.RoboguruPreferences
import com.dorrelia.utils.TimeUtil.sameDayAs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Time and translation helpers, and the fragment view helpers, on plain input. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    /**
     * Resolved once when the test class is constructed, before any test method runs.
     */
    private val koin = AppGraph.koin()

    @Test
    fun timeHelpers() {
        assertTrue(TimeUtil.isTimeAfterNowUtc("2000-01-01 00:00:00"))
        val now = System.currentTimeMillis()
        // Adding exactly one day of milliseconds must not give the same calendar day.
        assertFalse(now.sameDayAs(now + TimeUtil.ONE_DAY_IN_MILLIS))
        assertTrue(TimeUtil.getTimestampFromDate("2020-04-19", "yyyy-MM-dd") > 0)
        // Input that does not match the pattern yields 0 instead of an exception.
        assertEquals(0L, TimeUtil.getTimestampFromDate("19/04/2020", "yyyy-MM-dd"))
        // Slash-separated input becomes day and month, e.g. "2020/04/19" to "19/04", while dashed
        // input gives "-".
        assertEquals("19/04", TimeUtil.getRaportPerSubjectDaily("2020/04/19"))
        assertEquals("-", TimeUtil.getRaportPerSubjectDaily("2020-04-19"))
    }

    @Test
    fun translationTakesTheValueAsPlainText() {
        // The table maps the key "harga" to a template containing a {{price}} placeholder.
        koin.get<RoboguruPreferences>().saveString(ForumPrefKey.TRANSLATIONS, """{"harga":"Harga {{price}}"}""")
        // The argument replaces {{price}} as literal text, so the $ in "Rp$5" survives; in a regex
        // replacement string, $ followed by a digit would refer to a group.
        assertEquals("Harga Rp\$5", StringUtil.findRobuguruString("harga", "Rp\$5").toString())
    }

    @Test
    fun fragmentViewHelpers() {
        // A fragment that never created a view gives null instead of throwing.
        assertNull(Fragment().find<View>(android.R.id.content))

        val fragment = BoxFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Two reads while the view exists return the same object, so the value is created once per
        // view lifetime.
        assertSame(fragment.box, fragment.box)
    }

    class BoxFragment : Fragment() {
        val box by viewLifecycleLazy { Any() }
        /**
         * Returns a non-null view so that the view lifecycle the lazy value depends on is started.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = View(inflater.context)
    }
}
