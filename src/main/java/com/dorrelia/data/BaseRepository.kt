/*
 * Turns failed Retrofit responses into exceptions along two paths. The older one returns an
 * Observable error whose message comes from a BaseResponse errorDescription or from a parsed error
 * body. The other runs a call that returns a SuccessResponse and wraps it in an MvRx Async:
 * Success when data is present, otherwise Fail with a BackendException parsed from a
 * GeneralErrorResponse. Both paths read the body once, check that it is JSON, parse it leniently
 * with Gson, and fall back to a default message.
 */
package com.dorrelia.data

import android.util.Log

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.dorrelia.data.response.BaseResponse
import com.dorrelia.data.response.SuccessResponse
import com.dorrelia.data.response.error.BackendException
import com.dorrelia.data.response.error.GeneralErrorResponse
import com.dorrelia.ext.isValidJson

import io.reactivex.Observable
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.io.IOException
import java.io.StringReader

import okhttp3.ResponseBody

import retrofit2.Response

open class BaseRepository {
    protected fun <T> provideOldBackendError(baseResponse: BaseResponse<T>?, errorBody: ResponseBody?, defaultError: String): Observable<T> {
        if (baseResponse != null) {
            // When a body was already parsed, its errorDescription decides the message and the
            // error body is never read.
            return provideOldBackendError(baseResponse.errorDescription, defaultError)
        }
        return try {
            // ResponseBody.string() consumes the stream, so it can be read only once; a null body
            // leads to the default message.
            val errorRes = errorBody?.string()
            var errorResponse: BaseResponse<T>? = null
            if (!errorRes.isNullOrEmpty() && errorRes.isValidJson()) {
                val jsonReader = JsonReader(StringReader(errorRes))
                jsonReader.isLenient = true
                // T is not reified here, so Gson cannot know the payload type; only
                // errorDescription is used from the result.
                val type = object : TypeToken<BaseResponse<T>>() {}.type
                errorResponse = Gson().fromJson<BaseResponse<T>>(jsonReader, type)
            }

            return provideOldBackendError(errorResponse?.errorDescription, defaultError)
        } catch (jsonException: IOException) {
            Observable.error(jsonException)
        }catch (onErrorNotImplementedException: OnErrorNotImplementedException) {
            Observable.error(onErrorNotImplementedException)
        }
    }

    private fun <T> provideOldBackendError(errorDes: String?, defaultError: String): Observable<T> {
        // A null or empty description falls back; for example, errorDes "" gives
        // BackendException(defaultError).
        val err = if (errorDes.isNullOrEmpty()) defaultError else errorDes
        return Observable.error(BackendException(err))
    }

    protected fun <T> successOrErrorResponse(action: () -> Response<SuccessResponse<T>>): Async<T> {
        val response = action()
        // A 2xx response with a null body or null data still reaches Fail. Retrofit gives no error
        // body there, so the exception is built from a default GeneralErrorResponse.
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {
                return Success(data)
            }
        }
        return Fail(provideErrorResponse(response.errorBody()))
    }

    protected fun provideErrorResponse(errorBody: ResponseBody?): Exception {
        return try {
            // An IOException while reading the body is returned as the exception itself, not
            // wrapped.
            val errorRes = errorBody?.string() ?: ""
            defaultBackendException(parseErrorResponse(errorRes))
        } catch (jsonException: IOException) {
            jsonException
        }
    }

    private fun parseErrorResponse(response: String?): GeneralErrorResponse {
        var errorResponse: GeneralErrorResponse? = null
        if (!response.isNullOrEmpty() && response.isValidJson()) {
            val jsonReader = JsonReader(StringReader(response))
            jsonReader.isLenient = true
            val type = object : TypeToken<GeneralErrorResponse>() {}.type
            errorResponse = Gson().fromJson<GeneralErrorResponse>(jsonReader, type)
        }
        Log.d(BaseRepository::class.java.simpleName, "error response - $errorResponse")
        // Empty or non-JSON input yields a default GeneralErrorResponse, so the caller never gets
        // null.
        return errorResponse ?: GeneralErrorResponse()
    }

    private fun defaultBackendException(errResponse: GeneralErrorResponse): BackendException {
        val errorDescription = errResponse.errorDescription
        // The first errorDescription entry wins. Otherwise the first otherErrors message is used,
        // or, when that list is empty, message and then error. For example, with no descriptions,
        // otherErrors null, message "" and error "x", the result is "x".
        val message = if (!errorDescription.isNullOrEmpty()) {
            errorDescription.firstOrNull()?.message ?: ""
        } else {
            val otherErrors = errResponse.otherErrors
            if (otherErrors.isNullOrEmpty()) {
                if (errResponse.message.isNotEmpty()) errResponse.message else errResponse.error
            } else {
                otherErrors.first().message.orEmpty()
            }
        }
        // The whole parsed response travels with the exception alongside the chosen message.
        return BackendException(message, errResponse)
    }

}
