package com.vivo.weather;

/**
 * Closes the settings page's notice city dialog a moment after a choice, once the list has drawn
 * the new check mark (type 1: a city chosen, type 0: the dialog's own button).
 */
public final class DialogDismissTask implements Runnable {
    public final WeatherSettingsFragment fragment;
    public final int type;

    public DialogDismissTask(Object fragment, int type) {
        this.fragment = (WeatherSettingsFragment) fragment;
        this.type = type;
    }

    @Override
    public final void run() {
        if (fragment.cityDialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.cityDialog.cancel(); // hidden, the sheet callback applies the choice
        }
    }
}
