/*
 * Holds the channel sizes and the EGL attribute list used to choose a config for a texture view,
 * and reads single config attributes back through a shared one-element buffer. The constructor
 * fixes the colour sizes at 8 and takes alpha and depth from the caller. When the view's client
 * version is 2 or 3, it extends the list with one more key/value pair.
 */
package app.glview;

import com.vivo.symeno.view.GLTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigSpec implements EGLConfigChooser {
  public final int alphaSize;
  public final int blueSize;
  public final int configAttribs[];
  public final int depthSize;
  public final int greenSize;
  public final GLTextureView view;
  public final int redSize;
  public final int stencilSize;
  public final GLTextureView textureView;
  public final int[] valueBuffer;

  public EglConfigSpec(GLTextureView glView, int alpha, int depth) {
    super();
    this.view = glView;
    this.valueBuffer = new int[1];
    this.redSize = 8;
    this.greenSize = 8;
    this.blueSize = 8;
    this.alphaSize = alpha;
    this.depthSize = depth;
    this.stencilSize = 0;
    // The list is made of key/value pairs followed by a closing terminator key, with each value
    // right after its key, so alpha sits at index 7 and depth at index 9.
    int[] attribs = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, alpha, 12325, depth, 12326, 0, 12344};
    this.textureView = glView;
    int clientVersion = glView.eglContextClientVersion;
    // ES 2 and ES 3 contexts additionally request a matching renderable type
    if(clientVersion == 2 || clientVersion == 3) {
      attribs = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, alpha, 12325, depth, 12326, 0, 12352, 4, 12344};
      // Index 13 is the value slot after the extra key at index 12, and versions 2 and 3 write
      // different values into it.
      int renderableTypeIndex = 13;
      if(this.textureView.eglContextClientVersion == 2) {
        attribs[renderableTypeIndex] = 4;
      }
      else {
        attribs[renderableTypeIndex] = 64;
      }
    }

    this.configAttribs = attribs;
  }

  /**
   * Writes the query result into valueBuffer and returns it. A failed query yields 0, which is the
   * same as an attribute whose value really is 0.
   */
  public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
    if(egl.eglGetConfigAttrib(display, config, attribute, this.valueBuffer)) {
      return this.valueBuffer[0];
    }

    return 0;
  }
}
