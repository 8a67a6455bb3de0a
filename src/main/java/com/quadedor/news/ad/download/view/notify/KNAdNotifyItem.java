/*
 * Plain holder for one download notification's id, status, progress and byte sizes.
 */
package com.quadedor.news.ad.download.view.notify;

import androidx.annotation.Keep;
@Keep
public class KNAdNotifyItem {
    public long currentSize;
    public long notifyId;
    public int progress;
    public int status;
    public long totalSize;
}
