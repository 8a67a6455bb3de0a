/*
 * Collects frame-rate samples during a slide and turns them into one report when stopTracing is
 * called. FrameMetricsListener fills fpsRecords and the frame counters while tracing is true.
 * stopTracing clears that flag, counts samples below targetFps, and works out the drop percentage
 * and the time since startTime. It then sends a SlideFpsEvent, subject to a per-scene cap, and
 * fpsRecords is locked around each access because the listener also writes it.
 */
package com.quadedor.news.report.trace;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import app.common.KNLog;
import app.news.report.ReportSender;

/**
 * 分发滑动帧率统计类
 */
public final class SlideFpsTracer {

    private static final String TAG = "KNSlideTracer";

    private static final String SLIDE_FPS_ID = "00266|203";

    private static final int MAX_SAMPLE_COUNT_PER_SCENE = 10;

    public static volatile SlideFpsTracer instance;

    // 开始采样的时间戳（ms）
    public long startTime;

    // 总耗时
    public long frameTimeSum = 0L;

    // 帧计数
    public long frameCount = 0L;

    // 上一个采样点时的帧耗时之和
    public long lastSampleTime = 0L;

    // 上一个采样点时的帧计数
    public long lastSampleFrames = 0L;

    // 目标帧率
    public float targetFps = 0F;

    // 刷新周期（ns）
    public float refreshPeriod = 0F;

    // 采样间隔时间（ms）
    public long intervalMs;

    // 当前是否正在采样
    public boolean tracing = false;

    // 采样点计数
    public int sampleIndex;

    // 采样点-帧率记录器
    public final SparseIntArray fpsRecords = new SparseIntArray();

    // 采样页面名称
    public String scene;

    // 页面弱引用（防止页面已被销毁）
    public WeakReference pageRef;

    public final SparseArray sceneNames = new SparseArray<>();

    /**
     * 每个页面的上报次数，最多上报10次
     */
    public final HashMap sceneReportCounts = new HashMap<>();

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * published instance visible to other threads.
     */
    public static SlideFpsTracer getInstance() {
        if (instance == null) {
            synchronized (SlideFpsTracer.class) {
                if (instance == null) {
                    instance = new SlideFpsTracer();
                }
            }
        }
        return instance;
    }

    /**
     * 结束统计
     */
    public final void stopTracing() {
        tracing = false;
        // 总计采样点数
        int totalSamples = fpsRecords.size();
        // With no samples there is nothing to report, and the per-scene count is left untouched.
        if (totalSamples <= 0) {
            return;
        }
        // 上报前检查一下上报逻辑
        if (sceneReportCounts.containsKey(scene)) {
            Integer count = (Integer) sceneReportCounts.get(scene);
            if (count != null) {
                // Once a scene has 10 reports, later slides in it are dropped before anything is
                // computed; otherwise the count is raised before the report is built.
                if (count >= MAX_SAMPLE_COUNT_PER_SCENE) {
                    return;
                } else {
                    sceneReportCounts.put(scene, count + 1);
                }
            }
        } else {
            sceneReportCounts.put(scene, 1);
        }

        // Example: 8 samples with targetFps 60 and values 60,60,58,60,45,60,60,59 give 3 drops and
        // the rate string "37.50".
        int dropFrameCount = 0; // 掉帧总数

        // 记录掉帧点
        for (int i = 0; i < totalSamples; i++) {
            int curFps = 0;
            // 获取当前采样点帧率
            synchronized (fpsRecords) {
                // Reads by position; the keys are sample indexes, so their order does not change
                // the count.
                curFps = fpsRecords.get(fpsRecords.keyAt(i));
            }
            // 帧率低于期望帧率时才算作一个掉帧点
            if (curFps < (int) targetFps) {
                dropFrameCount += 1;
            }
        }

        // 计算掉帧率，保留两位小数点（×100）
        String dropRateString = String.format(Locale.US, "%.2f", dropFrameCount * 1F / totalSamples * 100);
        // 计算滑动总耗时
        long costMs = System.currentTimeMillis() - startTime;

        // 滑动页面
        KNLog.logDebugFormat(TAG,
                "stopTracing total: %s, drop: %s, rate: %s%%, cost: %sms --> %s in %s",
                totalSamples, dropFrameCount, dropRateString,
                costMs, scene, pageRef.get());

        KNSlideTracer$SlideFpsEvent event = new KNSlideTracer$SlideFpsEvent(0);
        // The target rate is truncated to an int, the same value the drop test compares against.
        event.fps = String.valueOf((int) targetFps);
        event.fpsAll = String.valueOf(totalSamples);
        event.fpsDrop = String.valueOf(dropFrameCount);
        event.perDrop = dropRateString;
        event.slideCost = String.valueOf(costMs);

        // 获取分入口
        int slideScene = -1;
        // Only the five known scene names map to a code; for a null, empty or unknown scene,
        // slideScene stays -1 and event.slideScene is left null.
        if (!TextUtils.isEmpty(scene)) {
            switch (scene) {
                case "scene_feeds":
                    slideScene = 1;
                    break;
                case "scene_topic":
                    slideScene = 4;
                    break;
                case "scene_comment":
                    slideScene = 3;
                    break;
                case "scene_double":
                    slideScene = 6;
                    break;
                case "scene_uploader":
                    slideScene = 2;
                    break;
                default:
                    slideScene = -1;
                    break;
            }
        }
        if (slideScene > 0) {
            event.slideScene = String.valueOf(slideScene);
        }

        ReportSender.reportEventAsync(event, SLIDE_FPS_ID);

        // 清空帧率记录器
        synchronized (fpsRecords) {
            // Emptying the samples gives the next slide a fresh record; this method leaves the
            // frame counters and sampleIndex as they are.
            fpsRecords.clear();
        }
    }
}
