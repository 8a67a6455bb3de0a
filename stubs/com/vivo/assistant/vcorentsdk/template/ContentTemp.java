package com.vivo.assistant.vcorentsdk.template;

import android.os.Parcelable;

/** Stand-in for the assistant card SDK's content template type (templates 01, 02, 03). */
public interface ContentTemp extends Parcelable {
}
