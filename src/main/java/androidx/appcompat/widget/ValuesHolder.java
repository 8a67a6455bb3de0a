package androidx.appcompat.widget;

/**
 * Plain holder of up to seven values a..g, whose meaning its user gives (request parameters of an
 * ad download binding, engine job parameters, or the ad tag cache with its config in g).
 */
public final class ValuesHolder {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
