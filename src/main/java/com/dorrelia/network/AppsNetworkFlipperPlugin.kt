/*
 * Declares a class with no constructor parameters or members.
 */
package com.dorrelia.network

class AppsNetworkFlipperPlugin
