/*
 * Records on SubjectNewsActivity which of its view stubs has been inflated, chosen by the kind
 * given at construction.
 */
package app.norbelia;

import android.view.View;
import android.view.ViewStub;

import com.vivo.weather.norbelia.SubjectNewsActivity;

/**
 * Kind 0 marks the no-network stub as inflated; any other kind marks the no-data stub.
 */
public final class StubInflateListener implements ViewStub.OnInflateListener {
    public final int inflateKind;
    public final SubjectNewsActivity activity;

    public StubInflateListener(SubjectNewsActivity activity, int kind) {
        inflateKind = kind;
        this.activity = activity;
    }

    /**
     * Only the activity's flag is set; the inflated view is not kept.
     */
    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        switch (inflateKind) {
            case 0:
                activity.noNetInflated = true;
                return;
            default:
                activity.noDataInflated = true;
        }
    }
}
