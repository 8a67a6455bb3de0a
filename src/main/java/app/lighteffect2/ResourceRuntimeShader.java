package app.lighteffect2;

import android.content.Context;
import android.graphics.RuntimeShader;

public abstract class ResourceRuntimeShader extends RuntimeShader {
    public ResourceRuntimeShader(Context context, int i) {
        // The string from d_2.y is trimmed before RuntimeShader compiles it.
        super(com.bumptech.glide.d_2.y(i, context).trim());
    }
}
