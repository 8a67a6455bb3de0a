package app.util2;

import com.google.common.reflect.v_2;

public abstract class Constants {
    /**
     * One shared instance, created once with a null argument.
     */
    public static final v_2 sentinel = new v_2((Object) null);
}
