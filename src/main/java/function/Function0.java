/*
 * Function type taking no arguments and returning an Object.
 */
package function;

public interface Function0 extends kotlin.Function {
    public abstract Object invoke();
}
