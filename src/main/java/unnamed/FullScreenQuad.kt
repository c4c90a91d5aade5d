package unnamed

import android.opengl.GLES20

import java.nio.FloatBuffer

/** Draws a quad covering the whole screen in NDC. */
open class FullScreenQuad : BaseDrawable() {
  /** The vertex buffer of a quad in NDC. */
  override val vertexBuffer: FloatBuffer = createFloatBuffer(VERTICES.size).apply {
    put(VERTICES)
    clear()
  }

  override fun draw() {
    checkGlError("glDrawArrays start")

    GLES20.glDrawArrays(GlConstants.drawMode, 0, vertexCount)

    checkGlError("glDrawArrays end")
  }

  private companion object {
    private val VERTICES = floatArrayOf(
      -1f, -1f,
      1f, -1f,
      -1f, 1f,
      1f, 1f
    )
  }
}
