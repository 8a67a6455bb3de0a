/*
 * Function type taking seven Object arguments and returning an Object.
 */
package function;

public interface Function7 extends kotlin.Function {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
}
