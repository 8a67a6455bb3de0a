/*
 * Declares no members of its own; it only extends AdObject.
 */
package app.tabs;

public interface TabAnimationCallback extends AdObject {

}
