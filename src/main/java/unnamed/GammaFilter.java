/*
 * Camera filter that raises each pixel's RGB channels to a gamma power in a fragment shader and
 * keeps alpha. The uniform location is looked up in onCreate, set to the current gamma in
 * onPreDraw before each draw, and reset in onDestroy. Gamma is clamped to 0..2 and exposed as a
 * 0..1 parameter.
 */
package unnamed;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class GammaFilter extends BaseFilter implements OneParameterFilter {
    private float gammaValue = 2.0f;
    /**
     * Holds -1 while no program is bound, both before onCreate and after onDestroy.
     */
    private int gammaLocation = -1;

    @Override
    public void onCreate(int program) {
        super.onCreate(program);
        this.gammaLocation = GLES20.glGetUniformLocation(program, "gamma");
        Egloo.checkGlProgramLocation(this.gammaLocation, "gamma");
    }

    @Override
    public float getParameter1() {
        // Inverse of setParameter1, so the default gamma of 2.0 reports 1.0.
        return getGamma() / 2.0f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gammaLocation = -1;
    }

    @Override
    protected void onPreDraw(long durationUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(durationUs, transformMatrix);
        GLES20.glUniform1f(this.gammaLocation, this.gammaValue);
        Egloo.checkGlError("glUniform1f");
    }

    // Maps the 0..1 parameter onto the 0..2 gamma range.
    @Override
    public void setParameter1(float intensity) {
        // For example, 0.75 gives 1.5, while 1.2 gives 2.4, which setGamma clamps to 2.0.
        setGamma(intensity * 2.0f);
    }

    public float getGamma() {
        return this.gammaValue;
    }

    public void setGamma(float gamma) {
        if (gamma < 0.0f) {
            gamma = 0.0f;
        }
        this.gammaValue = gamma > 2.0f ? 2.0f : gamma;
    }

    @Override
    @NonNull
    public String getFragmentShader() {
        // With gamma 2.0 a channel of 0.5 becomes 0.25, which darkens; gamma below 1 brightens.
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nuniform float gamma;\nvoid main() {\n  vec4 textureColor = texture2D(sTexture, vTextureCoord);\n  gl_FragColor = vec4(pow(textureColor.rgb, vec3(gamma)), textureColor.w);\n}\n";
    }
}
