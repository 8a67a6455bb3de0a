/*
 * Plain mutable holder of two Serializable values and an untyped tag, all public.
 */
package app.color2;

import java.io.Serializable;

public final class Pair2 {
    public Serializable first;
    public Serializable second;
    public Object tag;

}
