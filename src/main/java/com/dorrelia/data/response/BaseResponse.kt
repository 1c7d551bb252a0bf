/*
 * Wraps a JSON response envelope: Gson fills the private nullable fields by their serialized
 * names, and callers use the public non-null properties. Each getter swaps a null for an empty
 * string, 0, an empty list or a new Pagination, so reading code never checks for null.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

class BaseResponse<T>(
    @SerializedName("status")
    private var _status: String? = "",
    @SerializedName("data")
    private var _data: MutableList<T>? = null,
    @SerializedName("code")
    private var _code: Int? = 0,
    @SerializedName("error")
    private var _error: String? = "",
    @SerializedName("message")
    private var _message: String? = "",
    @SerializedName("error_description")
    private var _errorDescription: String? = "",
    @SerializedName("pagination")
    private var _pagination: Pagination? = null
) {

    var status: String
        get() = _status.orEmpty()
        set(value) {
            _status = value
        }

    var data: List<T>
        get() = _data.orEmpty()
        set(value) {
            // Stores a mutable copy, so later changes to the passed list do not reach this
            // response.
            _data = value.toMutableList()
        }

    var code: Int
        get() = _code ?: 0
        set(value) {
            _code = value
        }

    var error: String
        get() = _error.orEmpty()
        set(value) {
            _error = value
        }

    var message: String
        get() = _message.orEmpty()
        set(value) {
            _message = value
        }

    var errorDescription: String
        get() = _errorDescription.orEmpty()
        set(value) {
            _errorDescription = value
        }

    var pagination: Pagination
        get() = _pagination ?: Pagination()
        set(value) {
            _pagination = value
        }
}
