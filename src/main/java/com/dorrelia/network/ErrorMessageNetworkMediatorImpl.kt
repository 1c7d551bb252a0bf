package com.dorrelia.network

import android.content.Context
import com.dorrelia.utils.StringUtil

class ErrorMessageNetworkMediatorImpl(private val context: Context) : ErrorMessageNetworkMediator {

    /**
     * Each getter looks the string up again on every read rather than caching it.
     */
    override val errorTimeOut: String
        get() = StringUtil.findRobuguruString("roboguru-rn_error_timeout").toString()

    override val errorNoConnection: String
        get() = StringUtil.findRobuguruString("roboguru-rn_error_no_connection").toString()

    override val errorGeneral: String
        get() = StringUtil.findRobuguruString("roboguru-rn_error_general").toString()

}
