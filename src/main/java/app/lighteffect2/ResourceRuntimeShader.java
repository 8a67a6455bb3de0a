package app.lighteffect2;

import android.content.Context;
import android.graphics.RuntimeShader;

public abstract class ResourceRuntimeShader extends RuntimeShader {
    public ResourceRuntimeShader(Context context, int i) {
        // The string from ViewAnimatorListenerAdapter.y is trimmed before RuntimeShader compiles it.
        super(com.bumptech.glide.ViewAnimatorListenerAdapter.y(i, context).trim());
    }
}
