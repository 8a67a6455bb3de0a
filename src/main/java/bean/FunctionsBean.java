/*
 * Data holder describing a named function call on a target id with a list of ArgsBean arguments;
 * createVisibility fills it for a single setVisibility call.
 */
package bean;

import java.util.ArrayList;

public final class FunctionsBean {

    public String id;

    public String function;

    /**
     * Starts empty and the reference never changes, so callers add arguments to it in place.
     */
    public final ArrayList<ArgsBean> args = new ArrayList<>();

    public static FunctionsBean createVisibility(String id, ArgsBean args) {
        FunctionsBean bean = new FunctionsBean();
        bean.id = id;
        bean.function = "setVisibility";
        bean.args.add(args);
        return bean;
    }

    @Override
    public String toString() {
        return "FunctionsBean{" +
                "id='" + id + '\'' +
                ", function='" + function + '\'' +
                ", args=" + args +
                '}';
    }
}
