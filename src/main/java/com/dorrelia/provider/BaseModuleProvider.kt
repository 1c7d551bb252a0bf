package com.dorrelia.provider

import org.koin.core.module.Module

/**
 * A part of the app that hands its Koin modules to the Application.
 */
interface BaseModuleProvider {
    /**
     * Called to collect modules; an empty list adds no definitions.
     */
    fun getModules(): List<Module>
}
