/*
 * Blur back end: prepare per bitmap and radius, blur input into output, release resources.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurStrategy {

  void blur(Bitmap input, Bitmap output);

  boolean prepare(Context context, Bitmap input, float radius);

  void release();

}
