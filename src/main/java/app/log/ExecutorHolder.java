package app.log;

import com.bumptech.glide.i_2;

public abstract class ExecutorHolder {
    /**
     * Created on first use of this class and shared by every caller in the process.
     */
    public static final i_2 executor = new i_2(1);
}
