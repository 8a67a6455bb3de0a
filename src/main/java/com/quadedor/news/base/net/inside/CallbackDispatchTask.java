package com.quadedor.news.base.net.inside;

import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;

/**
 * The news SDK's callback task:
 * the step of a request that runs on another thread, picked by kind. 3: decode the loaded text of
 * a LoaderCall and hand it on; 4: deliver a response to the callback; 5: deliver a failure.
 */
public final class CallbackDispatchTask implements Runnable {
    private final Object target;
    private final int kind;
    private final Object value;

    public CallbackDispatchTask(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                LoaderCall.invokeLoadHandler((LoaderCall) target, (String) value);
                break;
            case 4:
                if (target != null) {
                    ((KNNetCallback) target).onSuccess((KNNetResponse) value);
                }
                break;
            default:
                if (target != null) {
                    ((KNNetCallback) target).onFailure((KNNetException) value);
                }
                break;
        }
    }
}
