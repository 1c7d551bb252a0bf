/*
 * The three network error texts: general failure, no connection and timeout.
 */
package com.dorrelia.network

interface ErrorMessageNetworkMediator {
    val errorGeneral: String
    val errorNoConnection: String
    val errorTimeOut: String
}
