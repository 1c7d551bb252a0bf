/*
 * Loads the class named at construction and copies its static fields into a map once, during init.
 * Every later query reads only from that map. getConfigFromMap returns the caller's default when a
 * key is missing or its value is null, and the helper methods build flavor, build-type and
 * production checks on top of it. If the class cannot be found, the map stays empty and those
 * queries fall back to their defaults.
 */
package com.dorrelia.config

import android.util.Log
import java.lang.reflect.Modifier

class CommonBuildConfig(private val configClassName: String) {
    /**
     * Maps field name to static value, and a value may be null.
     */
    private val commonConfigMap: MutableMap<String, Any?> = mutableMapOf()

    init {
        initCommonConfigMap()
    }

    private fun getConfigClass(): Class<*>? {
        return try {
            Log.e("CommonBuildConfig \ud83e\uddd0", "Class Name: $configClassName")
            Class.forName(configClassName)
        } catch (exception: ClassNotFoundException) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Casts with no default, so this needs a non-null Boolean DEBUG entry; otherwise the cast
     * throws.
     */
    fun isDebug() = commonConfigMap["DEBUG"] as Boolean

    // Copies the static fields of the config class into the map by reflection
    private fun initCommonConfigMap() {
        // declaredFields covers only the class's own fields. Passing null to get is valid because
        // only static fields are read.
        getConfigClass()?.declaredFields?.forEach { field ->
            if (Modifier.isStatic(field.modifiers) && !field.isSynthetic) {
                try {
                    commonConfigMap[field.name] = field.get(null)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun <T> getConfigFromMap(configFieldName: String, defaultValue: T): T {
        val configValue = commonConfigMap[configFieldName]
        // The cast is unchecked. A value of the wrong type is not caught here and fails where the
        // caller uses it as T. A missing or null value yields defaultValue; for example, no
        // RELEASE field returns false.
        @Suppress("UNCHECKED_CAST") return configValue?.let { configValue as T } ?: defaultValue
    }

    fun getConfigMap() = commonConfigMap

    /**
     * A missing FLAVOR_LANG yields the empty default, so all three language checks return false.
     */
    fun isIdnBuild() =
        getConfigFromMap(FLAVOR_LANG, "").equals("idn")

    fun isVnmBuild() =
        getConfigFromMap(FLAVOR_LANG, "").equals("vnm")

    fun isThaBuild() =
        getConfigFromMap(FLAVOR_LANG, "").equals("tha")

    /**
     * A missing BUILD_TYPE counts as release, while "debug" returns false.
     */
    fun isReleaseBuild() = getConfigFromMap(BUILD_TYPE, "release") == "release"

    /**
     * True if RELEASE is true or FLAVOR_API contains "prod" in any case, so "Production" counts. A
     * missing FLAVOR_API defaults to "staging". A mis-typed value, such as RELEASE stored as a
     * String, throws on the cast and yields false.
     */
    fun isProductionBuild() = try {
        val isBuildTypeRelease = getConfigFromMap("RELEASE", false)
        val isFlavorEnvProd = getConfigFromMap(FLAVOR_API, "staging").contains("prod", true)
        isBuildTypeRelease || isFlavorEnvProd
    } catch (exception: Exception) {
        exception.printStackTrace()
        false
    }

    fun versionName(): String {
        return getConfigFromMap(VERSION_NAME, "")
    }

    fun getFlavorLang(): String {
        return getConfigFromMap(FLAVOR_LANG, "")
    }

    fun getBuildType(): String {
        return getConfigFromMap(BUILD_TYPE, "")
    }

    fun isPartialBuild(): Boolean {
        return getConfigFromMap(PARTIAL_BUILD, false)
    }

    /**
     * Keys that match the field names of the config class.
     */
    companion object {
        const val BUILD_TYPE = "BUILD_TYPE"
        const val COUNTRY_LABEL = "COUNTRY_LABEL"
        const val DECIMAL_GROUP_SEPARATOR = "DECIMAL_GROUP_SEPARATOR"
        const val FLAVOR_API = "FLAVOR_API"
        const val FLAVOR_LANG = "FLAVOR_LANG"
        const val LANGUAGE_CODE = "LANGUAGE_CODE"
        const val VERSION_NAME = "VERSION_NAME"
        const val PARTIAL_BUILD = "PARTIAL_BUILD"
        const val DEEPLINK_SCHEME_KEY = "DEEPLINK_SCHEME"
        const val APPLICATION_ID = "APPLICATION_ID"
    }
}
