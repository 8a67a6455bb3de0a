/*
 * Draws a layered, animated weather background on a GLSurfaceView. Each frame draws a full-screen
 * gradient quad, then the current scene manager, then an optional overlay manager on top. The
 * quad's shader program and buffers are built lazily inside createRenderManager. updateBackground
 * maps a background code, time period and level to concrete manager classes, which
 * createRenderManager builds into the pending fields. Those become current at once when nothing is
 * showing, or in onSurfaceCreated; otherwise a message is queued with a 350 ms delay while the old
 * managers fade out. The gradient quad cross-fades between its old and new colours until the frame
 * intervals it adds up pass 700.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.view.LooperMessageHandler;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.calribex.render.CardAnimView;
import app.background.BackgroundEffectParams;
import app.background.CacheTextureManager;
import app.background.WeatherDataHolder;
import app.background.WeatherPalette;
import app.expose.ResourceHolder;
import render.effects.SkyRenderer;
import app.gfx.util.AppUtils;
import render2.MatrixStack;
import pager.StringHelper;
import render.BaseWeatherRenderManager;
import render.CloudySunriseRenderManager;
import render.CloudyDayRenderManager;
import render.DualModeRenderManager;
import render.DynamicRenderManager;
import render.HazyRenderManager;
import render.NoOpRenderManager;
import render.RainDayRenderManager;
import render.SandStormRenderManager;
import render.ShadeDayRenderManager;
import render.SnowyRenderManager;
import render.SunnyNightRenderManager;
import render.SunsetRenderManager;
import render.ThreeCloudRenderManager;
import render.ThreeSpriteRenderManager;
import render.ThunderRainDayRender;
import app.weather.scene.SunnyDayRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView invokes the three Renderer callbacks on its GL thread, while the public update
 * methods may be called from elsewhere, so fields read while drawing can be written by other code.
 */
public final class RootRenderer implements GLSurfaceView.Renderer {
    /**
     * The surface callbacks cast this to Activity and WeatherDynamicActivity, so it has to be such
     * an activity.
     */
    public final Context context;
    /**
     * Volatile so that a manager swapped in by another thread is seen by the next onDrawFrame on
     * the GL thread.
     */
    public volatile DynamicRenderManager currentRenderManager;
    public WeatherDataHolder dataHolder;
    /**
     * Null until createRenderManager first links the gradient program, and set back to null when
     * linking fails, so the next createRenderManager call tries the whole setup again.
     */
    public QuadBuffers globalBackgroundRender;
    /**
     * Message what = 1 on this handler marks a scene switch that has been scheduled but not yet
     * delivered; updateBackground queues and cancels it, and updateScroll checks for it.
     */
    public final LooperMessageHandler handler;
    public BackgroundEffectParams backgroundEffectParams = new BackgroundEffectParams();
    /**
     * Scene selectors last accepted by updateBackground. The -1 default makes createRenderManager
     * only log an error, so an onSurfaceCreated before any updateBackground leaves no scene
     * manager.
     */
    public int background = -1;
    public int timePeriod = 2;
    public int level = 1;
    /**
     * Overlay drawn after the current manager; createRenderManager keeps one only for background
     * 1.
     */
    public BaseWeatherRenderManager overlayRender;
    /**
     * Staging slots that createRenderManager fills and that are later promoted into
     * currentRenderManager and overlayRender.
     */
    public DynamicRenderManager pendingRenderManager;
    public BaseWeatherRenderManager pendingOverlayRender;
    /**
     * Last size from onSurfaceChanged, reused to size managers created later; it stays 0 until the
     * first onSurfaceChanged.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public final BackGroundSurfaceView surfaceView;

    /**
     * The GLSurfaceView passed in has to be a BackGroundSurfaceView, or the cast below throws; the
     * handler runs on the application's thread looper, not on the GL thread.
     */
    public RootRenderer(Context context, GLSurfaceView glSurfaceView) {
        this.context = context;
        this.surfaceView = (BackGroundSurfaceView) glSurfaceView;
        this.handler = new LooperMessageHandler(this, WeatherApplication.instance.getThreadLooper(), 13);
    }

    /**
     * Pushes one value to every manager that exists, the quad and the view. The quad adds
     * frameInterval to its fade counter on each frame, which makes it milliseconds per frame: at
     * 33 the counter reaches 726 on the 22nd frame and the fade ends, while at 16 it takes 44
     * frames.
     */
    public final void applyFrameRate(int frameRate) {
        DynamicRenderManager dynamicRenderManager = this.currentRenderManager;
        if (dynamicRenderManager != null) {
            dynamicRenderManager.frameRate = frameRate;
        }
        DynamicRenderManager dynamicRenderManager2 = this.pendingRenderManager;
        if (dynamicRenderManager2 != null) {
            dynamicRenderManager2.frameRate = frameRate;
        }
        BaseWeatherRenderManager baseWeatherRenderManager = this.overlayRender;
        if (baseWeatherRenderManager != null) {
            baseWeatherRenderManager.frameRate = frameRate;
        }
        BaseWeatherRenderManager baseWeatherRenderManager2 = this.pendingOverlayRender;
        if (baseWeatherRenderManager2 != null) {
            baseWeatherRenderManager2.frameRate = frameRate;
        }
        QuadBuffers quadBuffers = this.globalBackgroundRender;
        if (quadBuffers != null) {
            quadBuffers.frameInterval = frameRate;
        }
        BackGroundSurfaceView backGroundSurfaceView = this.surfaceView;
        if (backGroundSurfaceView != null) {
            backGroundSurfaceView.setFrameRate(frameRate);
        }
    }

    /**
     * Builds the manager pair for one scene into the pending fields, sets up the gradient quad on
     * first use, chooses a frame rate and prepares the new managers for drawing. The GL calls need
     * this thread's GL context to be current.
     */
    public final void createRenderManager(int newBackground, int newTimePeriod, int newLevel, BackgroundEffectParams backgroundEffectParams) {
        int sceneBackground = newBackground;
        int sceneTimePeriod = newTimePeriod;
        WeatherLog.debug("RootRender", "createRenderManager background = " + sceneBackground + ", timePeriod = " + sceneTimePeriod + ", level = " + newLevel);
        // The debug override changes only the local period used to choose and time the scene; the
        // stored timePeriod field keeps the value that was passed in.
        if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
            String systemProperty = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
            if (!TextUtils.isEmpty(systemProperty)) {
                sceneTimePeriod = Integer.parseInt(systemProperty);
            }
        }
        // The quad is built from the stored fields, not the arguments; updateBackground writes
        // those fields first, so on that path they match.
        if (this.globalBackgroundRender == null) {
            int quadBackground = this.background;
            int quadTimePeriod = this.timePeriod;
            int quadLevel = this.level;
            Context context = this.context;
            this.globalBackgroundRender = new QuadBuffers(context, quadBackground, quadTimePeriod, quadLevel);
            WeatherLog.info("RootRender", "new mBackgroundRender " + this.globalBackgroundRender);
            QuadBuffers quadBuffers = this.globalBackgroundRender;
            Context shaderContext = quadBuffers.context;
            // 35633 and 35632 are GL_VERTEX_SHADER and GL_FRAGMENT_SHADER; glGetError is read
            // after each compile only so that a failure gets logged, and the setup carries on
            // regardless.
            int vertexShader = AppUtils.compileShaderFromAsset(shaderContext, 35633, "global_gradient_vertex_shader.glsl");
            int vertexShaderError = GLES20.glGetError();
            if (vertexShaderError != 0) {
                WeatherLog.error("GlobalBackgroundRender", "GLES30.glGetError() 2= " + vertexShaderError);
            }
            int fragmentShader = AppUtils.compileShaderFromAsset(shaderContext, 35632, "global_gradient_fragment_shader.glsl");
            int fragmentShaderError = GLES20.glGetError();
            if (fragmentShaderError != 0) {
                WeatherLog.error("GlobalBackgroundRender", "GLES30.glGetError() 2= " + fragmentShaderError);
            }
            // Vertices, texture coordinates and triangle indices are copied into direct native-order buffers.
            float[] vertices = quadBuffers.positions;
            // Four bytes per float or int; GL reads client buffers in the platform's byte order,
            // which is why native order is set before the array is copied in and the position is
            // rewound to 0.
            ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertices.length * 4);
            vertexBytes.order(ByteOrder.nativeOrder());
            (quadBuffers.vertexBuffer = vertexBytes.asFloatBuffer()).put(vertices);
            ((Buffer) quadBuffers.vertexBuffer).position(0);
            float[] texCoords = quadBuffers.texCoords;
            ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
            texCoordBytes.order(ByteOrder.nativeOrder());
            (quadBuffers.texCoordBuffer = texCoordBytes.asFloatBuffer()).put(texCoords);
            ((Buffer) quadBuffers.texCoordBuffer).position(0);
            int[] indices = quadBuffers.indices;
            ByteBuffer indexBytes = ByteBuffer.allocateDirect(indices.length * 4);
            indexBytes.order(ByteOrder.nativeOrder());
            (quadBuffers.indexBuffer = indexBytes.asIntBuffer()).put(indices);
            ((Buffer) quadBuffers.indexBuffer).position(0);
            // Whole triangles only; with 7 indices this gives 2 triangles, and the draw calls then
            // use 6 indices.
            quadBuffers.triangleCount = indices.length / 3;
            int program = GLES20.glCreateProgram();
            quadBuffers.program = program;
            // glCreateProgram returns 0 on failure, and in that case no buffers or uniform
            // locations are set up.
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(quadBuffers.program, fragmentShader);
                // Each uniform name has to match the shader source exactly; a name the linked
                // program lacks returns -1, and GL ignores glUniform calls on location -1.
                GLES20.glLinkProgram(quadBuffers.program);
                GLES20.glUseProgram(quadBuffers.program);
                quadBuffers.backgroundLocation = GLES20.glGetUniformLocation(quadBuffers.program, "u_Backgroud");
                quadBuffers.timePeriodLocation = GLES20.glGetUniformLocation(quadBuffers.program, "u_TimePeriod");
                quadBuffers.levelLocation = GLES20.glGetUniformLocation(quadBuffers.program, "u_Level");
                quadBuffers.alphaLocation = GLES20.glGetUniformLocation(quadBuffers.program, "uAlphaPercent");
                quadBuffers.deviceTypeLocation = GLES20.glGetUniformLocation(quadBuffers.program, "u_DeviceType");
                quadBuffers.colors6Location = GLES20.glGetUniformLocation(quadBuffers.program, "hexColors6");
                quadBuffers.colors7Location = GLES20.glGetUniformLocation(quadBuffers.program, "hexColors7");
                quadBuffers.colorFlagLocation = GLES20.glGetUniformLocation(quadBuffers.program, "hexColorflag");
                quadBuffers.overseaLocation = GLES20.glGetUniformLocation(quadBuffers.program, "u_oversea");
                int[] vao = quadBuffers.vao;
                // The vertex array object records the attribute setup and the element buffer
                // binding below, so onDrawFrame only has to bind vao[0] before drawing.
                GLES30.glGenVertexArrays(1, vao, 0);
                GLES30.glBindVertexArray(vao[0]);
                GLES20.glEnableVertexAttribArray(0);
                int[] vertexVbo = quadBuffers.vertexVbo;
                GLES20.glGenBuffers(1, vertexVbo, 0);
                GLES20.glBindBuffer(34962, vertexVbo[0]);
                // 34962 is GL_ARRAY_BUFFER and 35044 is GL_STATIC_DRAW; the byte size is limit()
                // times 4 because the buffer is a float view.
                GLES20.glBufferData(34962, quadBuffers.vertexBuffer.limit() * 4, quadBuffers.vertexBuffer, 35044);
                // Attribute 0 takes two tightly packed GL_FLOATs per vertex from the bound buffer
                // at offset 0; attribute 1 takes the texture coordinates in the same way.
                GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, 0);
                GLES20.glEnableVertexAttribArray(1);
                int[] texCoordVbo = quadBuffers.texCoordVbo;
                GLES20.glGenBuffers(1, texCoordVbo, 0);
                GLES20.glBindBuffer(34962, texCoordVbo[0]);
                GLES20.glBufferData(34962, quadBuffers.texCoordBuffer.limit() * 4, quadBuffers.texCoordBuffer, 35044);
                GLES20.glVertexAttribPointer(1, 2, 5126, false, 0, 0);
                // Unbinding the array buffer here is harmless because each attribute pointer has
                // already captured its buffer.
                GLES20.glBindBuffer(34962, 0);
                int[] indexVbo = quadBuffers.indexVbo;
                GLES20.glGenBuffers(1, indexVbo, 0);
                // 34963 is GL_ELEMENT_ARRAY_BUFFER; this binding is part of the vertex array's
                // state, so it is made while the array is still bound and is not undone before
                // glBindVertexArray(0).
                GLES20.glBindBuffer(34963, indexVbo[0]);
                GLES20.glBufferData(34963, quadBuffers.indexBuffer.limit() * 4, quadBuffers.indexBuffer, 35044);
                GLES30.glBindVertexArray(0);
            } else {
                WeatherLog.error("GlobalBackgroundRender", "mProgram is 0");
            }
            int programError = GLES20.glGetError();
            if (programError != 0) {
                WeatherLog.error("GlobalBackgroundRender", ": glError " + programError);
            }
            // When linking failed, the method returns before choosing a scene, so the pending
            // fields keep whatever they held before.
            if (quadBuffers.program == 0) {
                this.globalBackgroundRender = null;
                return;
            }
        }
        Context context2 = this.context;
        // Worked case: background 1 with time period 3 stages SunsetRenderManager plus a
        // DualModeRenderManager overlay in mode 1.
        switch (sceneBackground) {
            // Leaves the pending fields untouched, so no new manager is created or prepared.
            case -1:
                WeatherLog.error("RootRender", "createRenderManager error background = -1");
                break;
            // Background 0 maps period 0 to SkyRenderer, 1 and 3 to CardAnimView in modes 0 and 1,
            // and 2 to SunnyDayRenderer; any other period only logs, leaving the pending fields as
            // they were.
            case 0:
                if (sceneTimePeriod != 0) {
                    if (sceneTimePeriod != 1) {
                        if (sceneTimePeriod != 2) {
                            if (sceneTimePeriod != 3) {
                                WeatherLog.error("RootRender", "createRenderManager error timePeriod = " + sceneTimePeriod);
                                break;
                            } else {
                                this.pendingRenderManager = new CardAnimView(context2, backgroundEffectParams, 1);
                                break;
                            }
                        } else {
                            this.pendingRenderManager = new SunnyDayRenderer(context2, backgroundEffectParams);
                            break;
                        }
                    } else {
                        this.pendingRenderManager = new CardAnimView(context2, backgroundEffectParams, 0);
                        break;
                    }
                } else {
                    this.pendingRenderManager = new SkyRenderer(context2, backgroundEffectParams);
                    break;
                }
            // Background 1 is the only code that also stages an overlay; an unknown period falls
            // back to the same pair as period 2 and logs the value.
            case 1:
                if (sceneTimePeriod != 0) {
                    if (sceneTimePeriod != 1) {
                        if (sceneTimePeriod != 2) {
                            if (sceneTimePeriod != 3) {
                                this.pendingRenderManager = new CloudyDayRenderManager(context2, backgroundEffectParams);
                                this.pendingOverlayRender = new ThreeCloudRenderManager(context2, backgroundEffectParams);
                                WeatherLog.error("RootRender", "createRenderManager error timePeriod = " + sceneTimePeriod);
                                break;
                            } else {
                                this.pendingRenderManager = new SunsetRenderManager(context2, backgroundEffectParams);
                                this.pendingOverlayRender = new DualModeRenderManager(context2, backgroundEffectParams, 1);
                                break;
                            }
                        } else {
                            this.pendingRenderManager = new CloudyDayRenderManager(context2, backgroundEffectParams);
                            this.pendingOverlayRender = new ThreeCloudRenderManager(context2, backgroundEffectParams);
                            break;
                        }
                    } else {
                        this.pendingRenderManager = new CloudySunriseRenderManager(context2, backgroundEffectParams);
                        ThreeSpriteRenderManager threeSpriteRenderManager = new ThreeSpriteRenderManager(context2, backgroundEffectParams);
                        context2.getResources().getDimension(2131165915);
                        this.pendingOverlayRender = threeSpriteRenderManager;
                        break;
                    }
                } else {
                    // The night manager is given a fresh two-element cloud position before it is
                    // staged.
                    SunnyNightRenderManager sunnyNightRenderManager = new SunnyNightRenderManager(context2, backgroundEffectParams);
                    sunnyNightRenderManager.cloudPosition = new float[2];
                    this.pendingRenderManager = sunnyNightRenderManager;
                    this.pendingOverlayRender = new DualModeRenderManager(context2, backgroundEffectParams, 0);
                    break;
                }
            case 2:
                this.pendingRenderManager = new ShadeDayRenderManager(context2, backgroundEffectParams);
                break;
            case 3:
                this.pendingRenderManager = new NoOpRenderManager(context2, backgroundEffectParams);
                break;
            case 4:
                this.pendingRenderManager = new SandStormRenderManager(context2, backgroundEffectParams);
                break;
            case 5:
                // Rain and thunder scenes start with a vertical offset of 270, a scale or speed of
                // 1 and rain shown; updateScroll and setTemp adjust them later.
                RainDayRenderManager rainDayRenderManager2 = new RainDayRenderManager(context2, backgroundEffectParams);
                rainDayRenderManager2.offsetY = 270;
                rainDayRenderManager2.rainSpeed = 1.0f;
                rainDayRenderManager2.rainPaused = false;
                this.pendingRenderManager = rainDayRenderManager2;
                break;
            case 6:
                ThunderRainDayRender thunderRainDayRender = new ThunderRainDayRender(context2, backgroundEffectParams);
                thunderRainDayRender.reflectionOffsetY = 270;
                thunderRainDayRender.reflectionScale = 1.0f;
                thunderRainDayRender.rainHidden = false;
                this.pendingRenderManager = thunderRainDayRender;
                break;
            case 7:
                // The snow manager receives a resource id and gets the params assigned again after
                // construction.
                SnowyRenderManager snowyRenderManager = new SnowyRenderManager(context2, backgroundEffectParams);
                snowyRenderManager.resourceId = 2131232637;
                snowyRenderManager.renderParams = backgroundEffectParams;
                this.pendingRenderManager = snowyRenderManager;
                break;
            case 8:
                HazyRenderManager hazyRenderManager = new HazyRenderManager(context2, backgroundEffectParams);
                this.pendingRenderManager = hazyRenderManager;
                break;
            // Codes above 8 or below -1 still get a SkyRenderer, but the bad value is logged.
            default:
                this.pendingRenderManager = new SkyRenderer(context2, backgroundEffectParams);
                WeatherLog.error("RootRender", "createRenderManager error background = " + sceneBackground);
                break;
        }
        // 33 is set first as the default and the checks below may overwrite it. For example,
        // background 7 ends at 11, background 0 at 25 only for period 0, and background 1 at 16
        // only when backupCode parses above 6, say "7".
        applyFrameRate(33);
        if (sceneBackground == 0) {
            if (sceneTimePeriod == 0) {
                applyFrameRate(25);
            }
        } else if (sceneBackground == 1) {
            // A backupCode that is not numeric is logged and leaves the rate at 33.
            if (backgroundEffectParams != null && !TextUtils.isEmpty(backgroundEffectParams.backupCode)) {
                try {
                    if (Integer.parseInt(backgroundEffectParams.backupCode) > 6) {
                        applyFrameRate(16);
                    }
                } catch (NumberFormatException e) {
                    WeatherLog.errorWithException("RootRender", "backgroundEffectParams.getmWindPower", e);
                }
            }
        } else if (sceneBackground != 5 && sceneBackground != 6) {
            if (sceneBackground == 7) {
                applyFrameRate(11);
            } else if (sceneBackground == 4) {
                applyFrameRate(16);
            } else if (sceneBackground == 3) {
                applyFrameRate(33);
            } else if (sceneBackground == 2) {
                applyFrameRate(40);
            } else if (sceneBackground == 8) {
                applyFrameRate(33);
            }
        } else {
            applyFrameRate(25);
        }
        // Pending managers are made ready before they are promoted: time is parsed, GL resources
        // are created, they are sized with the stored surface size (a null GL10 is passed because
        // the managers are not given one here) and they are synced to the activity's current
        // scroll.
        DynamicRenderManager dynamicRenderManager = this.pendingRenderManager;
        if (dynamicRenderManager != null) {
            dynamicRenderManager.parseTime(backgroundEffectParams);
            this.pendingRenderManager.onSurfaceCreated();
            this.pendingRenderManager.onSurfaceChanged(null, this.surfaceWidth, this.surfaceHeight);
            this.pendingRenderManager.handleScroll(this.surfaceView.getActivityScrollY());
        }
        // An overlay staged by an earlier call is dropped for every background other than 1, so a
        // non-cloudy scene never ends up with a stale overlay.
        if (sceneBackground != 1) {
            this.pendingOverlayRender = null;
        }
        DynamicRenderManager dynamicRenderManager2 = this.pendingOverlayRender;
        if (dynamicRenderManager2 != null) {
            dynamicRenderManager2.parseTime(backgroundEffectParams);
            this.pendingOverlayRender.onSurfaceCreated();
            this.pendingOverlayRender.onSurfaceChanged(null, this.surfaceWidth, this.surfaceHeight);
            this.pendingOverlayRender.handleScroll(this.surfaceView.getActivityScrollY());
        }
    }

    /**
     * Forwards a temperature string to the rain or thunder manager, which renders it into a bitmap
     * for its reflection or noise layer. An empty string is only logged.
     */
    public final void setTemp(String temp) {
        if (TextUtils.isEmpty(temp)) {
            StringHelper.logTextInfo("temp = ", temp, "RootRender");
            return;
        }
        // Only the current manager is updated; a pending manager receives the temperature after it
        // becomes current.
        if (this.currentRenderManager != null) {
            DynamicRenderManager dynamicRenderManager = this.currentRenderManager;
            if (dynamicRenderManager instanceof ThunderRainDayRender) {
                ThunderRainDayRender thunderRainDayRender = (ThunderRainDayRender) dynamicRenderManager;
                // The bitmap is rebuilt only when the stored temperature is empty or differs from
                // the new one, ignoring case, so repeated calls with the same value cost nothing.
                if (TextUtils.isEmpty(thunderRainDayRender.temperature) || !thunderRainDayRender.temperature.equalsIgnoreCase(temp)) {
                    WeatherLog.debug("ThunderRainDayRenderManager", "setTemp offsetY: " + thunderRainDayRender.reflectionOffsetY + ", temp: " + temp);
                    thunderRainDayRender.temperature = temp;
                    boolean thunderNegative = false;
                    // The negative flag is true only when the whole string parses as an int below
                    // zero, for example "-3"; a value such as "12°" throws, is logged, and leaves
                    // the flag false.
                    if (!TextUtils.isEmpty(temp)) {
                        try {
                            thunderNegative = Integer.parseInt(thunderRainDayRender.temperature) < 0;
                        } catch (Exception e) {
                            WeatherLog.error("ThunderRainDayRenderManager", e.getMessage());
                        }
                    }
                    if (thunderRainDayRender.reflectionRenderer != null) {
                        // The bitmap is recycled right after updateBitmap returns, so the layer
                        // has to take everything it needs from it during that call.
                        Bitmap bitmap = thunderRainDayRender.reflectionBitmap = AppUtils.createTextBitmap(thunderRainDayRender.context, thunderRainDayRender.temperature);
                        thunderRainDayRender.reflectionRenderer.updateBitmap(bitmap, thunderNegative);
                        try {
                            thunderRainDayRender.reflectionBitmap.recycle();
                        } catch (Exception e) {
                            StringHelper.appendExceptionAndLog(e, new StringBuilder("mReflectionBitmap recycle error:"), "ThunderRainDayRenderManager");
                        }
                    }
                }
            } else if (dynamicRenderManager instanceof RainDayRenderManager) {
                RainDayRenderManager rainDayRenderManager = (RainDayRenderManager) dynamicRenderManager;
                if (TextUtils.isEmpty(rainDayRenderManager.temperature) || !rainDayRenderManager.temperature.equalsIgnoreCase(temp)) {
                    WeatherLog.debug("RainDayRenderManager", "setTemp offsetY: " + rainDayRenderManager.offsetY + ", temp: " + temp);
                    rainDayRenderManager.temperature = temp;
                    boolean rainNegative = false;
                    if (!TextUtils.isEmpty(temp)) {
                        try {
                            rainNegative = Integer.parseInt(rainDayRenderManager.temperature) < 0;
                        } catch (Exception e2) {
                            WeatherLog.error("RainDayRenderManager", e2.getMessage());
                        }
                    }
                    if (rainDayRenderManager.rainNoiseLayer != null) {
                        Bitmap bitmap = rainDayRenderManager.noiseBitmap = AppUtils.createTextBitmap(rainDayRenderManager.context, rainDayRenderManager.temperature);
                        rainDayRenderManager.rainNoiseLayer.updateBitmap(bitmap, rainNegative);
                        try {
                            rainDayRenderManager.noiseBitmap.recycle();
                        } catch (Exception e2) {
                            StringHelper.appendExceptionAndLog(e2, new StringBuilder("mReflectionBitmap recycle error:"), "RainDayRenderManager");
                        }
                    }
                }
            }
        }
    }

    /**
     * While a scene switch message is queued, the scroll offset goes only to the pending manager.
     * Otherwise the temperature is refreshed from backupName first, and the offset then goes to
     * the current manager. Only rain and thunder managers react to it.
     */
    public final void updateScroll(int offsetY) {
        if (this.handler.hasMessages(1)) {
            DynamicRenderManager dynamicRenderManager2 = this.pendingRenderManager;
            if (dynamicRenderManager2 != null) {
                if (dynamicRenderManager2 instanceof RainDayRenderManager) {
                    ((RainDayRenderManager) dynamicRenderManager2).createNoiseLayer(offsetY);
                } else if (dynamicRenderManager2 instanceof ThunderRainDayRender) {
                    ((ThunderRainDayRender) dynamicRenderManager2).setReflectionOffsetY(offsetY);
                }
            }
        } else {
            BackgroundEffectParams backgroundEffectParams = this.backgroundEffectParams;
            if (backgroundEffectParams != null) {
                setTemp(backgroundEffectParams.backupName);
            }
            DynamicRenderManager dynamicRenderManager3 = this.currentRenderManager;
            if (dynamicRenderManager3 != null) {
                if (dynamicRenderManager3 instanceof RainDayRenderManager) {
                    ((RainDayRenderManager) dynamicRenderManager3).createNoiseLayer(offsetY);
                } else if (dynamicRenderManager3 instanceof ThunderRainDayRender) {
                    ((ThunderRainDayRender) dynamicRenderManager3).setReflectionOffsetY(offsetY);
                }
            }
        }
    }

    /**
     * Entry point for a scene change. The params must not be null, because cityName is read before
     * anything else.
     */
    public final void updateBackground(int newBackground, int newTimePeriod, int newLevel, BackgroundEffectParams backgroundEffectParams) {
        WeatherLog.info("RootRender", "updateRenderManagerBg background = " + newBackground + "timePeriod = " + newTimePeriod + ", level = " + newLevel + ", cityName=" + backgroundEffectParams.cityName);
        this.backgroundEffectParams = backgroundEffectParams;
        // Only background and level are written into the params; the time period is passed
        // separately.
        backgroundEffectParams.background = newBackground;
        backgroundEffectParams.level = newLevel;
        // Same selectors with a manager already showing: only the time inside the new params is
        // re-parsed, and the quad fade, texture cache and managers are left alone.
        if (this.background == newBackground && this.timePeriod == newTimePeriod && this.level == newLevel && this.currentRenderManager != null) {
            this.currentRenderManager.parseTime(this.backgroundEffectParams);
            WeatherLog.info("RootRender", "no need to updateRenderManagerBg");
            return;
        }
        CacheTextureManager cacheTextureManager = CacheTextureManager.getInstance();
        // The shared texture cache is locked while its entry is swapped. The old entry is released
        // only when a different background code replaces it, so switching between periods of one
        // background keeps the cache.
        synchronized (cacheTextureManager) {
            if (cacheTextureManager.cacheTexture == null || cacheTextureManager.cacheTexture.code != newBackground) {
                if (cacheTextureManager.cacheTexture != null) {
                    cacheTextureManager.release();
                }
                cacheTextureManager.cacheTexture = new ResourceHolder(cacheTextureManager);
                cacheTextureManager.cacheTexture.code = newBackground;
                WeatherLog.debug("CacheTextureManager", "mCurCacheTexture create background:" + cacheTextureManager.cacheTexture.code + " id:" + cacheTextureManager.cacheTexture.hashCode());
            }
        }
        // Fields are written before createRenderManager so that a quad created lazily inside it
        // starts from the new scene rather than the old one.
        this.background = newBackground;
        this.timePeriod = newTimePeriod;
        this.level = newLevel;
        createRenderManager(newBackground, newTimePeriod, newLevel, this.backgroundEffectParams);
        // With nothing showing, there is no fade-out to wait for, so the new managers become
        // current at once and get the temperature straight away. An overlay is promoted only if
        // one was staged.
        if (this.currentRenderManager == null) {
            this.currentRenderManager = this.pendingRenderManager;
            setTemp(this.backgroundEffectParams.backupName);
            if (this.pendingOverlayRender != null) {
                this.overlayRender = this.pendingOverlayRender;
            }
            this.pendingRenderManager = null;
            this.pendingOverlayRender = null;
        } else {
            // Removing an earlier switch message means that, after rapid calls, only the latest
            // delayed message stays queued.
            if (this.handler.hasMessages(1)) {
                this.handler.removeMessages(1);
            }
            DynamicRenderManager dynamicRenderManager = this.currentRenderManager;
            boolean sameScene = false;
            if (dynamicRenderManager != null && this.pendingRenderManager != null) {
                BackgroundEffectParams currentParams = dynamicRenderManager.renderParams;
                BackgroundEffectParams pendingParams = this.pendingRenderManager.renderParams;
                // The comparison reads the params objects that the two managers hold; the current
                // manager fades out only when background, time period or level differ, or when
                // either params is null.
                sameScene = currentParams != null && pendingParams != null && currentParams.background == pendingParams.background
                        && currentParams.timePeriod == pendingParams.timePeriod && currentParams.level == pendingParams.level;
            }
            if (this.currentRenderManager != null && !sameScene) {
                this.currentRenderManager.fadeOut();
            }
            DynamicRenderManager dynamicRenderManager2 = this.overlayRender;
            boolean sameOverlay = false;
            if (dynamicRenderManager2 != null) {
                DynamicRenderManager dynamicRenderManager3 = this.pendingOverlayRender;
                if (dynamicRenderManager3 != null) {
                    BackgroundEffectParams overlayParams = dynamicRenderManager2.renderParams;
                    BackgroundEffectParams pendingOverlayParams = dynamicRenderManager3.renderParams;
                    sameOverlay = overlayParams != null && pendingOverlayParams != null && overlayParams.background == pendingOverlayParams.background
                            && overlayParams.timePeriod == pendingOverlayParams.timePeriod && overlayParams.level == pendingOverlayParams.level;
                }
            }
            // sameOverlay is false whenever no overlay is staged, so an existing overlay fades out
            // when the new scene has none, provided the current manager is a
            // BaseWeatherRenderManager.
            if (dynamicRenderManager2 != null && (this.currentRenderManager instanceof BaseWeatherRenderManager) && !sameOverlay) {
                this.overlayRender.fadeOut();
            }
            // The switch is delivered 350 ms later with the new time period in arg1, giving the
            // fades started above time to run.
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.arg1 = newTimePeriod;
            obtainMessage.what = 1;
            this.handler.sendMessageDelayed(obtainMessage, 350L);
        }
        // The gradient quad fades separately from the managers: the targets go into the new*
        // fields, and onDrawFrame commits them once the fade ends.
        QuadBuffers quadBuffers = this.globalBackgroundRender;
        if (quadBuffers != null) {
            StringBuilder builder = new StringBuilder("updateBackground mNewBackGround");
            StringHelper.appendFourFields(builder, quadBuffers.newBackground, "->", newBackground, ", timePeriod =");
            StringHelper.appendFourFields(builder, quadBuffers.timePeriod, "->", newTimePeriod, ", level =");
            StringHelper.appendFourFields(builder, quadBuffers.level, "->", newLevel, ",this@ ");
            WeatherLog.log("GlobalBackgroundRender", builder.append(quadBuffers.hashCode()).toString());
            // The same debug time-period override as in createRenderManager, here guarded against
            // a value that is not a number.
            if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
                String systemProperty = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
                if (!TextUtils.isEmpty(systemProperty)) {
                    try {
                        newTimePeriod = Integer.parseInt(systemProperty);
                    } catch (NumberFormatException e) {
                        WeatherLog.error("GlobalBackgroundRender", "testDomain loadTexture error:" + e.getMessage());
                    }
                }
            }
            quadBuffers.newBackground = newBackground;
            quadBuffers.newTimePeriod = newTimePeriod;
            quadBuffers.newLevel = newLevel;
            // Restarting sets the counter to 0 and leaves the committed values alone, so a change
            // made during a fade replaces the target, and the fade runs again from whatever was
            // last committed.
            quadBuffers.fadeDuration = 0;
            quadBuffers.isFading = true;
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
        // 16640 clears both the colour and the depth buffer.
        GLES20.glClear(16640);
        QuadBuffers quadBuffers = this.globalBackgroundRender;
        if (quadBuffers != null) {
            // The counter grows by frameInterval on each frame. At 33, the 11th frame gives 363
            // and an alpha of about 0.52; once it passes 700, the new values are committed, the
            // alpha is fixed at 1 and the same frame draws in a single pass.
            if (quadBuffers.isFading) {
                int fadeDuration = quadBuffers.fadeDuration + quadBuffers.frameInterval;
                quadBuffers.fadeDuration = fadeDuration;
                if (fadeDuration > 700) {
                    quadBuffers.isFading = false;
                    quadBuffers.alphaValue = 1.0f;
                    quadBuffers.timePeriod = quadBuffers.newTimePeriod;
                    quadBuffers.background = quadBuffers.newBackground;
                    quadBuffers.level = quadBuffers.newLevel;
                } else {
                    quadBuffers.alphaValue = Math.min(fadeDuration / 700.0f, 1.0f);
                }
                WeatherLog.debug("GlobalBackgroundRender", "mFadeDuration= " + quadBuffers.fadeDuration + "alphaValue = " + quadBuffers.alphaValue);
            }
            // 3042 is GL_BLEND, and the function is GL_ONE with GL_ONE_MINUS_SRC_ALPHA, which
            // blends output whose colour is already multiplied by alpha.
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glUseProgram(quadBuffers.program);
            GLES30.glBindVertexArray(quadBuffers.vao[0]);
            GLES20.glUniform1i(quadBuffers.levelLocation, quadBuffers.level);
            // The device type goes both to the shader and to the palette lookup, so both draw
            // passes below use the same device palette.
            int deviceType = quadBuffers.screenMode;
            GLES20.glUniform1i(quadBuffers.deviceTypeLocation, deviceType);
            GLES20.glUniform1i(quadBuffers.overseaLocation, WeatherUtils.overseas ? 1 : 0);
            WeatherPalette palette = quadBuffers.bufferHolder;
            // Steady state: one draw with the committed scene's palette and uniforms. 4 is
            // GL_TRIANGLES and 5125 is GL_UNSIGNED_INT, matching the int index buffer.
            if (!quadBuffers.isFading) {
                palette.update(quadBuffers.background, quadBuffers.timePeriod, quadBuffers.level, deviceType);
                GLES20.glUniform4fv(quadBuffers.colors6Location, 6, palette.colors6, 0);
                GLES20.glUniform4fv(quadBuffers.colors7Location, 7, palette.colors7, 0);
                GLES20.glUniform1i(quadBuffers.colorFlagLocation, palette.colorFlag);
                GLES20.glUniform1i(quadBuffers.backgroundLocation, quadBuffers.background);
                GLES20.glUniform1i(quadBuffers.timePeriodLocation, quadBuffers.timePeriod);
                GLES20.glUniform1i(quadBuffers.levelLocation, quadBuffers.level);
                GLES20.glUniform1f(quadBuffers.alphaLocation, quadBuffers.alphaValue);
                GLES20.glDrawElements(4, quadBuffers.triangleCount * 3, 5125, 0);
            }
            // The old scene is drawn at 1 − alpha and then the new scene at alpha; at a counter of
            // 350 both are drawn at 0.5, because the palette is reloaded between the two draws.
            if (quadBuffers.isFading) {
                // Cross-fade: the old background fades out while the new one fades in.
                palette.update(quadBuffers.background, quadBuffers.timePeriod, quadBuffers.level, deviceType);
                GLES20.glUniform4fv(quadBuffers.colors6Location, 6, palette.colors6, 0);
                GLES20.glUniform4fv(quadBuffers.colors7Location, 7, palette.colors7, 0);
                GLES20.glUniform1i(quadBuffers.colorFlagLocation, palette.colorFlag);
                GLES20.glUniform1i(quadBuffers.backgroundLocation, quadBuffers.background);
                GLES20.glUniform1i(quadBuffers.timePeriodLocation, quadBuffers.timePeriod);
                GLES20.glUniform1i(quadBuffers.levelLocation, quadBuffers.level);
                GLES20.glUniform1f(quadBuffers.alphaLocation, 1.0f - quadBuffers.alphaValue);
                GLES20.glDrawElements(4, quadBuffers.triangleCount * 3, 5125, 0);
                palette.update(quadBuffers.newBackground, quadBuffers.newTimePeriod, quadBuffers.newLevel, deviceType);
                GLES20.glUniform4fv(quadBuffers.colors6Location, 6, palette.colors6, 0);
                GLES20.glUniform4fv(quadBuffers.colors7Location, 7, palette.colors7, 0);
                GLES20.glUniform1i(quadBuffers.colorFlagLocation, palette.colorFlag);
                GLES20.glUniform1i(quadBuffers.backgroundLocation, quadBuffers.newBackground);
                GLES20.glUniform1i(quadBuffers.timePeriodLocation, quadBuffers.newTimePeriod);
                GLES20.glUniform1i(quadBuffers.levelLocation, quadBuffers.newLevel);
                GLES20.glUniform1f(quadBuffers.alphaLocation, quadBuffers.alphaValue);
                GLES20.glDrawElements(4, quadBuffers.triangleCount * 3, 5125, 0);
            }
            // Unbinding the vertex array and buffers keeps the quad's bindings from leaking into
            // the manager draws that follow.
            GLES30.glBindVertexArray(0);
            GLES20.glBindBuffer(34962, 0);
            GLES20.glBindBuffer(34963, 0);
        }
        // Draw order sets the layering: gradient first, then the scene, then the overlay on top.
        if (this.currentRenderManager != null) {
            this.currentRenderManager.onDrawFrame(gl10);
        }
        BaseWeatherRenderManager baseWeatherRenderManager = this.overlayRender;
        if (baseWeatherRenderManager != null) {
            baseWeatherRenderManager.onDrawFrame(gl10);
        }
        if (this.currentRenderManager != null && this.currentRenderManager.frameCount == 1 && this.dataHolder != null
                && this.currentRenderManager.renderParams != null) {
            this.dataHolder.getClass();
        }
    }

    /**
     * Records the size, sets the viewport and an orthographic projection centred on the origin in
     * shared MatrixStack matrices, and then resizes the current and overlay managers.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        WeatherLog.debug("RootRender", "onSurfaceChanged width=" + width + " height=" + height + "  " + this);
        ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState((WeatherDynamicActivity) this.context);
        Context context = this.context;
        boolean adjustViewport = false;
        // Full screen adjusts only in multi-window mode; a screen that is not large always
        // adjusts; a large screen adjusts in picture mode or when docked right or bottom, and
        // otherwise only in multi-window mode.
        if (context instanceof WeatherDynamicActivity) {
            if (windowState == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN) {
                String deviceType = DeviceUtils.getDeviceType();
                adjustViewport = WeatherUtils.isInMultiWindow((Activity) this.context);
            } else if (!WeatherUtils.isLargeScreen(context) || WeatherUtils.isLargeScreen(this.context)
                    && (windowState == ActivityWindowUtils.ActivityWindowState.PICTURE_MODE
                    || ActivityWindowUtils.isDockedRightOrBottom((Activity) this.context))) {
                adjustViewport = true;
            } else {
                adjustViewport = WeatherUtils.isInMultiWindow((Activity) this.context);
            }
        }
        // With a real screen height of 2400 and a surface height of 1600, the viewport starts at y
        // = -800 and is 2400 high, so its lowest 800 pixels fall below the surface edge and the
        // scene keeps full-screen proportions.
        if (adjustViewport) {
            // Viewport and projection span the real screen height, shifted so the surface shows its bottom part.
            WeatherUtils.getInstance();
            int screenRealHeight = WeatherUtils.getRealScreenHeight(this.context);
            Matrix.orthoM(MatrixStack.projectionMatrix, 0, -width / 2.0f, width / 2.0f, -screenRealHeight / 2.0f, screenRealHeight / 2.0f, -1.0f, 1.0f);
            MatrixStack.updateMatrix();
            int viewportY = -(screenRealHeight - height);
            GLES20.glViewport(0, viewportY, width, screenRealHeight);
            StringBuilder builder = new StringBuilder("onSurfaceChanged \u8c03\u6574\u89c6\u53e3\u548c\u6295\u5f71\u77e9\u9635");
            StringHelper.appendFourFields(builder, viewportY, " width:", width, " screenRealHeight:");
            WeatherLog.info("RootRender", builder.append(screenRealHeight).toString());
        } else {
            // Otherwise the viewport and the projection both match the surface exactly, in pixel
            // units with x running from -width/2 to width/2.
            GLES20.glViewport(0, 0, width, height);
            WeatherLog.info("RootRender", "onSurfaceChanged \u672a\u8c03\u6574\u89c6\u53e3 width:" + width + " Height:" + height);
            Matrix.orthoM(MatrixStack.projectionMatrix, 0, -width / 2.0f, width / 2.0f, -height / 2.0f, height / 2.0f, -1.0f, 1.0f);
            MatrixStack.updateMatrix();
        }
        // Managers receive the surface size, not the enlarged viewport height.
        if (this.currentRenderManager != null) {
            this.currentRenderManager.onSurfaceChanged(gl10, width, height);
        }
        BaseWeatherRenderManager baseWeatherRenderManager = this.overlayRender;
        if (baseWeatherRenderManager != null) {
            baseWeatherRenderManager.onSurfaceChanged(gl10, width, height);
        }
    }

    /**
     * Runs each time a GL context is created. It rebuilds the managers from the stored selectors
     * and promotes them at once, with no fade.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        WeatherLog.info("RootRender", "onSurfaceCreated");
        // The clear colour is fully transparent, so wherever nothing is drawn the view behind the
        // surface shows through.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        createRenderManager(this.background, this.timePeriod, this.level, this.backgroundEffectParams);
        DynamicRenderManager dynamicRenderManager = this.pendingRenderManager;
        if (dynamicRenderManager != null) {
            this.currentRenderManager = dynamicRenderManager;
            this.pendingRenderManager = null;
        }
        // The previous overlay is replaced only when a new one was staged; otherwise overlayRender
        // keeps its earlier value.
        BaseWeatherRenderManager baseWeatherRenderManager = this.pendingOverlayRender;
        if (baseWeatherRenderManager != null) {
            this.overlayRender = baseWeatherRenderManager;
            this.pendingOverlayRender = null;
        }
        if (WeatherUtils.isLargeScreen(this.context) && WeatherUtils.isInMultiWindow((Activity) this.context) && ActivityWindowUtils.getWindowState((WeatherDynamicActivity) this.context) != ActivityWindowUtils.ActivityWindowState.PICTURE_MODE && !ActivityWindowUtils.isDockedRightOrBottom((Activity) this.context)) {
            WeatherUtils.getInstance();
            WeatherUtils.getWindowHeight(this.context);
        } else {
            WeatherUtils.getInstance();
            WeatherUtils.getRealScreenHeight(this.context);
        }
        WeatherDataHolder weatherDataHolder = this.dataHolder;
        if (weatherDataHolder != null) {
            weatherDataHolder.getClass();
        }
    }
}
