/*
 * Wraps a possibly null EGL surface so that it compares and hashes by the surface it holds.
 */
package unnamed

import android.opengl.EGLSurface

class EglSurfaceHolder(val nativeSurface: EGLSurface?) {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EglSurfaceHolder) return false
        return this.nativeSurface == other.nativeSurface
    }

    override fun hashCode(): Int {
        val surface: EGLSurface? = this.nativeSurface
        // A null surface hashes to 0, which agrees with equals, since two holders of null are
        // equal.
        return if (surface != null) surface.hashCode() else 0
    }

    override fun toString(): String {
        val surface: EGLSurface? = this.nativeSurface
        return "EglSurface(native=$surface)"
    }
}
