/*
 * Wraps a DownloadListener2 as the platform DownloadListener, passing each download start through
 * with its arguments unchanged; with a null listener it does nothing.
 */
package app.webclient;

import android.webkit.DownloadListener;

import com.vivo.ic.webkit.DownloadListener2;

public final class DownloadListenerAdapter implements DownloadListener {

    public final DownloadListener2 listener;

    public DownloadListenerAdapter(DownloadListener2 listener){
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        if(listener != null){
            listener.onDownloadStart(s, s1, s2, s3, l);
        }
    }
}
