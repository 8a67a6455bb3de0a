/*
 * Mutable box for one object; dialogs keep their reflectively called hover helper here.
 */
package app.sheet;

public final class ValueHolder {

    public Object value;
}
