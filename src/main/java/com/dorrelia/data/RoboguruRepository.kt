/*
 * Turns Roboguru remote calls into mvrx Async results and keeps Roboguru selections and flags in
 * local storage. The four suspend methods call RoboguruRemoteDataSource, which sets the route
 * before each request. Each maps a successful response with non-null data to Success, and any
 * other outcome to Fail built by provideErrorResponse from BaseRepository. The selected group,
 * home group and lesson are stored as Gson JSON strings through the local data source. They are
 * read back by parsing into DTOs, and a failed parse gives null.
 */
package com.dorrelia.data

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.google.gson.Gson
import com.dorrelia.constants.FILE_PARAM_NAME
import com.dorrelia.data.request.RoboguruImageSearchDto
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.data.response.RoboguruGroupsDataResponse
import com.dorrelia.data.response.RoboguruLessonDataResponse
import com.dorrelia.data.response.RoboguruUploadS3Response
import com.dorrelia.data.response.search.RoboguruResultDataResponse
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.network.NetworkUtils
import com.dorrelia.presistance.ForumPrefKey
import com.dorrelia.presistance.RoboguruLocalDataSource

class RoboguruRepository(
    private val localDataSource: RoboguruLocalDataSource,
    private val roboguruRemoteDataSource: RoboguruRemoteDataSource,
    private val gson: Gson

) : BaseRepository() {

    fun removeLocalData() {
        localDataSource.removeLocalData()
    }

    suspend fun searchQuestion(params: Map<String, String>): Async<RoboguruResultDataResponse> {
        val response = roboguruRemoteDataSource.searchQuestion(params)
        return if (response.isSuccessful) {
            // A 2xx status alone is not enough: a successful body with null data also becomes
            // Fail. Retrofit leaves errorBody null on successful responses, so
            // provideErrorResponse receives null on this branch.
            if (response.body()?.data != null) {
                // The non-null assertions hold because body() returns the same parsed object
                // checked just above.
                Success(response.body()!!.data!!)
            } else {
                Fail(provideErrorResponse(response.errorBody()))
            }
        } else {
            Fail(provideErrorResponse(response.errorBody()))
        }
    }

    suspend fun uploadFileToS3(metaFile: RoboguruMetaFile): Async<RoboguruUploadS3Response> {
        // Each text field becomes its own multipart RequestBody, and the file part is named
        // FILE_PARAM_NAME. They are passed in the order uploadFile declares: preset id, path,
        // filename, content type, file.
        val presetID = NetworkUtils.createRequestBodyFromString(metaFile.presetID)
        val path = NetworkUtils.createRequestBodyFromString(metaFile.path)
        val filename = NetworkUtils.createRequestBodyFromString(metaFile.filename)
        val contentType = NetworkUtils.createRequestBodyFromString(metaFile.contentType)
        val file = NetworkUtils.createPartFromUri(FILE_PARAM_NAME, metaFile.uri)
        val response = roboguruRemoteDataSource.uploadFile(
            presetID,
            path,
            filename,
            contentType,
            file
        )

        return if (response.isSuccessful) {
            if (response.body()?.data != null) {
                Success(response.body()!!.data!!)
            } else {
                Fail(provideErrorResponse(response.errorBody()))
            }
        } else {
            Fail(provideErrorResponse(response.errorBody()))
        }
    }

    suspend fun getForumGroupsHome(): Async<RoboguruGroupsDataResponse> {
        val response = roboguruRemoteDataSource.getForumGroups()
        return if (response.isSuccessful) {
            if (response.body()?.data != null) {
                Success(response.body()!!.data!!)
            } else {
                Fail(provideErrorResponse(response.errorBody()))
            }
        } else {
            Fail(provideErrorResponse(response.errorBody()))
        }
    }

    suspend fun getForumSubject(groupSerial: String?): Async<RoboguruLessonDataResponse> {
        // A null groupSerial is passed unchanged to the remote call.
        val response = roboguruRemoteDataSource.getForumSubject(groupSerial)
        return if (response.isSuccessful) {
            if (response.body()?.data != null) {
                Success(response.body()!!.data!!)
            } else {
                Fail(provideErrorResponse(response.errorBody()))
            }
        } else {
            Fail(provideErrorResponse(response.errorBody()))
        }
    }


    fun getStatusRoboguruMultiPhotoGuide(): Boolean {
        // Reads the multi-photo guide flag by its ForumPrefKey. disableRoboguruMultiPhotoGuide
        // below is the matching writer on the local data source.
        return localDataSource.getBoolean(ForumPrefKey.ROBOGURU_MULTI_PHOTO_GUIDE)
    }

    fun disableRoboguruMultiPhotoGuide() {
        localDataSource.disableRoboguruMultiPhotoGuide()
    }

    fun saveRoboguruResult(imageSearch: RoboguruImageSearchDto, onSaved: () -> Unit) {
        // onSaved is handed straight to the local data source, which decides when it runs.
        localDataSource.saveSearchResult(imageSearch, onSaved)
    }

    fun getSelectedGroupHome(): RoboguruGroupDto? {
        return try {
            // Gson returns null for null input and throws on malformed JSON, and the catch turns
            // that into null as well. Callers therefore get null both when no group is stored and
            // when the stored text cannot be read.
            gson.fromJson(
                localDataSource
                    .getSelectedGroupHome(),
                RoboguruGroupDto::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setSelectedGroupHome(value: RoboguruGroupDto?) {
        // gson.toJson(null) produces the JSON text null, which the getter parses back to null, so
        // passing null clears the stored group.
        localDataSource.setSelectedGroupHome(gson.toJson(value))
    }

    fun getSelectedGroup(): RoboguruGroupDto? {
        return try {
            gson.fromJson(
                localDataSource
                    .getSelectedGroup(),
                RoboguruGroupDto::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setSelectedGroup(value: RoboguruGroupDto?) {
        localDataSource.setSelectedGroup(gson.toJson(value))
    }

    fun getSelectedLesson(): RoboguruLessonDto? {
        return try {
            // Same parse-or-null rule as the group getters, here with RoboguruLessonDto as the
            // target type.
            gson.fromJson(localDataSource.getSelectedLesson(), RoboguruLessonDto::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setSelectedLesson(value: RoboguruLessonDto?) {
        // As with the group setters, a null lesson is saved as JSON null and reads back as null.
        localDataSource.setSelectedLesson(gson.toJson(value))
    }

}
