/*
 * Function type taking two Object arguments and returning an Object.
 */
package function;

public interface Function2 extends kotlin.Function {
    public abstract Object invoke(Object p1, Object p2);
}
