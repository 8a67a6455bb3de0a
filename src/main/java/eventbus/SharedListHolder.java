/*
 * Abstract base with an instance payload and a static list shared by all.
 */
package eventbus;

import java.util.ArrayList;

public abstract class SharedListHolder {
    public Object payload;
    public static final ArrayList sharedList = new ArrayList();
}
