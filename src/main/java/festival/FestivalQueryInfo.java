/*
 * Mutable parameter bag for a festival query: a date range, area fields, language, category, a
 * state list, tag, paging values and a result callback. It also carries a shared yyyyMMdd date
 * formatter and a toString used for logging.
 */
package festival;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import callback.FestivalResultCallback;

/**
 * 节日拉取信息
 */

public final class FestivalQueryInfo {
    public String startDate;
    public String endDate;
    public String areaCode;
    public String area;
    public String areaLongName;
    public String language;
    public String category;
    public String[] state;
    public String tag;
    public int pageSize;
    public int pageIndex;
    public FestivalResultCallback callback;
    /**
     * This one static instance is shared by every user of the class, and SimpleDateFormat keeps
     * mutable state, so calls from several threads need outside synchronization.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FestivalQueryInfo:: start:").append(startDate).append(",end:").append(endDate)
                .append(",areaCode:").append(areaCode).append(",area:").append(area)
                .append(",language:").append(language).append(",category:").append(category);
        // state is appended only when it is non-null, while the earlier fields print as "null"
        // when unset; areaLongName, tag, paging and callback are never printed.
        if (state != null) sb.append(",state:").append(Arrays.toString(state));
        return sb.toString();
    }
}
