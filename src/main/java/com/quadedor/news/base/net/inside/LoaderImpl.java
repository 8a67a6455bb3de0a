/*
 * Supplies the bytes for one KNUrlConfig by running it through KNConnector. A config already
 * marked executed yields null instead, which LoaderCall.onLoadFinished turns into a single zero
 * byte.
 */
package com.quadedor.news.base.net.inside;

import android.content.Context;

import com.quadedor.news.base.net.KNConnector;
import com.quadedor.news.base.net.KNUrlConfig;

public class LoaderImpl extends BaseLoader<byte[]> {
    protected KNUrlConfig mUrl;
    protected Object mInputParams;

    @Override
    public byte[] call() {
        if (mUrl.executed) {
            return null;
        }
        return KNConnector.get().execute(mUrl, mInputParams);
    }

    public LoaderImpl(Context context, KNUrlConfig urlConfig, Object inputParams) {
        super(context);
        this.mUrl = urlConfig;
        this.mInputParams = inputParams;
    }
}
