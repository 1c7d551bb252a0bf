/*
 * Walks the camera screen's grade and lesson selector through one ordered scenario under
 * Robolectric with MainApplication, where each step depends on the state the previous one left
 * behind. The steps are a first grade choice, a switch to another grade, a return to the camera,
 * and a failed grade load. The helpers find the selector and the grade sheet among the current
 * screen's child fragments and read the selector's MvRx state with withState, so the test checks
 * view-model state as well as views. Conditions are awaited with AppHost.idleUntil instead of
 * being asserted at once, because loading completes later.
 */
package com.dorrelia.presentation.view.grouplessonselector

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.dorrelia.AppHost
import com.dorrelia.R
import com.dorrelia.StubServer
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.presentation.findText
import com.dorrelia.presentation.screen
import com.dorrelia.presentation.screen.camera.RoboguruCameraXFragment
import com.dorrelia.presentation.tap
import com.dorrelia.presentation.view.grouplessonselector.grade.RoboguruGradeDialogFragment
import com.telvivia.RgSpinner
import com.telvivia.roboguru.twa.MainApplication
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GradeSubjectSelectorTest {

    @Test
    fun gradeAndSubjectInTheCameraScreen() {
        // No grade chosen: the grades load and their sheet opens; a grade preselects its first lesson.
        val (js, activity) = AppHost.openCamera()
        // Waits only for the sheet fragment to exist; chooseGrade then waits for its view.
        AppHost.idleUntil { gradeSheet(activity) != null }
        chooseGrade(activity, "Kelas 10")
        // The lesson serial proves the first lesson was picked for the chosen grade, e.g.
        // "matematika-10" for "Kelas 10".
        AppHost.idleUntil { lesson(activity)?.serial == "matematika-10" }

        // Another grade clears the lesson, loads that grade's lessons and preselects the first,
        // kept where the search reads them.
        tap(activity.findViewById<RgSpinner>(R.id.spinner_grade))
        // The tap on the grade spinner reopens the sheet, and picking a different grade must
        // replace "matematika-10" with the new grade's first lesson.
        chooseGrade(activity, "Kelas 11")
        AppHost.idleUntil { lesson(activity)?.serial == "matematika-11" }
        // The subject spinner's label is a separate view update, so it gets its own wait rather
        // than relying on the state wait above.
        AppHost.idleUntil { spinnerText(activity, R.id.spinner_subject) == "Matematika" }
        assertEquals("Kelas 11", spinnerText(activity, R.id.spinner_grade))
        // Fetches the interactor from Koin's global container to check what was stored: the group
        // serial, and the lesson kept under that group's serial "kelas-11".
        val interactor = GlobalContext.get().koin.get<RoboguruInteractor>()
        assertEquals("kelas-11", interactor.getSelectedForumGroup()?.serial)
        assertEquals("matematika-11", interactor.getSelectedForumLesson("kelas-11")?.serial)

        // The camera shown again loads the grades again; the sheet stays closed over the choice.
        activity.navigateToCameraSearch()
        // Waits for the camera fragment now shown to resume, so that selector() reads the selector
        // of that screen.
        AppHost.idleUntil { (activity.screen() as? RoboguruCameraXFragment)?.isResumed == true }
        // A Success result together with no sheet shows that, with a grade already chosen, a fresh
        // load of the grades leaves the sheet closed.
        AppHost.idleUntil { withState(selector(activity).viewModel) { it.roboguruGroupDataDtoAsync } is Success }
        assertNull(gradeSheet(activity))

        // The grades fail to load: a toast and the screen's onError (it prints), no sheet.
        StubServer.stop()
        // Redirects standard error into a buffer with autoflush on, so the printed
        // ConnectException can be seen while the test is still waiting.
        val errors = ByteArrayOutputStream()
        val stderr = System.err
        System.setErr(PrintStream(errors, true))
        // The finally restores System.err even if a wait times out, so later output is not
        // swallowed.
        val offline = try {
            // The checks target the camera screen opened here, not the activity used earlier.
            js.openCamera()!!.get().also { camera ->
                AppHost.idleUntil { withState(selector(camera).viewModel) { it.roboguruGroupDataDtoAsync } is Fail }
                // Finding the exception's class name in the captured text confirms the screen's
                // error handler ran, not only that the state became Fail.
                AppHost.idleUntil { ConnectException::class.java.name in errors.toString() }
            }
        } finally {
            System.setErr(stderr)
        }
        // ShadowToast returns the text of the latest toast Robolectric recorded.
        assertEquals("Tidak ada koneksi internet.", ShadowToast.getTextOfLatestToast())
        assertNull(gradeSheet(offline))
    }

    /**
     * single() fails the test if the screen holds no selector or more than one.
     */
    private fun selector(activity: FragmentActivity) =
        activity.screen()!!.childFragmentManager.fragments.filterIsInstance<RoboguruGroupLessonSelectorFragment>().single()

    /**
     * singleOrNull yields null while the sheet is closed, which the null assertions rely on; two
     * sheets would still throw.
     */
    private fun gradeSheet(activity: FragmentActivity) =
        activity.screen()!!.childFragmentManager.fragments.filterIsInstance<RoboguruGradeDialogFragment>().singleOrNull()

    /**
     * Reads the lesson from the selector's view-model state at the moment of the call.
     */
    private fun lesson(activity: FragmentActivity) = withState(selector(activity).viewModel) { it.selectedRoboguruLesson }

    /**
     * An RgSpinner's label lives in its inner text view textview_spinner.
     */
    private fun spinnerText(activity: FragmentActivity, id: Int) =
        activity.findViewById<RgSpinner>(id).findViewById<android.widget.TextView>(R.id.textview_spinner).text.toString()

    private fun chooseGrade(activity: FragmentActivity, grade: String) {
        // The sheet fragment can exist before its view is created, so the helper waits for the
        // view itself.
        AppHost.idleUntil { gradeSheet(activity)?.view != null }
        val rows = gradeSheet(activity)!!.requireView().findViewById<RecyclerView>(R.id.forum_recycler_classdialog_class)
        // Searches only the rows currently laid out as children of the list; zero or several rows
        // containing the grade's text make single() fail.
        tap((0 until rows.childCount).map(rows::getChildAt).single { it.findText(grade) != null })
        // The sheet must be gone right after the tap, without any idling.
        assertNull(gradeSheet(activity))
    }
}
