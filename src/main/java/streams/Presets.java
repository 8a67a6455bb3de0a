package streams;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/**
 * Shared callback executors of image requests: first posts to the main thread, second runs at once.
 */
public abstract class Presets {
    public static final Executor first = Executors.mainThreadExecutor();
    public static final Executor second = Executors.directExecutor();
}
