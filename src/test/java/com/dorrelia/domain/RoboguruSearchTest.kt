/*
 * Runs the interactor's upload and question search against the server that StubServer runs, using
 * PNG fixtures from src/test/resources/search. Each search merges fixed defaults (grade kelas-10,
 * subject Matematika, singleQuestion false) with the pairs given for that call. The last test
 * checks only that a tag response keeps its fields when mapped to its DTO.
 */
package com.dorrelia.domain

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.dorrelia.AppGraph
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.data.response.error.BackendException
import com.dorrelia.data.response.search.RoboguruThreadUserTagResponse
import com.dorrelia.domain.dto.RoboguruResultDataDto
import com.dorrelia.domain.dto.RoboguruThreadUserTagDto
import com.dorrelia.presistance.RoboguruLocalDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The question search of the stub server (tesseract OCR on the uploaded image) through the interactor. */
@RunWith(RobolectricTestRunner::class)
class RoboguruSearchTest {

    private val koin = AppGraph.koin()
    private val interactor: RoboguruInteractor = koin.get()

    @Before
    fun signedIn() {
        // Only a refresh token is stored, on top of the same ANDROID_ID used by the other suites.
        Settings.Secure.putString(koin.get<Context>().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        koin.get<RoboguruLocalDataSource>().setRefreshToken("refresh-siswa-contoh")
    }

    private fun upload(name: String): String = runBlocking {
        // The relative path resolves against the JVM's working directory, so these tests need to
        // run from the module directory.
        val file = File("src/test/resources/search/$name").absoluteFile
        (interactor.uploadFileToS3(RoboguruMetaFile("roboguru", file.path, name, "image/png", Uri.fromFile(file))) as Success).invoke().s3Url
    }

    private fun search(vararg query: Pair<String, String>) = runBlocking {
        // A pair on the right of the map sum replaces a default with the same key; for example,
        // "subjectName" to "Fisika" replaces Matematika.
        interactor.searchQuestion(mapOf("gradeSerial" to "kelas-10", "subjectName" to "Matematika", "singleQuestion" to "false") + query)
    }

    /**
     * Takes Any so it can accept searchQuestion's result directly; a non-Success result fails the
     * test with ClassCastException.
     */
    private fun serials(result: Any) = ((result as Success<*>).invoke() as RoboguruResultDataDto).questions.map { it.serial }

    @Test
    fun imageTextIsMatchedInTheChosenGradeAndSubject() {
        val url = upload("one_question.png")
        val found = (search("imageURL" to url) as Success).invoke()
        assertEquals(listOf("soal-mat-10-1"), found.questions.map { it.serial })
        assertNotEquals("", found.OCRResult.uUID)
        // The same image searched under another subject gives an empty list, not a Fail.
        assertEquals(emptyList<String>(), serials(search("imageURL" to url, "subjectName" to "Fisika")))
        assertEquals(listOf("soal-bio-11-1"), serials(search("text" to "fungsi utama mitokondria sel hewan", "gradeSerial" to "kelas-11", "subjectName" to "Biologi")))
    }

    @Test
    fun severalNumberedQuestionsAnswerTheMultiQuestionErrorUnlessSingleQuestion() {
        val url = upload("two_questions.png")
        // With singleQuestion false, an image holding two numbered questions fails with a
        // BackendException whose error response names the ocrUUID field.
        val error = ((search("imageURL" to url) as Fail).error as BackendException).errorResponse!!
        assertEquals(993134, error.errorCode)
        assertEquals("ocrUUID", error.otherErrors!!.single().field)
        // The list is sorted because the test does not rely on the order the server returns.
        assertEquals(listOf("soal-mat-10-1", "soal-mat-10-2"), serials(search("imageURL" to url, "singleQuestion" to "true")).sorted())
        // Appending a character to the uploaded URL must fail with exactly BackendException, not a
        // subclass or another exception.
        assertEquals(BackendException::class.java, (search("imageURL" to "${url}x") as Fail).error.javaClass)
    }

    @Test
    fun authorTagKeepsItsColorAndIcon() {
        // Color, icon and name are given in the response's constructor order and must come out
        // unchanged.
        val tag = RoboguruThreadUserTagDto(RoboguruThreadUserTagResponse("#ff6600", "guru.png", "Guru"))
        assertEquals(listOf("#ff6600", "guru.png", "Guru"), listOf(tag.color, tag.icon, tag.name))
    }
}
