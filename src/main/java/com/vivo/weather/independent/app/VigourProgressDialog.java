/*
 * Shows a progress dialog with a message over a half-dimmed window, and neither the back key nor
 * an outside touch dismisses it. The message is kept in a field so callers can set it before
 * onCreate inflates the layout; onCreate copies it into the view, and later calls update the view
 * directly.
 */
package com.vivo.weather.independent.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
public class VigourProgressDialog extends Dialog {
    private Context mContext;
    private CharSequence mMessage;
    private static final String TAG = "VigourProgressDialog";
    private TextView mMessageView;

    public VigourProgressDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().setDimAmount(0.5f);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeatherLog.info(TAG, "onCreate: ");
        setContentView(R.layout.progress_dialog);

        mMessageView = (TextView) findViewById(R.id.message);
        if (mMessage != null) {
            mMessageView.setText(mMessage);
        }

        super.onCreate(savedInstanceState);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before onCreate the view is still null, so only the field is stored. A null message
        // leaves the current text as it is.
        if (mMessage != null && mMessageView != null) {
            mMessageView.setText(mMessage);
        }
    }
}
