/*
 * Contract with start, stop and refresh actions, plus queries for active and paused state.
 */
package app.activity;

public interface Interaction {
	void start();

	void stop();
	
	boolean isActive();

	boolean isPaused();
	
	void refresh();
}
