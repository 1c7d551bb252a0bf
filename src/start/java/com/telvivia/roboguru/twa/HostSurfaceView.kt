package com.telvivia.roboguru.twa

import android.graphics.PixelFormat
import android.media.ImageReader
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/**
 * The display's part for a SurfaceView (the camera preview's): a surface of the size asked for,
 * made when it is asked for, as the window system would (an ImageReader's, a valid one where a
 * SurfaceTexture's is not). Robolectric's own has no surface.
 */
@Implements(SurfaceView::class)
class HostSurfaceView : ShadowSurfaceView() {
    /**
     * One holder per view, so every call returns the same surface.
     */
    private val holder = object : FakeSurfaceHolder() {
        // This matches the camera's 320×240 preview size; the reader's size is fixed.
        private val reader = ImageReader.newInstance(320, 240, PixelFormat.RGBA_8888, 2)
        override fun getSurface() = reader.surface
        // This only announces surfaceChanged with the size asked for; the surface stays 320×240.
        override fun setFixedSize(width: Int, height: Int) = emitSurfaceChanged(PixelFormat.RGBA_8888, width, height)
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder
}
