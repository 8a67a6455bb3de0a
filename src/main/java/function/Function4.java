/*
 * Function type taking four Object arguments and returning an Object.
 */
package function;

public interface Function4 extends kotlin.Function {
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);
}
