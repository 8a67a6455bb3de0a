package app.network.cache;

import androidx.appcompat.app.q_2;

/**
 * Holds one shared instance, built when this class is first initialized.
 */
public abstract class DatabaseHolder {
    public static final q_2 instance = new q_2();
}
