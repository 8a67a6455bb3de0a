/*
 * Receives change notifications and, when data succeeds, builds a card view into its container
 * through ConsumerManager and then calls doSuccess; failed data goes to doError. onChanged is
 * final, so subclasses customize through createCardView, doSuccess and doError.
 */
package com.vivo.vipc.livedata;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.vipc.consumer.api.ConsumerManager;
import com.vivo.vipc.consumer.api.NuwaView;

import vipc.producer.VipcLog;

public class NuwaAdapter implements LiveData.ChangedListener {
    private static final String TAG = "NuwaAdapter";

    private ViewGroup mAppletContainer;
    private Context context;
    private Integer mAcceptCmd = null;
    protected NuwaView mCardView;

    public NuwaAdapter(Context context, ViewGroup container) {
        this.context = context;
        mAppletContainer = container;
    }

    /**
     * Returns false until setCmd has been called; after that, it returns true only when cmd equals
     * the stored value.
     */
    public boolean accept(int cmd) {
        return mAcceptCmd == null ? false : mAcceptCmd == cmd ? true : false;
    }

    public void setCmd(int cmd) {
        mAcceptCmd = cmd;
    }

    public NuwaView createCardView(LiveData data, ViewGroup container) {
        ConsumerManager manager = ConsumerManager.getInstance(null);
        if (manager != null) {
            return manager.createAndBindCard(context, container, data);
        } else {
            VipcLog.info(TAG, "consumerManager null");
        }
        return null;
    }

    public NuwaView getNuwaView() {
        return mCardView;
    }

    /**
     * Only drops the card view reference; the container, context and accepted command are kept.
     */
    public void despose() {
        mCardView = null;
    }

    @Override
    public final void onChanged(int cmd, LiveData data) {
        if(VipcLog.debugEnabled) {
            VipcLog.debug(TAG, "onChanged(), cmd = " + cmd + ", data = " + data);
        }
        if(data.isSuccess()) {
            // mCardView is replaced on every successful change. It becomes null when
            // createCardView returns null, as when ConsumerManager.getInstance yields no manager.
            mCardView = createCardView(data, mAppletContainer);
            doSuccess(data, mAppletContainer);
        } else {
            doError(data, mAppletContainer);
        }
    }

    public void doSuccess(LiveData data, ViewGroup container) {

    }

    public void doError(LiveData data, ViewGroup container) {

    }

}
