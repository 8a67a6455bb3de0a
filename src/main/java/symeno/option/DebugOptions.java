package symeno.option;

import java.util.LinkedHashMap;

/**
 * The render engine's options (SymeNoController's config): whether the scene is drawn and through
 * a GL view, which loop drives updates (1: the draw thread updates before drawing, 2: own update
 * thread), and the named debug-draw flags (Shapes, Joints, AABBs ...; off until set).
 */
public final class DebugOptions {
    public boolean debugDrawEnabled;
    public boolean useGlView;
    public int looperType;
    private final LinkedHashMap<String, EngineOption> flags = new LinkedHashMap<>();
    public final RenderSettings settings = new RenderSettings();

    /** Settings of the engine's GL view. */
    public static final class RenderSettings {
        /** GLSurfaceView/GLTextureView render mode: continuous (1) unless set. */
        public int renderMode = 1;
    }

    public EngineOption getFlag(String name) {
        EngineOption flag = flags.get(name);
        if (flag == null) {
            flag = new EngineOption(name);
            flags.put(name, flag);
        }
        return flag;
    }
}
