package geometry;

public final class RectShape extends Shape2 {
    public RectShape(float top, float bottom, float left, float right) {
        sicon.BitmapHelper helper;
        // Lazily create the shared helper instance
        if (sicon.BitmapHelper.instance == null) {
            sicon.BitmapHelper.instance = new sicon.BitmapHelper();
        }
        helper = sicon.BitmapHelper.instance;
        // Sizes are differences: top 10 and bottom 30 give width 20. Reversed bounds are not
        // checked and give negative sizes.
        this.top = top;
        this.bottom = bottom;
        this.width = bottom - top;
        this.left = left;
        this.height = right - left;
        this.paint = helper;
        this.type = 2;
    }
}
