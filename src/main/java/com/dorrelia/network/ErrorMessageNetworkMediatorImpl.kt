/*
 * Supplies the network error texts from StringUtil. Each getter looks up its key on every read and
 * converts the result with toString(), so nothing is cached here.
 */
package com.dorrelia.network

import android.content.Context
import com.dorrelia.constants.StringKey
import com.dorrelia.utils.StringUtil

class ErrorMessageNetworkMediatorImpl(private val context: Context) : ErrorMessageNetworkMediator {

    override val errorTimeOut: String
        get() = StringUtil.findRobuguruString(StringKey.ERROR_TIMEOUT).toString()

    override val errorNoConnection: String
        get() = StringUtil.findRobuguruString(StringKey.ERROR_NO_CONNECTION).toString()

    override val errorGeneral: String
        get() = StringUtil.findRobuguruString(StringKey.ERROR_GENERAL).toString()

}
