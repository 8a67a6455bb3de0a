/*
 * Function type taking three Object arguments and returning an Object.
 */
package function;

public interface Function3 extends kotlin.Function {
    public abstract Object invoke(Object p1, Object p2, Object p3);
}
