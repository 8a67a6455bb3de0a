/*
 * Function type taking one Object argument and returning an Object.
 */
package function;

public interface Function1 extends kotlin.Function {
    public abstract Object invoke(Object p1);
}
