/*
 * Parsed backend error body with codes, error texts, field-level descriptions and other errors.
 * Gson writes into the private nullable fields. Each public property maps a null there to 0, an
 * empty string or an empty list, so callers never handle null. otherErrors alone stays public and
 * nullable.
 */
package com.dorrelia.data.response.error

import com.google.gson.annotations.SerializedName

data class GeneralErrorResponse(
  @SerializedName("code")
  private var _code: Int? = 0,

  @SerializedName("error")
  private var _error: String? = "",

  @SerializedName("errorCode")
  private var _errorCode: Int? = 0,

  @SerializedName("error_description")
  private var _errorDescription: List<ErrorDescription>? = arrayListOf(),

  @SerializedName("status")
  private var _status: String? = "",

  @SerializedName("message")
  private var _message: String? = "",

  @SerializedName("detail")
  private var _detail: String? = "",

  @SerializedName("other_errors")
  var otherErrors: List<OtherErrorsResponse>? = null
) {
  var code: Int
    get() = _code ?: 0
    set(value) {
      _code = value
    }

  var error: String
    get() = _error ?: ""
    set(value) {
      _error = value
    }

  var errorCode: Int
    get() = _errorCode ?: 0
    set(value) {
      _errorCode = value
    }

  var errorDescription: List<ErrorDescription>
    get() = _errorDescription ?: listOf()
    set(value) {
      // Stores a mutable copy, so later changes to the caller's list do not show in this response.
      _errorDescription = value.toMutableList()
    }

  var status: String
    get() = _status ?: ""
    set(value) {
      _status = value
    }

  var message: String
    get() = _message ?: ""
    set(value) {
      _message = value
    }

  var detail: String
    get() = _detail ?: ""
    set(value) {
      _detail = value
    }
}
