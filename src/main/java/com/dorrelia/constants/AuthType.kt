/*
 * A closed set of authentication kinds, each a data-free singleton subtype.
 */
package com.dorrelia.constants

sealed class AuthType {
    object TypeNoAuth : AuthType()
    object TypeBearer : AuthType()
    object TypeGateway : AuthType()
    object TypeCustom : AuthType()
}
