/*
 * One extra error entry with code, field and message, each null when missing from the JSON.
 */
package com.dorrelia.data.response.error

import com.google.gson.annotations.SerializedName

data class OtherErrorsResponse (
  @SerializedName("code")
  val code: Int? = null,

  @SerializedName("field")
  val field: String? = null,

  @SerializedName("message")
  val message: String? = null
)
