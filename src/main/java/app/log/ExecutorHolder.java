/*
 * Holds one shared BackingMapHolder, built with argument 1 when the class is first initialized.
 */
package app.log;

import com.bumptech.glide.BackingMapHolder;

public abstract class ExecutorHolder {
    public static final BackingMapHolder executor = new BackingMapHolder(1);
}
