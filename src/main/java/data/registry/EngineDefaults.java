/*
 * Holds a shared LoadPath typed on Object at every position, along with an ArrayMap and an
 * AtomicReference that each instance carries.
 */
package data.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class EngineDefaults {

    /**
     * The only DecodePath here has an empty decoder list and UnitTranscoder, which returns
     * resources unchanged, so no decoder is ever tried through this path.
     */
    public static final LoadPath DEFAULT =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    UnitTranscoder.get(),
                                    null)),
                    null);

    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference pending = new AtomicReference();
}
