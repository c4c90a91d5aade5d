/*
 * Gathers EGL constants and the no-context, no-display and no-surface sentinels behind static
 * getters for EGL setup code. The sentinels are wrapped in holder objects once, when the object
 * initializes, and the same instances are returned each time. The integer values are copied from
 * EGL14 and EGLExt, except ES2_BIT, which is a literal. @JvmStatic lets Java callers use
 * EglConstants.getX() directly.
 */
package unnamed

import android.opengl.EGL14
import android.opengl.EGLExt

object EglConstants {

    private val NO_CONTEXT: EglContextHolder = EglContextHolder(EGL14.EGL_NO_CONTEXT)
    private val NO_DISPLAY: EglDisplayHolder = EglDisplayHolder(EGL14.EGL_NO_DISPLAY)

    /**
     * EglSurfaceHolder compares by the wrapped surface, so any other holder around EGL_NO_SURFACE
     * equals this one.
     */
    private val NO_SURFACE: EglSurfaceHolder = EglSurfaceHolder(
        EGL14.EGL_NO_SURFACE
    )
    private val SUCCESS: Int = EGL14.EGL_SUCCESS
    /**
     * EGL attribute lists end with EGL_NONE, so callers use getNone() as the terminator.
     */
    private val NONE: Int = EGL14.EGL_NONE
    /**
     * These are attribute names for the pbuffer size, not sizes; each goes in a key-value
     * attribute list just before the actual width or height.
     */
    private val PBUFFER_WIDTH: Int = EGL14.EGL_WIDTH
    private val PBUFFER_HEIGHT: Int = EGL14.EGL_HEIGHT
    private val READ: Int = EGL14.EGL_READ
    private val DRAW: Int = EGL14.EGL_DRAW
    private val CONTEXT_CLIENT_VERSION: Int = EGL14.EGL_CONTEXT_CLIENT_VERSION
    private val ES2_FLAG: Int = EGL14.EGL_OPENGL_ES2_BIT
    private val ES3_BIT: Int = EGLExt.EGL_OPENGL_ES3_BIT_KHR
    private val RED_SIZE: Int = EGL14.EGL_RED_SIZE
    private val GREEN_SIZE: Int = EGL14.EGL_GREEN_SIZE
    private val BLUE_SIZE: Int = EGL14.EGL_BLUE_SIZE
    private val ALPHA_SIZE: Int = EGL14.EGL_ALPHA_SIZE
    private val SURFACE_TYPE: Int = EGL14.EGL_SURFACE_TYPE
    private val ES2_BIT: Int = 4
    private val PBUFFER_BIT: Int = EGL14.EGL_PBUFFER_BIT
    private val RENDERABLE_TYPE: Int = EGL14.EGL_RENDERABLE_TYPE

    @JvmStatic
    fun getNoContext(): EglContextHolder = NO_CONTEXT

    @JvmStatic
    fun getNoDisplay(): EglDisplayHolder = NO_DISPLAY

    @JvmStatic
    fun getNoSurface(): EglSurfaceHolder = NO_SURFACE

    @JvmStatic
    fun getSuccess(): Int = SUCCESS

    @JvmStatic
    fun getNone(): Int = NONE

    @JvmStatic
    fun getPbufferWidth(): Int = PBUFFER_WIDTH

    @JvmStatic
    fun getPbufferHeight(): Int = PBUFFER_HEIGHT

    @JvmStatic
    fun getRenderableType(): Int = RENDERABLE_TYPE

    @JvmStatic
    fun getEs2Bit(): Int = ES2_BIT

    @JvmStatic
    fun getPbufferBit(): Int = PBUFFER_BIT

    @JvmStatic
    fun getAlphaSize(): Int = ALPHA_SIZE

    @JvmStatic
    fun getBlueSize(): Int = BLUE_SIZE

    @JvmStatic
    fun getGreenSize(): Int = GREEN_SIZE

    @JvmStatic
    fun getRedSize(): Int = RED_SIZE

    @JvmStatic
    fun getEs2Flag(): Int = ES2_FLAG

    @JvmStatic
    fun getEs3Bit(): Int = ES3_BIT

    @JvmStatic
    fun getContextClientVersion(): Int = CONTEXT_CLIENT_VERSION

    @JvmStatic
    fun getDraw(): Int = DRAW

    @JvmStatic
    fun getSurfaceType(): Int = SURFACE_TYPE
}
