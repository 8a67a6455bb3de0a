/*
 * Watches a system setting and takes focus away from the search edit field when that setting reads
 * 0. The context is read through a weak reference, so once it has been collected the callback does
 * nothing. The field comes from the holder kept in the owner's tertiary slot.
 */
package app.search;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.torviria.core.utils.VSettingSystemUtils;
import com.torviria.widget.search.VSearchEditText;
import com.vivo.weather.utils.MultiPurposeHelper;

import java.lang.ref.WeakReference;

import app.news.report.DelegateHolder;

public final class InputMethodObserver extends ContentObserver {
    public final MultiPurposeHelper owner;

    public InputMethodObserver(MultiPurposeHelper owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        MultiPurposeHelper helper = this.owner;
        Context currentContext = (Context) ((WeakReference) helper.quaternary).get();

        if (currentContext == null) {
            return;
        }

        Context context = currentContext;
        // A missing setting also reads as 0 through the default argument, so it clears focus too.
        int value = VSettingSystemUtils.getInt(context, "input_method_state", 0);

        if ((DelegateHolder) helper.tertiary != null) {
            if (value == 0) {
                ((VSearchEditText) ((DelegateHolder) helper.tertiary).target).clearFocus();
            }
        }
    }
}
