/*
 * One field-level validation error; the public properties wrap nullable Gson-backed fields so that
 * readers always get a string.
 */
package com.dorrelia.data.response.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorDescription(
  @Expose
  @SerializedName("field")
  private var _field: String? = "",

  @Expose
  @SerializedName("message")
  private var _message: String? = ""
) {
  /**
   * A JSON null that Gson writes into _field reads back here as an empty string.
   */
  var field: String
    get() = _field ?: ""
    set(value) {
      _field = value
    }

  var message: String
    get() = _message ?: ""
    set(value) {
      _message = value
    }
}
