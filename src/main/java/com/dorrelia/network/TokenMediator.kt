/*
 * Interface through which the network layer reads and stores access, guest and refresh tokens,
 * runs token requests that return a status code, and logs out.
 */
package com.dorrelia.network

import java.io.IOException

interface TokenMediator {
    fun getAccessTokenViaMediator(): String

    fun getGuestAccessTokenViaMediator(): String

    fun executeAccessTokenViaMediator(paramsMap: Map<String, String>, maxRetry : Int): Int

    @Throws(IOException::class)
    fun executeRefreshTokenViaMediator(paramsMap: Map<String, String>, maxRetry : Int): Int

    fun isLogin(): Boolean

    fun getRefreshTokenViaMediator(): String

    fun logOut()

    fun saveTokenViaMediator(token : String)
}
