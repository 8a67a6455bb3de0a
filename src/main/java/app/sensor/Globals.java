/*
 * Exposes one ChainNode created when the class is initialized, separate from ChainNode.instance.
 */
package app.sensor;

public abstract class Globals {

    public static final ChainNode holder = new ChainNode();

}
