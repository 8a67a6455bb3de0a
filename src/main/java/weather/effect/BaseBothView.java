/*
 * Base class for views that drive the native physics and rendering engine behind an effect.
 * createEngine measures the bounds, builds the controller and attaches it to the GL view with a
 * renderer that calls back into this object. It then creates the scene with a physics world and
 * starts the update loops. onSurfaceChanged sets up debug drawing and the draw loop once per
 * engine. The lifecycle is split: pause and stopEngine, and resume and resumeEngine, handle the
 * controller's running flag and the GL view separately. destroyEngine joins the loops and clears
 * the controller. The volatile flags engineCreated, surfaceCreated and paused are shared between
 * these entry points and callbacks such as onSurfaceChanged.
 */
package weather.effect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.vivo.oriengine.render.canvas.CanvasDebugDraw;
import app.engine.controller.SymeNoController;
import com.vivo.oriengine.render.opengl.BatchDrawer;
import render.EngineRenderer;
import app.glview.EglConfigSpec;
import app.glview.GLThread;
import app.glview.GlThreadManager;
import app.physics.PhysicsWorld;
import app.render.RootLayer;
import app.render.update.UpdateLoop;
import com.vivo.oriengine.handler.UpdateHandlerList;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;
import com.vivo.oriengine.render.common.ViewportTransform;
import com.vivo.symeno.view.GLTextureView;
import com.vivo.symeno.view.SymeNoGLSurfaceView;
import com.vivo.symeno.view.SymeNoGLTextureView;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;
import symeno.option.DebugOptions;
import physics.draw.DebugDraw;
import physics.draw.ShapeDrawer;
import physics.draw.RenderCallback;

public abstract class BaseBothView implements RenderCallback, ResultListener {

    static {
        // Loads the native library once, when the class is initialised. An Exception during
        // loading is logged and class initialisation continues.
        try {
            System.loadLibrary("symeno");
        } catch (Exception e) {
            StringHelper.logThrowable(e, new StringBuilder("loadLibrary [symeno] error! "), "BaseBothView");
        }
    }

    public final Context context;
    public PhysicsWorld world;
    public MultiPurposeHelper resourceLoader;
    public SymeNoController engine;

    public float padding, gap;
    public int level = 0;
    public boolean levelChanged = false; // 档位是否变化
    public boolean enabled = true;
    /**
     * Zero means unset. initDimensions fills each value from the screen size, so values set
     * beforehand are kept.
     */
    public int boundWidth, boundHeight;
    public float cardHeight, cardWidth, cardMargin;

    /**
     * Cleared whenever setLevel changes the level.
     */
    public boolean dirty = false;
    public DebugOptions debugOptions;

    public SymeNoGLSurfaceView engineView;
    public boolean needHorizontal = false;
    /**
     * Volatile because several entry points read and write these flags; engineCreated gates every
     * method here that touches the engine.
     */
    public volatile boolean engineCreated, surfaceCreated, paused;


    public BaseBothView(Context ctx) {
        this.context = ctx;
        WeatherLog.debug("BaseBothView", "===BaseBothView==");
    }

    // 按偏移量反向平移引擎视图
    public final void setOffsetX(int offsetX) {
        // Does nothing before createEngine has run; for example, offsetX 120 gives translationX
        // -120.
        if (engineCreated) {
            View view = engineView;
            if (view != null) {
                if (view instanceof SymeNoGLTextureView) {
                    ((SymeNoGLTextureView) view).setTranslationX(-offsetX);
                } else {
                    view.setTranslationX(-offsetX);
                }
            }
        }
    }

    /**
     * Vertical counterpart of setOffsetX: offsetY 80 gives translationY -80.
     */
    public final void setOffsetY(int offsetY) {
        if (engineCreated) {
            View view = engineView;
            if (view != null) {
                if (view instanceof SymeNoGLTextureView) {
                    ((SymeNoGLTextureView) view).setTranslationY(-offsetY);
                } else {
                    view.setTranslationY(-offsetY);
                }
            }
        }
    }

    /**
     * engineView must be assigned first. Without it, only the dimensions are computed and nothing
     * is started.
     */
    public final void createEngine() {
        initDimensions();
        WeatherLog.debug("BaseBothView", "===onCreateEngine===" + "mEngineView," + engineView + ",mOptions:" + debugOptions);
        if (engineView != null) {
            // Options set before this call are kept. The defaults turn on GL debug drawing with
            // joints and wireframe off.
            if (debugOptions == null) {
                debugOptions = new DebugOptions();
                debugOptions.debugDrawEnabled = true;
                debugOptions.useGlView = true;
                debugOptions.getFlag("Joints").enabled = false;
                debugOptions.getFlag("Wireframe Mode").enabled = false;
            }
            engine = new SymeNoController(debugOptions);
            // Set before the view is wired up, so lifecycle calls made after this point treat the
            // engine as created.
            engineCreated = true;
            Object view = engineView;
            if (view instanceof SymeNoGLTextureView) {
                SymeNoGLTextureView textureView = (SymeNoGLTextureView) view;
                textureView.setTranslucent(true);
                SymeNoController controller = engine;
                textureView.setEngine(controller);
                // Only a translucent view gets its own EGL config chooser and is made non-opaque;
                // translucency was requested just above.
                if (textureView.translucent) {
                    textureView.setEGLConfigChooser(new EglConfigSpec(textureView, 8, 16));
                    textureView.setOpaque(false);
                }
                EngineRenderer renderer = new EngineRenderer(controller, this);
                renderer.view = textureView;
                textureView.setRenderer(renderer);
                engine.glTextureView = textureView;
            } else if (engineView instanceof SymeNoGLSurfaceView) {
                engineView.setClickable(false);
                engineView.initRenderer(engine, this);
                engine.glSurfaceView = engineView;
            }
            // The scene is attached to the controller and passed to onResult before any loop
            // starts.
            RootLayer scene = createScene();
            engine.scene = scene;
            onResult(scene);
            SymeNoController current = engine;
            UpdateLoop updateController = current.calcController;
            // Only the calculation and engine-update loops start here; the draw loops are started
            // later by onSurfaceChanged.
            if (updateController != null) {
                updateController.start();
            }
            UpdateLoop engineUpdateController = current.engineDrawController;
            if (engineUpdateController != null) {
                engineUpdateController.start();
            }
            engine.start();
            WeatherLog.debug("BaseBothView", "===onCreateEngine===mEngineCreated：" + engineCreated + ",mEngine:" + engine);
        }
    }

    public void initDimensions() {
        // Only zero bounds are filled from the screen size.
        if (boundWidth == 0) {
            boundWidth = WeatherUtils.getScreenWidth(context);
        }
        float margin = context.getResources().getDimension(R.dimen.sto_padding_horizontal_large);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (DeviceUtils.IS_FOLDABLE_DEVICE && (WeatherUtils.isInFreeformWindow(activity) || ActivityWindowUtils.isInSplitScreenMode(activity))) {
                // On a foldable device in a freeform or split-screen window, the width always
                // follows the current configuration: for example, 400 dp at density 2.75 gives
                // 1100 px.
                boundWidth = (int) (context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().density);
            }
            // True only when the overseas flag is set and a tablet runs in a full window. Contexts
            // that are not activities keep the previous value.
            needHorizontal = WeatherUtils.overseas && WeatherUtils.isPad(context) && !WeatherUtils.isInFreeformWindow(activity) && !ActivityWindowUtils.isInSplitScreenMode(activity);
        }
        if (boundHeight == 0) {
            boundHeight = WeatherUtils.getScreenHeight(context);
        }
        // Example: a width of 1080 with a 24 px side margin gives a card width of 1032.
        cardWidth = boundWidth - margin * 2;
        cardHeight = context.getResources().getDimension(R.dimen.particle_effect_view_height);
        cardMargin = context.getResources().getDimension(R.dimen.card_margin);
        padding = context.getResources().getDimensionPixelSize(R.dimen.padding_horizontal);
        gap = context.getResources().getDimensionPixelSize(R.dimen.activity_margin);
        WeatherLog.debug("BaseBothView", "BOUND_WIDTH:" + boundWidth + ", BOUND_HEIGHT:" + boundHeight + ",cardWidth:" + cardWidth + ",cardHeight:" + cardHeight + ",isNeedHorizontal:" + needHorizontal);
        // The cast requires the context to be a ContextWrapper, which every Activity is.
        resourceLoader = new MultiPurposeHelper(context.getAssets(), (ContextWrapper) context);
    }

    public RootLayer createScene() {
        WeatherLog.debug("BaseBothView", "===onCreateScene===");
        // Standard gravity, pointing towards positive y.
        world = new PhysicsWorld(new Vec2(0, 9.80665f));
        RootLayer scene = new RootLayer();
        scene.clearLayer.clearColor.setRgb(0, 0, 0);
        scene.visible = false;// 关闭自带绘制
        PhysicsWorld physicsWorld = world;
        // The physics world is registered as an update handler, so it is stepped whenever the
        // scene updates.
        if (scene.updateHandlers == null) {
            scene.updateHandlers = new UpdateHandlerList(4);
        }
        scene.updateHandlers.add(physicsWorld);
        scene.name = ("GL_SCENE");
        return scene;
    }

    /**
     * Teardown order: clear the scene, remove the sensor listener, mark the controller destroyed,
     * join each loop thread, then release debug drawing, detach the views and empty the handler
     * lists. Without a created engine, this only logs.
     */
    public void destroyEngine() {
        StringHelper.logWithFlag(new StringBuilder().append(getClass().getSimpleName()).append(".onDestroy @(Thread: '")
                .append(Thread.currentThread().getName()).append("'),mEngineCreated:"), engineCreated, "BaseBothView");
        if (engineCreated) {
            engine.scene.children.clear();
            SymeNoController controller = engine;
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            // Sensor types 1 and 2 are the accelerometer and the magnetic field sensor. The
            // listener is removed from the accelerometer only when both kinds exist.
            if (sensorManager.getSensorList(1).size() > 0 && sensorManager.getSensorList(2).size() > 0) {
                sensorManager.unregisterListener(controller, sensorManager.getSensorList(1).get(0));
            }
            SymeNoController current = engine;
            current.destroyed.set(true);
            SymeNoController.joinThread(current.calcController, "UpdateController");
            SymeNoController.joinThread(current.drawController, "DrawController");
            SymeNoController.joinThread(current.glDrawController, "GLDrawController");
            SymeNoController.joinThread(current.engineDrawController, "EngineUpdateController");
            DebugDraw debugDraw = current.renderManager.debugDraw;
            if (debugDraw != null) {
                debugDraw.release();
            }
            current.glSurfaceView = null;
            current.glTextureView = null;
            current.preUpdateHandlers.reset();
            current.updateHandlers.reset();
            current.updateHandlerList.clear();
            current.drawHandlerList.clear();
            // A failure while releasing resources is logged and does not prevent the flags and the
            // controller from being reset below.
            try {
                releaseResources();
            } catch (Throwable th) {
                WeatherLog.errorWithThrowable("BaseBothView", getClass().getSimpleName() + ".onDestroyResources failed. @(Thread: '" + Thread.currentThread().getName() + "')", th);
            }
            // After this reset, createEngine can build a new engine, and onSurfaceChanged will
            // repeat its first-surface setup.
            engineCreated = false;
            surfaceCreated = false;
            engine = null;
        }
    }

    public final void releaseResources() {
        WeatherLog.debug("BaseBothView", getClass().getSimpleName() + ".onDestroyResources @(Thread: '" + Thread.currentThread().getName() + "')");
    }

    /**
     * Stops the loops through stopEngine and then pauses the GL view. For a texture view, the
     * caller is blocked until the GL thread reports that it has paused or exited.
     */
    public final void pause() {
        WeatherLog.debug("BaseBothView", getClass().getSimpleName() + ".onPause @(Thread: '" + Thread.currentThread().getName() + "')");
        if (engine == null) {
            return;
        }
        if (!paused) {
            stopEngine();
        }
        if (engineCreated) {
            // stopEngine above has already set paused whenever an engine exists, so this repeated
            // check is normally skipped.
            if (!paused) {
                stopEngine();
            }
            GLSurfaceView surfaceView = engine.glSurfaceView;
            if (surfaceView != null) {
                surfaceView.onPause();
            }
            GLTextureView textureView = engine.glTextureView;
            if (textureView != null) {
                GLThread glThread = textureView.glThread;
                GlThreadManager threadManager = glThread.threadManager;
                // 通知渲染线程暂停并等待其进入暂停或退出状态
                synchronized (threadManager) {
                    if (GLTextureView.LOG_LIFECYCLE) {
                        Log.i("GLThread", "onPause tid=" + glThread.getId());
                    }
                    glThread.requestPaused = true;
                    glThread.threadManager.notifyAll();
                    // An interrupt is re-asserted and the wait continues, so the method still
                    // returns only once the thread has paused or exited.
                    while (!glThread.paused && !glThread.exited) {
                        if (GLTextureView.LOG_LIFECYCLE) {
                            Log.i("Main thread", "onPause waiting for mPaused.");
                        }
                        try {
                            glThread.threadManager.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only clears the controller's running flag, under the controller's lock, and marks this view
     * paused; the GL views are left alone.
     */
    public final synchronized void stopEngine() {
        if (engine != null) {
            WeatherLog.debug("BaseBothView", getClass().getSimpleName() + ".onEngineGame @(Thread: '" + Thread.currentThread().getName() + "')");
            paused = true;
            SymeNoController controller = engine;
            synchronized (controller) {
                if (controller.running.get()) {
                    controller.running.set(false);
                }
            }
        }
    }

    /**
     * Resumes only the GL views; the controller is restarted separately by resumeEngine.
     */
    public final synchronized void resume() {
        WeatherLog.debug("BaseBothView", getClass().getSimpleName() + ".onResume @(Thread: '" + Thread.currentThread().getName() + "') + mEngineCreated:" + engineCreated + "");
        if (engineCreated) {
            if (engine.glSurfaceView != null) {
                engine.glSurfaceView.onResume();
            }
            if (engine.glTextureView != null) {
                engine.glTextureView.resumeRendering();
            }
        }
    }

    /**
     * Restarts the controller and clears paused, so that a later pause stops it again.
     */
    public final synchronized void resumeEngine() {
        WeatherLog.debug("BaseBothView", getClass().getSimpleName() + ".onResumeEngine @(Thread: '" + Thread.currentThread().getName() + "')");
        if (engine != null) {
            engine.start();
            paused = false;
        }
    }

    // 档位机制
    public final void setLevel(int l) {
        LogStringUtils.s("setLevel:", l, "BaseBothView");
        // Setting the same level again changes nothing. A new level raises levelChanged and clears
        // dirty.
        if (l != this.level) {
            this.level = l;
            this.levelChanged = true;
            this.dirty = false;
        }
    }


    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        WeatherLog.debug("BaseBothView", "BaseActivity onSurfaceChanged" + ",created:" + surfaceCreated + ",mEngineCreated:" + engineCreated + ",mEngine:" + engine);
        // Runs once per engine. surfaceCreated stays true until destroyEngine resets it, so later
        // size changes skip this block.
        if (!surfaceCreated && engineCreated) {
            // 首次创建表面时初始化调试绘制与渲染模式
            SymeNoController controller = engine;
            ShapeDrawer drawManager = controller.renderManager;
            DebugOptions options = controller.config;
            if (options.debugDrawEnabled) {
                // GL mode uses a batched drawer. Canvas mode uses a canvas drawer plus a Matrix.
                if (options.useGlView) {
                    drawManager.debugDraw = new BatchDrawer();
                } else {
                    drawManager.debugDraw = new CanvasDebugDraw();
                    drawManager.matrix = new Matrix();
                }
                // The viewport starts centred at the origin with a unit scale.
                ViewportTransform.Box transform = (drawManager.viewportTransform = new ViewportTransform()).box;
                transform.center.set(0.0f, 0.0f);
                Mat22.createScaleTransform(1.0f, transform.rotation);
                ViewportTransform viewportTransform = drawManager.viewportTransform;
                drawManager.debugDraw.setViewportTransform(viewportTransform);
            }
            // Each enabled option adds its bit: with only Shapes and AABBs on, flags is 2 + 8 =
            // 10.
            int flags = (options.getFlag("Shapes").enabled ? 2 : 0) + (options.getFlag("Joints").enabled ? 4 : 0)
                    + (options.getFlag("AABBs").enabled ? 8 : 0) + (options.getFlag("Center of Mass").enabled ? 32 : 0)
                    + (options.getFlag("Dynamic Tree").enabled ? 64 : 0) + (options.getFlag("Wireframe Mode").enabled ? 128 : 0)
                    + (options.getFlag("Sprite Mode").enabled ? 256 : 0) + (options.getFlag("Pair Bit").enabled ? 16 : 0);
            DebugDraw debugDraw = drawManager.debugDraw;
            if (debugDraw != null) {
                debugDraw.setFlags(flags);
            }
            // In GL mode, a surface view gets the render mode before a texture view is considered,
            // and the GL draw loop starts. Otherwise the canvas draw loop starts.
            if (options.useGlView) {
                GLSurfaceView surfaceView = controller.glSurfaceView;
                if (surfaceView != null) {
                    surfaceView.setRenderMode(options.settings.renderMode);
                } else {
                    GLTextureView textureView = controller.glTextureView;
                    if (textureView != null) {
                        textureView.setRenderMode(options.settings.renderMode);
                    }
                }
                UpdateLoop glDrawController = controller.glDrawController;
                if (glDrawController != null) {
                    glDrawController.start();
                }
            } else {
                UpdateLoop drawController = controller.drawController;
                if (drawController != null) {
                    drawController.start();
                }
            }
            surfaceCreated = true;
            WeatherLog.debug("BaseBothView", "BaseActivity onSurfaceChanged!");
        }
    }
}
