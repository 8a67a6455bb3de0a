/*
 * Turns the window's per-frame timing into periodic frame-rate samples on a shared SlideFpsTracer.
 * Each callback rounds the frame's vsync delay up to whole refresh periods and adds it to running
 * totals. Once the time since the last sample reaches intervalMs, the callback stores one fps
 * value. Nothing is recorded unless tracing is set, and the tracer must already hold
 * refreshPeriod, intervalMs and targetFps.
 */
package com.quadedor.news.report.trace;

import android.view.FrameMetrics;
import android.view.Window;

/**
 * 监听器
 */
public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {

    public final SlideFpsTracer tracer;

    public FrameMetricsListener(SlideFpsTracer tracer) {
        this.tracer = tracer;
    }

    /**
     * 帧率回调
     */
    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics rawFrameMetrics, int i) {
        if (tracer.tracing) {
            // Works on a copy of the callback's metrics object.
            FrameMetrics frameMetrics = new FrameMetrics(rawFrameMetrics);
            float frameTimeInNs = frameMetrics.getMetric(FrameMetrics.VSYNC_TIMESTAMP)
                    - frameMetrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
            // 计算这一帧占用了多少个固定刷新周期（向上取整）
            long frameCostByRefreshPeriod = (long) (frameTimeInNs / tracer.refreshPeriod) + 1;
            // 当前帧的耗时（刷新周期的整数倍）
            float frameCostInNs = frameCostByRefreshPeriod * tracer.refreshPeriod;
            // 当前帧耗时（ms）
            long frameCostInMs = (long) (frameCostInNs / 1000000F);
            // 累加所有帧耗时sum
            frameCostInMs = tracer.frameTimeSum += frameCostInMs;
            // 累加采样帧计数
            long currentFrameIndex = tracer.frameCount += 1;

            // 间隔内的时长和帧数
            long intervalTime = frameCostInMs - tracer.lastSampleTime;
            // Example: with intervalMs 500, a sample fires once the summed cost passes 500 ms; 30
            // frames over 501 ms give 59.9, which is capped at targetFps and stored truncated.
            long intervalFrame = currentFrameIndex - tracer.lastSampleFrames;

            // 间隔时长可完整划分出1个以上的采样区间
            if (intervalTime >= tracer.intervalMs) {
                // 计算出当前帧率
                float curFps = intervalFrame * 1000F / intervalTime;
                // 帧率不超过目标帧率
                curFps = Math.min(tracer.targetFps, curFps);
                // 记录当前采样点
                synchronized (tracer.fpsRecords) {
                    tracer.fpsRecords.put(tracer.sampleIndex, (int) curFps);
                }

                // 记录这一个采样周期的总帧数和总耗时，方便下一个指定采样周期参考
                tracer.lastSampleFrames = tracer.frameCount;
                tracer.lastSampleTime = tracer.frameTimeSum;

                // 采样点序号递增
                tracer.sampleIndex++;
            }
        }
    }
}
