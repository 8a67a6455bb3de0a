/*
 * Work posted for PreviewActivity, chosen by actionType. Type 0 moves the weather fragment's
 * content down by the title view's height, and type 1 opens the main weather screen. Any other
 * type caps the width of the title's city text, using the title width, or the screen width while
 * the title still has no width.
 */
package com.vivo.weather;

public final class PreviewRunnable implements Runnable {
    public final int actionType;
    public final PreviewActivity preview;

    public PreviewRunnable(PreviewActivity previewActivity, int actionType) {
        this.actionType = actionType;
        this.preview = previewActivity;
    }

    @Override
    public final void run() {
        int type = this.actionType;
        PreviewActivity previewActivity = this.preview;
        switch (type) {
            case 0:
                // The height is read when this runs, so it must run after the title view has been
                // laid out to give a non-zero margin.
                int height = previewActivity.titleView.getHeight();
                WeatherFragment weatherFragment = previewActivity.weatherFragment;
                if (weatherFragment != null) {
                    weatherFragment.setContentMarginTop(height);
                }
                return;
            case 1:
                // Opens index 0 when a location city is being added, otherwise the previewed pos.
                previewActivity.openWeatherMain(previewActivity.addLocationCity ? 0 : previewActivity.pos, previewActivity.toPreview);
                return;
            default:
                int width = previewActivity.titleView.getWidth();
                // Fall back to the screen width before the title has been laid out
                if (width == 0) {
                    width = (int) (((float) previewActivity.getResources().getConfiguration().screenWidthDp) * previewActivity.getResources().getDisplayMetrics().density);
                }
                // Available width is the title width minus twice one dimension and minus another;
                // for example, 1080, 48 and 120 give 1080 - 96 - 120 = 864.
                int availableWidth = (width - (previewActivity.getResources().getDimensionPixelSize(2131168946) * 2)) - previewActivity.getResources().getDimensionPixelSize(2131165719);
                int maxWidth = previewActivity.getResources().getDimensionPixelSize(2131166457);
                // The smaller of the available width and the resource maximum becomes the text's
                // max width.
                if (availableWidth > maxWidth) {
                    previewActivity.titleView.getTitleCityTextView().setMaxWidth(maxWidth);
                    return;
                } else {
                    previewActivity.titleView.getTitleCityTextView().setMaxWidth(availableWidth);
                    return;
                }
        }
    }
}
