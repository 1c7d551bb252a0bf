/*
 * Declares Retrofit suspend calls that list forum groups and lessons, search questions and upload
 * a file, each returning a Response around a SuccessResponse. Paths join a private prefix from the
 * companion object, so changing a prefix moves every endpoint built on it; the upload path takes
 * no prefix.
 */
package com.dorrelia.data

import com.dorrelia.data.response.RoboguruGroupsDataResponse
import com.dorrelia.data.response.RoboguruLessonDataResponse
import com.dorrelia.data.response.RoboguruUploadS3Response
import com.dorrelia.data.response.SuccessResponse
import com.dorrelia.data.response.search.RoboguruResultDataResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RoboguruWebService {

    @GET("${SERVICE_NAME}groups")
    suspend fun getForumGroups(
    ): Response<SuccessResponse<RoboguruGroupsDataResponse>>

    @GET("${SERVICE_NAME}lessons")
    suspend fun getForumSubject(
        @Query("groupSerial") groupSerial: String?
    ): Response<SuccessResponse<RoboguruLessonDataResponse>>

    @GET("${SERVICE_NAME_ROBOGURU}search/question")
    suspend fun searchQuestion(
        @QueryMap params: Map<String, String>
    ): Response<SuccessResponse<RoboguruResultDataResponse>>

    @Multipart
    @POST("file-uploader/upload")
    suspend fun uploadFile(
        @Part("presetID") presetID: RequestBody,
        @Part("path") path: RequestBody,
        @Part("filename") filename: RequestBody,
        @Part("contentType") contentType: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<SuccessResponse<RoboguruUploadS3Response>>

    companion object {
        private const val SERVICE_NAME = "new/rubelforum/"

        private const val SERVICE_NAME_ROBOGURU = "roboguru-discovery/"

        const val DISCUSSION_LIMIT = 10

        const val DEFAULT_CONTENT_TYPE = "rubel_forum"
    }
}
