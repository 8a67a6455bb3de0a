/*
 * Mutable pair of an integer count and a string label, with no behavior.
 */
package adparams;

final public class TaggedValue {

    public int count;

    public String label;
}
