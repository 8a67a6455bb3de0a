/*
 * Fetches one radar cloud image bitmap in the background and hands it to a RadarCloudImageEntry.
 * getRadarCloudImage builds a RadarCloudImageSession holding weak references to the context and
 * the entry, then runs it on a lazily created shared executor. doInBackground blocks on a Glide
 * request and reports success or failure for the URL. onPostExecute may apply night mode to the
 * bitmap, then stores it in the entry if the entry can still be reached.
 */
package com.vivo.weather.rainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vivo.weather.ThreadPoolRejectionHandler;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import executor.NamedThreadFactory;


import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RadarCloudSession {
    private static final String FAIL = "0";
    /**
     * Shared by all sessions; it is created on the first getRadarCloudImage call and reused
     * afterwards.
     */
    public static ExecutorService FullTaskExecutor = null;
    private static final String SUCCESS = "1";
    private static final String TAG = "RadarCloudSession";

    /**
     * Weak references let the context and the entry be garbage-collected while a download is
     * pending; a cleared reference makes the task skip its work.
     */
    public static class RadarCloudImageSession extends AsyncTask<String, Void, Bitmap> {
        private WeakReference<Context> mContext;
        private String dataSource;
        private WeakReference<RadarCloudImageEntry> mRadarCloudImageData;

        private RadarCloudImageSession() {
            this.mContext = null;
            this.mRadarCloudImageData = null;
            // The data source is captured when the session is created, so reports use that value
            // even if it changes during the download.
            this.dataSource = String.valueOf(WeatherMain.dataSource);
        }

        private void setContext(Context context) {
            this.mContext = new WeakReference<>(context);
        }

        private void setRadarCloudImageData(RadarCloudImageEntry radarCloudImageEntry) {
            this.mRadarCloudImageData = new WeakReference<>(radarCloudImageEntry);
        }

        @Override
        public Bitmap doInBackground(String... urls) {
            try {
                Reference<Context> context = this.mContext;
                // Returns without loading when the context is gone or the task was cancelled
                // before it started.
                if (context == null || context.get() == null || isCancelled()) {
                    return null;
                }
                // DiskCacheStrategy.ALL caches both the downloaded data and the center-cropped
                // result, so a repeated URL can be served from disk.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().priority(Priority.HIGH);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this.mContext.get().getApplicationContext()).asBitmap().load(urls[0]).listener(new RequestListener<Bitmap>() {

                    @Override // com.bumptech.glide.request.RequestListener
                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (glideException != null) {
                            WeatherLog.debug(RadarCloudSession.TAG, "onLoadFailed " + glideException.getMessage());
                        }
                        // The failure is reported together with the URL before the exception
                        // reaches the waiting future.
                        DcReporter.getInstance().reportCloudConfigResult(RadarCloudSession.RadarCloudImageSession.this.dataSource, RadarCloudSession.FAIL, urls[0]);
                        // Returning false lets Glide continue its normal failure handling, so the
                        // future completes with the error.
                        return false;
                    }

                    @Override // com.bumptech.glide.request.RequestListener
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource2, boolean isFirstResource) {
                        DcReporter.getInstance().reportCloudConfigResult(RadarCloudSession.RadarCloudImageSession.this.dataSource, RadarCloudSession.SUCCESS, urls[0]);
                        // Returning false lets the bitmap reach the future target as usual.
                        return false;
                    }
                }).apply(requestOptions);
                // Load through a future target and block this background thread until the bitmap is ready.
                // A failed load surfaces here as an exception and ends up as a null result.
                return requestBuilder.submit().get();
            } catch (Exception e2) {
                WeatherLog.errorWithException(RadarCloudSession.TAG, "RadarCloudImageSession doInBackground Exception", e2);
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Only an entry that can still be reached receives the result; a failed load yields
            // null, which is still handed over.
            if (this.mRadarCloudImageData != null && this.mRadarCloudImageData.get() != null) {
                try {
                    // Night mode is applied only when the context is alive and the device is in
                    // night mode; any exception is logged and the bitmap is still delivered.
                    if (!(this.mContext == null || this.mContext.get() == null || !WeatherUtils.isNightMode(this.mContext.get()))) {
                        ReflectionUtils.setNightModeForCanvas(new Canvas(bitmap), 0);
                    }
                } catch (Exception e) {
                    WeatherLog.errorWithException(RadarCloudSession.TAG, "setNightModeForCanvas error!", e);
                }
                this.mRadarCloudImageData.get().setCloudImageBitmap(bitmap);
            }
        }
    }

    public static void getRadarCloudImage(Context context, RadarCloudImageEntry radarCloudImageEntry) {
        RadarCloudImageSession radarCloudImageSession = new RadarCloudImageSession();
        radarCloudImageSession.setContext(context);
        radarCloudImageSession.setRadarCloudImageData(radarCloudImageEntry);
        // Prefers the application's executor. Without an application instance it builds a pool
        // with 2 core threads, at most twice the processor count plus one threads, a 60 s idle
        // timeout and an 80-slot queue; for example, 4 cores allow up to 9 threads.
        if (FullTaskExecutor == null) {
            WeatherApplication weatherApplication = WeatherApplication.instance;
            if (weatherApplication != null) {
                FullTaskExecutor = weatherApplication.getTaskExecutor();
            } else {
                int availableProcessors = (Runtime.getRuntime().availableProcessors() * 2) + 1;
                FullTaskExecutor = new ThreadPoolExecutor(2, availableProcessors, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(80), new NamedThreadFactory("FullTaskExecutor"), new ThreadPoolRejectionHandler());
            }
        }
        // The entry's URL becomes urls[0] in doInBackground, and onPostExecute later runs on the
        // main thread.
        radarCloudImageSession.executeOnExecutor(FullTaskExecutor, radarCloudImageEntry.getImageUrl());
    }
}
