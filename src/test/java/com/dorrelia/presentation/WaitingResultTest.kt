/*
 * One Robolectric test runs the waiting screen through a found result, a photo with two questions,
 * a subject with no match, a lost connection and a cold start from a URL. It first saves the first
 * grade and its first lesson through the interactor from Koin. waiting() puts one photo alone in
 * the shared review list, opens the waiting screen with a URL and returns its bound view.
 * closesWith() waits for the activity to finish, hands its result to js, checks the single outcome
 * and reopens the camera. The lesson and the stub server's state must be set before each waiting()
 * call, since each round's expected outcome depends on them.
 */
package com.dorrelia.presentation

import android.view.View
import com.airbnb.mvrx.Success
import com.dorrelia.AppHost
import com.dorrelia.StubServer
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.databinding.RoboguruFragmentWaitingresultBinding
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.presentation.preview.RoboguruPreviewFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment
import com.dorrelia.presentation.screen.waiting.RoboguruWaitingResultFragment.WaitingResultConstant
import com.google.gson.JsonParser
import com.telvivia.roboguru.twa.MainApplication
import com.vellerex.UserDefaultsModule
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The waiting screen's search from an uploaded photo, as the crop preview opens it, and its outcomes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WaitingResultTest {

    @Test
    fun searchSavesTheResultOrOffersTheOtherWays() {
        // A var because closesWith() replaces camera with a newly opened activity, and the local
        // helpers read whichever one is current.
        var (js, camera) = AppHost.openCamera()
        val interactor = GlobalContext.get().koin.get<RoboguruInteractor>()
        // Invoking the Success unwraps its value; any other result fails the cast and ends the
        // test. The saved output later expects this grade to be "kelas-10" / "Kelas 10".
        val grade = (runBlocking { interactor.getForumGroupsHome("") } as Success)().first()
        val lessons = (runBlocking { interactor.getForumSubject(grade.serial) } as Success)()
        interactor.setSelectedForumGroup(grade)
        // Saved before any search; the first round's saved output reads the grade and the subject
        // name ("Matematika") back.
        interactor.saveSelectedForumLesson(lessons.first(), grade.serial)

        // As the crop preview does after the upload: the photo alone in the list, then the waiting screen.
        fun waiting(name: String, url: String? = null): RoboguruFragmentWaitingresultBinding {
            val photo = camera.photo(name)
            // resetState clears photos from earlier rounds, so the list holds only this one, which
            // the saved images' single() check relies on.
            camera.reviewPhotos().apply { resetState(); addImage(photo) }
            // When url is null the photo is uploaded through the interactor and its s3Url is used;
            // a given url skips the upload.
            camera.navigateToWaitingResult(url ?: (runBlocking {
                interactor.uploadFileToS3(RoboguruMetaFile("roboguru", photo.path!!, name, "image/png", photo))
            } as Success)().s3Url)
            // The waiting fragment must be on top before its view can be bound.
            AppHost.idleUntil { camera.top() is RoboguruWaitingResultFragment }
            return RoboguruFragmentWaitingresultBinding.bind(camera.top().requireView())
        }
        fun closesWith(screen: String) {
            // The search runs in the background, hence the 30-second limit.
            AppHost.idleUntil(30_000) { camera.isFinishing }
            js.deliverResult(camera)
            // Exactly one outcome is expected, naming the screen the app should go to.
            assertEquals(listOf("resolve $screen"), js.outcome)
            // Cleared so the next round's check sees only its own outcome.
            js.outcome.clear()
            // The finished activity cannot be reused, so a new camera is opened for the next
            // round.
            camera = js.openCamera()!!.get()
        }
        fun events() = URL(StubServer.url + "events").readText()

        // This round reads the saved output first and calls closesWith only afterwards.
        waiting("one_question.png")
        AppHost.idleUntil(30_000) { camera.isFinishing }
        val saved = JsonParser.parseString(js.module<UserDefaultsModule>("UserDefaults").syncStringForKey("search_output")).asJsonObject
        assertEquals(listOf("kelas-10", "Kelas 10", "Matematika"), listOf("gradeSerial", "gradeName", "subjectName").map { saved[it].asString })
        // photo() wrote the file under cacheDir with the same name, so the saved image is that
        // file's URI.
        assertEquals("file://" + File(camera.cacheDir, "one_question.png").path, saved["images"].asJsonArray.single().asString)
        assertEquals("soal-mat-10-1", saved["searchResult"].asJsonObject["questions"].asJsonArray.single().asJsonObject["serial"].asString)
        closesWith("SearchResultPage")

        // Two questions in the photo: retry crop goes back to the preview; continue searches it as one question.
        camera.navigateToCameraSearchPreview(camera.photo("two_questions.png"), isTutorial = false, isMultiPhoto = false)
        // The preview was opened beneath the waiting screen, so that retry crop has a preview to
        // return to.
        var screen = waiting("two_questions.png")
        AppHost.idleUntil(30_000) { screen.forumLinearActionMultyQuestion.visibility == View.VISIBLE }
        // The flipper's shown child identifies which state the screen is in.
        assertEquals(WaitingResultConstant.MULTI_QUESTION_SINGLE_IMAGE, screen.forumViewflipperWaitingresultImage.displayedChild)
        assertEquals("Ada beberapa soal di foto|Potong ulang|Cek foto", listOf(screen.forumTextviewWaitingresultTitle,
            screen.forumButtonWaitingRetryCrop, screen.forumButtonWaitingCheckFoto).joinToString("|") { it.text })
        tap(screen.forumButtonWaitingRetryCrop)
        assertTrue(camera.top() is RoboguruPreviewFragment && camera.top().isResumed)
        // A second round with the same photo, this time to test continue.
        screen = waiting("two_questions.png")
        AppHost.idleUntil(30_000) { screen.forumLinearActionMultyQuestion.visibility == View.VISIBLE }
        tap(screen.forumButtonWaitingResultContinue)
        closesWith("SearchResultPage")
        // Polls the stub's event log until both click events have arrived; each poll fetches the
        // log twice.
        AppHost.idleUntil { "roboguruClickCekHasilFotoButton" in events() && "roboguruClickTetapCariButton" in events() }

        // No question of the chosen subject: the not-found state asks the community.
        interactor.saveSelectedForumLesson(lessons[1], grade.serial)
        // With the second lesson selected, the same photo gives no match.
        screen = waiting("one_question.png")
        AppHost.idleUntil(30_000) { screen.forumLinearActionNotFound.visibility == View.VISIBLE }
        assertEquals("Soal tidak ditemukan", screen.forumTextviewWaitingresultTitle.text.toString())
        tap(screen.forumButtonWaitingresultReasking)
        closesWith("SharingSoalAskQuestionPage")

        // The server unreachable: the connection state's retry searches again once it is back (the
        // image by its file URL, since a restarted stub has lost its uploads).
        interactor.saveSelectedForumLesson(lessons.first(), grade.serial)
        // With the server stopped an upload would fail and break the Success cast, so this round
        // passes a file URL and no upload runs.
        StubServer.stop()
        screen = waiting("one_question.png", File("src/test/resources/search/one_question.png").absoluteFile.toURI().toString())
        // The connection state reuses the not-found container; only the description tells the two
        // apart.
        AppHost.idleUntil(30_000) { screen.forumLinearActionNotFound.visibility == View.VISIBLE }
        assertEquals("Tidak ada koneksi internet.", screen.forumTextviewWaitingresultDesc.text.toString())
        // Restarted before the tap, so the retry reaches the server.
        StubServer.start()
        tap(screen.forumButtonWaitingresultReasking)
        closesWith("SearchResultPage")

        // Started on its own with a photo's URL: the camera activity opens on the waiting screen,
        // which searches it and closes with the result.
        RoboguruWaitingResultFragment.startThisActivity(camera, File("src/test/resources/search/one_question.png").absoluteFile.toURI().toString())
        // Robolectric records the started activity instead of launching it; this reads its intent.
        val started = shadowOf(camera).nextStartedActivity
        assertEquals(RoboguruCameraActivity::class.java.name, started.component?.className)
        val opened = Robolectric.buildActivity(RoboguruCameraActivity::class.java, started).setup().get()
        AppHost.idleUntil(30_000) { opened.isFinishing }
        // This activity was not opened through js, so its result is read directly from the shadow.
        assertEquals("SearchResultPage", shadowOf(opened).resultIntent.getStringExtra("NAVIGATE_SCREEN"))
    }
}
