/*
 * Generic success envelope filled by Gson: data holds the typed payload, code and data default to
 * null, and status and message default to empty strings.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

open class SuccessResponse<T> {

  @SerializedName("code")
  var code: Int? = null

  @SerializedName("data")
  var data: T? = null

  @SerializedName("status")
  var status: String = ""

  @SerializedName("message")
  var message: String = ""

}
