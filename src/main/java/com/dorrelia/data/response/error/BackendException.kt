/*
 * Exception carrying a message and, optionally, the parsed backend error body.
 */
package com.dorrelia.data.response.error

class BackendException(message: String?, @Transient val errorResponse: GeneralErrorResponse? = null) : Exception(message)
