/*
 * Holds one lesson entry parsed by Gson; every field is nullable with a null default, so a missing
 * JSON key leaves null.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RoboguruLessonResponse(
  @SerializedName("displayName")
  val displayName: String? = null,

  @SerializedName("serial")
  val serial: String? = null,

  @SerializedName("icon")
  val image: String? = null,

  @SerializedName("sampleImageURL")
  val sampleImage: String? = null,

  @SerializedName("groupSerial")
  val groupSerial: String? = null,
)
