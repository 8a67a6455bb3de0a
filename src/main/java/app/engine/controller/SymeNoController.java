/*
 * Drives the per-frame update and draw of the engine. The constructor picks which loop objects to
 * create from the debug options, and each loop it creates gets this controller as its render
 * surface. updateFrame turns the time since lastUpdateNanos into seconds and runs the pre-update
 * queue, the update handler list and the scene in that order. drawFrame may run that update first,
 * then runs the draw handlers, locks a canvas, wraps the scene draw in a batch begin and end, and
 * posts the canvas. start must run first, because updates and touches check the running flag, and
 * every frame step throws once destroyed is set.
 */
package app.engine.controller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.oriengine.handler.AbsUpdateController;
import com.vivo.oriengine.handler.DrawHandlerList;
import com.vivo.oriengine.handler.EngineUpdateController;
import com.vivo.oriengine.handler.UpdateHandlerList;
import com.vivo.oriengine.render.common.JointState;
import com.vivo.oriengine.utils.exception.EngineDestroyedException;
import com.vivo.symeno.view.GLTextureView;
import com.vivo.symeno.view.SymeNoSurfaceView;

import com.vivo.symeno.view.RenderSurface;

import app.render.RootLayer;

import app.render.update.CalculateLoop;
import app.render.update.CanvasDrawLoop;
import app.render.update.EngineLoop;
import app.render.update.GlDrawLoop;
import app.render.update.UpdateLoop;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import physics.draw.DebugDraw;
import physics.draw.ShapeDrawer;

import pager.StringHelper;
import debug.TraceUtil;
import adbase.AppUiUtils;
import frame.FrameManager;
import app.frame2.RunnableQueue;
import symeno.option.DebugOptions;
import app.webp.WebpDrawState;
import com.vivo.symeno.utils.pool.GenericPool;
import com.vivo.oriengine.render.canvas.CanvasDebugDraw;
import com.vivo.oriengine.render.opengl.BatchDrawer;
import com.vivo.symeno.entity.Sprite;

/**
 * 控制OriEngine中每帧更新和绘制的类
 */
public final class SymeNoController implements SensorEventListener, View.OnTouchListener {
    public final DrawHandlerList drawHandlerList;//渲染处理列表
    public final UpdateHandlerList updateHandlerList;//更新处理列表
    /**
     * Runnables run before updateHandlerList on each updateFrame, with the same elapsed seconds.
     */
    public final RunnableQueue preUpdateHandlers;
    /**
     * Run at the start of drawFrame with 0 seconds elapsed, and only when looperType is 1.
     */
    public final RunnableQueue updateHandlers;
    /**
     * Set by start; while false, updateFrame does not advance time and the sensor and touch
     * callbacks ignore their events.
     */
    public final AtomicBoolean running;//运行状态
    /**
     * Once true, checkNotDestroyed makes drawFrame and updateFrame throw EngineDestroyedException.
     */
    public final AtomicBoolean destroyed;//销毁状态
    /**
     * Each method reads this into a local first, so one step keeps using the same scene even if
     * the field changes during it.
     */
    public RootLayer scene;//场景
    /**
     * drawFrame casts this to SymeNoSurfaceView, so any non-null value must be of that type.
     */
    public RenderSurface surface;//绘制表面
    public GLSurfaceView glSurfaceView;
    public GLTextureView glTextureView;
    /**
     * Holds the debug draw that drawFrame batches through and the joint transform that onTouch
     * uses to map screen points.
     */
    public final ShapeDrawer renderManager;
    //更新处理器
    public CanvasDrawLoop drawController;      //纯canvas的更新处理器
    /**
     * Created only when looperType is not 2; otherwise it stays null.
     */
    public EngineLoop engineDrawController;    //合并更新和canvas/gl渲染的更新处理器
    /**
     * Created only when looperType is 2, debug draw is on and a GL view is used.
     */
    public GlDrawLoop glDrawController;        //纯gl的更新处理器
    /**
     * Created only when looperType is 2.
     */
    public CalculateLoop calcController;       //计算更新处理器
    public final DebugOptions config;          //配置对象
    //时间
    public long lastUpdateNanos;               //上一次更新的时间(纳秒)

    /**
     * Sets up exactly one loop layout. looperType 2 gives a calculate loop plus, if debug draw is
     * on, a separate canvas or GL draw loop; any other value gives a single EngineLoop set to GL
     * draw, canvas draw or no draw. Example: looperType 1, debugDrawEnabled true and useGlView
     * false give an EngineLoop with UPDATE_DRAW_CANVAS and leave all other loop fields null.
     */
    public SymeNoController(DebugOptions options) {
        this.preUpdateHandlers = new RunnableQueue();
        this.updateHandlers = new RunnableQueue();
        this.updateHandlerList = new UpdateHandlerList(8);//更新管理器
        this.drawHandlerList = new DrawHandlerList(4);//渲染管理器
        this.running = new AtomicBoolean(false);//是否运行中
        this.destroyed = new AtomicBoolean(false);//是否已经销毁
        this.renderManager = new ShapeDrawer();
        this.config = options;//配置参数
        if (options.looperType == 2) {
            calcController = new CalculateLoop(AbsUpdateController.UpdateBehavior.UPDATE_CALCULATE);
            // The calculate loop is bound to this controller whether or not a draw loop exists;
            // joinThread clears this binding again.
            calcController.renderSurface = this;//绑定控制器
            if (options.debugDrawEnabled) {
                if (!options.useGlView) {
                    drawController = new CanvasDrawLoop(AbsUpdateController.UpdateBehavior.UPDATE_DRAW, "DrawController");
                    drawController.renderSurface = this;//绑定控制器
                } else {
                    glDrawController = new GlDrawLoop(AbsUpdateController.UpdateBehavior.UPDATE_DRAW, "GLDrawController");
                    glDrawController.renderSurface = this;//绑定控制器
                }
            }
        } else {
            if (options.debugDrawEnabled) {
                if (options.useGlView) {
                    engineDrawController = new EngineLoop(EngineUpdateController.EngineDrawBehavior.UPDATE_DRAW_GL);
                } else {
                    engineDrawController = new EngineLoop(EngineUpdateController.EngineDrawBehavior.UPDATE_DRAW_CANVAS);
                }
            } else {
                engineDrawController = new EngineLoop(EngineUpdateController.EngineDrawBehavior.UPDATE_NO_DRAW);
            }
            engineDrawController.renderSurface = this;//绑定控制器
        }
    }

    /**
     * 静态工具，阻塞等待线程关闭
     */
    public static void joinThread(UpdateLoop updateController, String preText) {
        // Stops the loop and waits up to 500 ms for its thread. If the loop used vsync, it is
        // removed from the shared frame listener list, and the ticker stops when no listeners
        // remain. A null controller is ignored.
        if (updateController != null) {
            try {
                updateController.stop();
                Thread loopThread = updateController.loopThread;
                if (loopThread != null) {
                    loopThread.join(500L);//阻塞等待线程结束
                }
                // The shared ticker stops only when this was the last listener, so other vsync
                // loops keep getting frames.
                if (updateController.vsyncEnabled) {
                    CopyOnWriteArrayList list = FrameManager.getInstance().listeners;//帧回调列表
                    list.remove(updateController);// 这里把自身去除
                    if (list.size() <= 0) {//需要关闭帧回调
                        FrameManager.getTicker().stop();
                    }
                }
                // Logged when the wait was not interrupted; the join can time out and leave the
                // thread still alive.
                AppUiUtils.logDebug("EngineTest", preText.concat(".join()"));
            } catch (final InterruptedException e) {
                AppUiUtils.logException("EngineTest", "can not join ".concat(preText), e);
                Thread.currentThread().interrupt();//请求中断
                Thread loopThread = updateController.loopThread;
                if (loopThread != null) {
                    loopThread.interrupt();//请求中断
                }
                if (updateController.vsyncEnabled) {
                    CopyOnWriteArrayList list = FrameManager.getInstance().listeners;//帧回调列表
                    list.remove(updateController);// 这里把自身去除
                    if (list.size() <= 0) {//需要关闭帧回调
                        FrameManager.getTicker().stop();
                    }
                }
            } finally {
                //解除与控制器的绑定
                updateController.renderSurface = null;
            }
        }
    }

    /**
     * 进行绘制,用于外部调用
     */
    public final void drawFrame() throws EngineDestroyedException {
        // With debug draw off nothing runs, not even the destroyed check or the looperType 1
        // update.
        if (!config.debugDrawEnabled) {//未开启绘制则直接返回
            return;
        }
        checkNotDestroyed();
        TraceUtil.beginSection("engDrawFrame");
        // In looperType 1 the draw call also drives the update: updateHandlers runs with 0
        // seconds, then updateFrame measures the real elapsed time.
        if (config.looperType == 1) {
            TraceUtil.beginSection("onUpdateFrame");
            updateHandlers.onUpdate(0.0F);
            updateFrame();
            TraceUtil.endSection();
        }
        {
            TraceUtil.beginSection("updateRenderManager");
            DebugDraw debugDraw = renderManager.debugDraw;
            debugDraw.getClass();
            TraceUtil.endSection();
        }
        {
            TraceUtil.beginSection("onUpdateDrawHandlers");
            drawHandlerList.onDraw();
            TraceUtil.endSection();
        }
        {
            TraceUtil.beginSection("onDrawScene");
            RenderSurface renderSurface = surface;
            // The canvas is locked only when the surface reports it is ready. The locked canvas is
            // stored on the view and handed to a canvas debug draw so scene drawing goes to it; if
            // lockCanvas returns null, nothing is cleared.
            if (renderSurface != null) {//起画前锁定画布
                SymeNoSurfaceView view = (SymeNoSurfaceView) renderSurface;
                if (view.surfaceReady) {
                    Canvas canvas = view.holder.lockCanvas();
                    view.canvas = canvas;
                    if (canvas != null) {
                        canvas.drawColor(Color.BLACK);
                        DebugDraw debugDraw = view.engine.renderManager.debugDraw;
                        if (debugDraw instanceof CanvasDebugDraw) {
                            ((CanvasDebugDraw) debugDraw).canvas = view.canvas;
                        }
                    }
                }
            }
            // The batch drawer is cached in glRender on first use when debugDraw is a BatchDrawer,
            // and this begin pairs with the end below around the scene draw. If debugDraw is not a
            // BatchDrawer, neither step runs.
            if (renderManager.glRender == null) {//懒加载
                if (renderManager.debugDraw instanceof BatchDrawer) {
                    renderManager.glRender = (BatchDrawer) renderManager.debugDraw;
                    renderManager.glRender.batch.begin();
                }
            } else {
                renderManager.glRender.batch.begin();
            }
            // The scene draws between batch begin and end, and while the canvas is locked.
            Sprite scene = this.scene;
            if (scene != null) {
                scene.onDraw();//绘制场景
            }
            if (renderManager.glRender == null) {//懒加载
                if (renderManager.debugDraw instanceof BatchDrawer) {
                    renderManager.glRender = (BatchDrawer) renderManager.debugDraw;
                    renderManager.glRender.batch.end();
                }
            } else {
                renderManager.glRender.batch.end();
            }
            // surface is read again, and the canvas stored by the lock step is posted only if one
            // was locked.
            renderSurface = surface;
            if (renderSurface != null) {//起画后提交画布
                SymeNoSurfaceView view = (SymeNoSurfaceView) renderSurface;
                Canvas lockedCanvas = view.canvas;
                if (lockedCanvas != null) {
                    view.holder.unlockCanvasAndPost(lockedCanvas);
                }
            }
            TraceUtil.endSection();
        }
        // Checked again after drawing, so a destruction that happens during the frame is reported
        // to the caller.
        checkNotDestroyed();
        TraceUtil.endSection();
    }

    /**
     * 更新
     */
    public final void updateFrame() throws EngineDestroyedException {
        // When not running, only the destroyed check runs and lastUpdateNanos stays as it was, so
        // the first update after start measures from the time start recorded.
        if (running.get()) { //如果正在运行
            long prevNanos = lastUpdateNanos;
            //经过的纳秒数
            long timePassed = System.nanoTime() - prevNanos;
            boolean traceEnabled = TraceUtil.traceEnabled;
            checkNotDestroyed();
            TraceUtil.beginSection("onUpdate");
            // Example: timePassed of 16,666,667 ns gives about 0.0167 s.
            float pSecondsElapsed = timePassed * 1e-09F;//纳秒转换为秒，即流逝时间
            // This equals the nanoTime just read, so the next frame's delta is measured from this
            // read.
            lastUpdateNanos = prevNanos + timePassed;
            {
                TraceUtil.beginSection("onUpdateUpdateHandlers");
                // All three steps get the same elapsed seconds: the pre-update queue, then the
                // handler list, then the scene.
                this.preUpdateHandlers.onUpdate(pSecondsElapsed);
                //更新处理列表
                this.updateHandlerList.onUpdate(pSecondsElapsed);
                TraceUtil.endSection();
            }
            {
                TraceUtil.beginSection("onUpdateScene");
                //场景更新
                RootLayer scene = this.scene;
                if (scene != null) {
                    scene.update(pSecondsElapsed);
                }
                TraceUtil.endSection();
            }
            TraceUtil.endSection();
            checkNotDestroyed();
        } else {
            checkNotDestroyed();
        }
    }

    /**
     * 启动
     */
    public final synchronized void start() {
        // Calls made while already running change nothing. lastUpdateNanos is reset only when
        // switching to running, so time spent stopped is not counted in the first update.
        if (!running.get()) {
            lastUpdateNanos = System.nanoTime();//记录当前时间
            running.set(true);
        }
    }

    /**
     * Called at the start and end of frame steps; it throws rather than returning a flag, so
     * callers leave the whole frame.
     */
    public final void checkNotDestroyed() throws EngineDestroyedException {
        if (destroyed.get()) {
            throw new EngineDestroyedException();//引擎被销毁
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // While running, accelerometer changes are accepted and ignored, and any other sensor type
        // throws IllegalArgumentException with the type in its message. When not running, nothing
        // is checked.
        if (running.get()) {
            int type = sensor.getType();
            switch (type) {
                case Sensor.TYPE_ACCELEROMETER:
                    break;
                default:
                    throw new IllegalArgumentException(StringHelper.concatWithInt("Unexpected Sensor of Type: '", type, "'."));
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Follows the same rule as onAccuracyChanged, applied to the event's sensor.
        if (running.get()) {
            int type = sensorEvent.sensor.getType();
            switch (type) {
                case Sensor.TYPE_ACCELEROMETER:
                    break;
                default:
                    throw new IllegalArgumentException(StringHelper.concatWithInt("Unexpected Sensor of Type: '", type, "'."));
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returns true only while running. The touch position and action are copied into a pooled
        // WebpDrawState, converted to scene coordinates and tested against the scene's children;
        // the state then goes back to the pool.
        if (running.get()) {
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            MotionEvent.obtain(event).recycle();
            //从对象池中取出触摸状态对象，池空时按需扩充
            GenericPool pool = WebpDrawState.defaults;
            Object pooled;
            // A free entry is taken from the end of pool.available. If it is empty, and growth is not
            // 1 and capacity is not 0, up to min(growth, capacity - size) new states are added before
            // taking one. Otherwise a single state is allocated. unrecycledCount is incremented on
            // every obtain.
            synchronized (pool) {
                if ((pool.available).size() > 0) {
                    ArrayList available = pool.available;
                    pooled = available.remove(available.size() - 1);
                } else {
                    int growth = pool.growth;
                    if (growth != 1 && pool.capacity != 0) {
                        synchronized (pool) {
                            ArrayList available = pool.available;
                            int free = pool.capacity - available.size();
                            // Example: growth 4 and capacity 10 with nothing available give free
                            // 10, so 4 states are added, one is taken and 3 stay available.
                            for (int n = (growth >= free ? free : growth) - 1; n >= 0; n--) {
                                available.add(new WebpDrawState());
                            }
                        }
                        ArrayList available = pool.available;
                        pooled = available.remove(available.size() - 1);
                    } else {
                        pooled = new WebpDrawState();
                    }
                    // The exhaustion message is logged only when both debug flags are on.
                    if (TraceUtil.debugEnabled) {
                        String message = GenericPool.class.getName() + "<"
                                + pooled.getClass().getSimpleName() + "> was exhausted, with " + pool.unrecycledCount
                                + " item not yet recycled. Allocated " + pool.growth + " more.";
                        if (TraceUtil.engineDebugEnabled) {
                            Log.v("SymeNo_GenericPool", message);
                        }
                    }
                }
                // Decremented again when this method returns the state to the pool below.
                pool.unrecycledCount++;
            }
            WebpDrawState obtain = (WebpDrawState) pooled;
            obtain.positionX = x;
            obtain.positionY = y;
            // The action code is stored in count and is read back only for the debug log below.
            obtain.count = action;
            //应用到场景上，这个是屏幕坐标，转绘制坐标，交给场景去依次分发
            RootLayer scene = this.scene;
            JointState state = renderManager.jointState;
            state.getClass();
            float xD = obtain.positionX;
            float yD = obtain.positionY;
            // Screen to scene: divide by the transform's x or y scale, then add the offset.
            // Example: x 200, scale 2 and offset 10 give 110.
            obtain.positionX = state.transform.offset.x + xD / state.transform.matrix.ex.x;
            obtain.positionY = state.transform.offset.y + yD / state.transform.matrix.ey.y;
            if (scene != null) {
                int i;
                AppUiUtils.logDebug("SceneTouch", "onSceneTouchEvent: " + obtain.count);
                float pTouchAreaLocalX = obtain.positionX;
                float pTouchAreaLocalY = obtain.positionY;
                //场景触摸事件处理
                ArrayList children = scene.children;
                if (children != null) {
                    int childCount = children.size();//先取得子层
                    if (childCount > 0) {
                        float[] touchPoint = Sprite.tmpPoint;
                        // Initialized scenes test children from index 0 forward, other scenes from
                        // the last child back. Each child that contains the point gets it mapped
                        // into its local space in the shared Sprite.tmpPoint buffer, which the
                        // next hit overwrites.
                        if (scene.initialized) {
                            for (i = 0; i < childCount; ++i) {
                                final Sprite child = (Sprite) children.get(i);
                                if (child.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {//如果在当前区域
                                    touchPoint[0] = pTouchAreaLocalX;
                                    touchPoint[1] = pTouchAreaLocalY;
                                    child.getTransform().mapToLocal(touchPoint);//借用临时变量将触摸位置转换为当前区域内的位置
                                }
                            }
                        } else {
                            //倒序遍历
                            for (i = childCount - 1; i >= 0; --i) {
                                final Sprite child = (Sprite) children.get(i);
                                if (child.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {//如果在当前区域
                                    touchPoint[0] = pTouchAreaLocalX;
                                    touchPoint[1] = pTouchAreaLocalY;
                                    child.getTransform().mapToLocal(touchPoint);//借用临时变量将触摸位置转换为当前区域内的位置
                                }
                            }
                        }
                    }
                }
            }
            //触摸状态对象用完后放回对象池
            synchronized (pool) {
                // The state returns to the pool on every running path, and its fields are not
                // reset here; onTouch sets x, y and count after each obtain.
                pool.available.add(obtain);
                pool.unrecycledCount--;
            }
            return true;
        }
        return false;
    }
}
