/*
 * Subtype of RefreshComponent that adds no methods of its own.
 */
package app.refresh.api;

public interface RefreshFooter extends RefreshComponent {

}
