/*
 * Domain-layer contract for Roboguru question search, S3 upload, forum group and lesson selection,
 * and the multi-photo guide flag. Search, upload and forum fetches are suspending and return MvRx
 * Async states, while selection and flag methods are plain synchronous calls.
 */
package com.dorrelia.domain

import com.airbnb.mvrx.Async
import com.dorrelia.data.request.RoboguruImageSearchDto
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.domain.dto.RoboguruResultDataDto
import com.dorrelia.domain.dto.RoboguruUploadS3Dto

interface RoboguruInteractor {

    suspend fun searchQuestion(params: Map<String, String>): Async<RoboguruResultDataDto>

    suspend fun uploadFileToS3(metaFile: RoboguruMetaFile): Async<RoboguruUploadS3Dto>

    fun saveRoboguruResult(imageSearch: RoboguruImageSearchDto, onSaved: () -> Unit)

    fun disableRoboguruMultiPhotoGuide()

    /**
     * Defaults to true; RoboguruInteractorImpl then reads getSelectedGroup rather than
     * getSelectedGroupHome.
     */
    fun getSelectedForumGroup(isFromOCR: Boolean = true): RoboguruGroupDto?

    fun saveSelectedForumLesson(subject: RoboguruLessonDto?, key: String)

    fun getStatusRoboguruMultiPhotoGuide(): Boolean

    fun setSelectedForumGroup(roboguruGroup: RoboguruGroupDto)

    fun removeSelectedForumLesson(salt:String)
    fun getUOC():String?

    suspend fun getForumGroupsHome(source:String): Async<List<RoboguruGroupDto>>
    fun getSelectedForumLesson(salt:String):RoboguruLessonDto?

    suspend fun getForumSubject(groupSerial:String):Async<List<RoboguruLessonDto>>
}
