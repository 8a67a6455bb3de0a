/*
 * Abstract layer between TextDirectionHelper and its concrete helpers that adds no behavior of its
 * own.
 */
package textlayout;

public abstract class BaseTextDirectionHelper extends TextDirectionHelper {
    public BaseTextDirectionHelper() {
    }
}
