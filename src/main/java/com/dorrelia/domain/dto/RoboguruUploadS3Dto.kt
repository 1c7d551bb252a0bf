/*
 * Wraps the S3 URL from an upload response; the response itself must be non-null, but a null URL
 * becomes an empty string.
 */
package com.dorrelia.domain.dto

import com.dorrelia.data.response.RoboguruUploadS3Response

/**
 * Converted from [RoboguruUploadS3Response]
 */
data class RoboguruUploadS3Dto(
    val s3Url: String = ""
) {
    constructor(response: RoboguruUploadS3Response) : this(
        s3Url = response.s3Url ?: ""
    )
}
