package app.sheet;

/**
 * A control of the sheet kit with numbered states that a posted action resets (app.albevan
 * ActionRunnable kind 17 sets state 0). Nothing in the tree implements or posts it yet.
 */
public interface ToggleController {
    void setState(int state);
}
