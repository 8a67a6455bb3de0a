package app.news.report;

import com.bumptech.glide.load.engine.GlideException;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.report.ImageLoadReportBean;

import app.common.KNLog;

/**
 * Reports one finished image load of a news cover (run on the news task thread): the base info
 * registered for the url gets the load time, whether it came from a cache and whether it loaded
 * (with the error's text when not), and is sent as an image load report.
 */
public final class ImageLoadTask implements Runnable {
    public final DelegateHolder holder;
    public final String url;
    public final long endTime;
    public final long startTime;
    /** null when the image loaded. */
    public final GlideException error;
    public final boolean fromCache;

    public ImageLoadTask(DelegateHolder holder, String url, long endTime, long startTime, GlideException error, boolean fromCache) {
        this.holder = holder;
        this.url = url;
        this.endTime = endTime;
        this.startTime = startTime;
        this.error = error;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        try {
            if (!StrategyConfigHolder.DEFAULT.isImageLoadReportOpen()) {
                return;
            }
            ImageLoadReportBean bean = holder.getImageLoadReportInfo(url);
            // Only covers registered with base info (TalraLinUtils.reportImageLoad) are reported.
            if (bean == null) {
                return;
            }
            bean.renderingTakesTime = String.valueOf(endTime - startTime);
            bean.isCache = fromCache ? "1" : "0";
            bean.loadStatus = error == null ? "1" : "0";
            if (error != null) {
                bean.exceptionInfo = error.getMessage();
            }
            ReportSender.reportEventAsync(bean, "00286|203");
        } catch (Throwable t) {
            KNLog.logThrowable(t);
        }
    }
}
