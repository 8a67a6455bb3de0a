package app.provider;

import android.database.Cursor;

/**
 * The cursor an adapter shows (SettingsObserver kind 0): with autoRequery the cursor is queried
 * again when its content changes, and dataValid records whether that succeeded.
 */
public class CursorHolder {
    public boolean autoRequery;
    public boolean dataValid;
    public Cursor cursor;
}
