/*
 * Adapts RoboguruRepository to the RoboguruInteractor contract. The suspending calls take the
 * repository's Async result and rebuild it state by state: Uninitialized and Loading are passed on
 * as new states, Fail keeps only the error, and Success wraps the payload in a domain DTO. The
 * other methods forward straight to the repository, which holds the selection and guide state;
 * this class keeps no field besides the repository reference.
 */
package com.dorrelia.domain

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.dorrelia.data.RoboguruRepository
import com.dorrelia.data.request.RoboguruImageSearchDto
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.domain.dto.RoboguruResultDataDto
import com.dorrelia.domain.dto.RoboguruUploadS3Dto

class RoboguruInteractorImpl constructor(
    private val roboguruRepository: RoboguruRepository
) : RoboguruInteractor {

    /**
     * Each case of the repository result is rebuilt; a Loading that carried a value comes back
     * empty, since Loading() is built with no value.
     */
    override suspend fun searchQuestion(params: Map<String, String>): Async<RoboguruResultDataDto> {
        val data = roboguruRepository.searchQuestion(params = params)
        return when (data) {
            is Uninitialized -> Uninitialized
            is Loading -> Loading()
            is Success -> Success(RoboguruResultDataDto(roboguruResultDataResponse = data()))
            is Fail -> Fail(data.error)
        }
    }

    override fun disableRoboguruMultiPhotoGuide() {
        roboguruRepository.disableRoboguruMultiPhotoGuide()
    }

    override fun getStatusRoboguruMultiPhotoGuide(): Boolean {
        return roboguruRepository.getStatusRoboguruMultiPhotoGuide()
    }

    override fun getSelectedForumGroup(isFromOCR: Boolean): RoboguruGroupDto? {
        // isFromOCR picks which stored group is read: true reads the repository's selected group,
        // false reads the home group.
        return if (isFromOCR) roboguruRepository.getSelectedGroup() else roboguruRepository.getSelectedGroupHome()
    }

    override fun saveSelectedForumLesson(subject: RoboguruLessonDto?, key: String) {
        roboguruRepository.setSelectedLesson(subject)

    }

    /**
     * Removal works by storing null as the selected lesson.
     */
    override fun removeSelectedForumLesson(salt: String) {
        roboguruRepository.setSelectedLesson(null)
    }

    override fun getSelectedForumLesson(salt:String): RoboguruLessonDto? {
        return roboguruRepository.getSelectedLesson()
    }

    override suspend fun uploadFileToS3(metaFile: RoboguruMetaFile): Async<RoboguruUploadS3Dto> {
        val data = roboguruRepository.uploadFileToS3(metaFile = metaFile)
        return when (data) {
            is Uninitialized -> Uninitialized
            is Loading -> Loading()
            is Success -> Success(RoboguruUploadS3Dto(response = data()))
            is Fail -> Fail(data.error)
        }
    }

    override fun saveRoboguruResult(imageSearch: RoboguruImageSearchDto, onSaved: () -> Unit) {
        roboguruRepository.saveRoboguruResult(imageSearch, onSaved)
    }

    override fun getUOC(): String? {
        return ""
    }

    override fun setSelectedForumGroup(roboguruGroup: RoboguruGroupDto) {
        this.roboguruRepository.setSelectedGroup(roboguruGroup)
    }

    override suspend fun getForumGroupsHome(source:String): Async<List<RoboguruGroupDto>> {
        return when (val data = this.roboguruRepository.getForumGroupsHome()) {
            is Uninitialized -> Uninitialized
            is Loading -> Loading()
            is Success ->  Success(
                data().groups?.map {
                    RoboguruGroupDto(response = it)
                } ?: emptyList()
            )
            is Fail -> Fail(data.error)
        }
    }

    override suspend fun getForumSubject(groupSerial: String): Async<List<RoboguruLessonDto>> {
        return when (val data = this.roboguruRepository.getForumSubject(groupSerial = groupSerial)) {
            is Uninitialized -> Uninitialized
            is Loading -> Loading()
            is Success -> Success(
                data().lessons?.map {
                    RoboguruLessonDto(response =  it)
                } ?: emptyList()
            )
            is Fail -> Fail(data.error)
        }
    }
}
