package app.theme.ui;

/**
 * The screen that hosts a ThemeListAdapter (ThemeListAdapter.host); a tap on a theme casts it to
 * the theme list activity to open the preview.
 */
public interface ToolbarAlphaListener {
}
