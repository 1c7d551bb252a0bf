/*
 * Gson-parsed upload result holding the s3URL value, null when that key is absent.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RoboguruUploadS3Response(
  @SerializedName("s3URL")
  val s3Url: String? = null
)
