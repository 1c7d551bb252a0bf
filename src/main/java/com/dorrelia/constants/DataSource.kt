/*
 * Pairs each source with a fixed string, sourceParam, whose spelling differs from the enum name.
 */
package com.dorrelia.constants

enum class DataSource(val sourceParam: String) {
    ROBUGURU(sourceParam = "ROBOGURU")
}
