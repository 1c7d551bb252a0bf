/*
 * Three feedback states a user may be in: NO, POSITIVE or NEGATIVE.
 */
package com.dorrelia.domain.dto

enum class UserGiveFeedBack {
    NO, POSITIVE, NEGATIVE
}
