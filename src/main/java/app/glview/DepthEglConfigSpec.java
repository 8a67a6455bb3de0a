/*
 * Builds an EGL config spec with an alpha value of 0 and a depth value of 16 or 0, keeping the
 * view.
 */
package app.glview;

import com.vivo.symeno.view.GLTextureView;

public final class DepthEglConfigSpec extends EglConfigSpec {
    public final GLTextureView glView;

    public DepthEglConfigSpec(GLTextureView view, boolean withDepth) {
        super(view, 0, ((!withDepth) ? 0 : 16));
        this.glView = view;
    }
}
