/*
 * Prepares the paints and geometry for a sunrise arc with a sun image. The constructor builds
 * three stroke paints of one width, a dashed paint and a DST_IN mask paint, and puts the view on a
 * software layer. onMeasure chooses the sun bitmap, preferring the icon of an installed
 * non-built-in theme and falling back to the bundled drawable. It then sets sunRadius, centerX and
 * centerY from the view width and the bitmap size. onDraw only recolors the dash, arc and
 * highlight paints.
 */
package com.vivo.weather.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;

import app.theme.ThemeResUtils;

public class SunriseView extends View {
    public final Paint arcPaint;
    public final Paint outlinePaint;
    public final Paint highlightPaint;
    public final Paint dashPaint;
    public final Paint maskPaint;
    public int centerX;
    public int centerY;
    public int sunRadius;
    public int viewWidth;
    public int bitmapWidth;
    public Bitmap sunBitmap;
    public Context context;
    public final int fillColor;


    public SunriseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SunriseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.sunrise_circle_stroke_width);
        arcPaint.setStrokeWidth(strokeWidth);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.FILL);
        dashPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.sunrise_dash_width));

        // Dash length first, then gap length, both whole pixels taken from dimens; the pattern
        // starts at phase 0.
        float[] intervals = {
                context.getResources().getDimensionPixelSize(R.dimen.sunrise_dash_interval_length),
                context.getResources().getDimensionPixelSize(R.dimen.sunrise_dash_interval_gap)
        };
        DashPathEffect pathEffect = new DashPathEffect(intervals, 0);
        dashPaint.setPathEffect(pathEffect);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        ContentResolver resolver = WeatherUtils.contentResolver;
        Context viewContext = getContext();
        maskPaint.setColor(androidx.core.content.ContextCompat.getColor(viewContext, R.color.sunrise_circle_background));
        // The software layer gives this view its own buffer, in which DST_IN keeps already drawn
        // pixels only where the mask paint covers them, scaled by the mask's alpha.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(context.getResources().getColor(R.color.sunrise_bg_light, null));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(strokeWidth);
        highlightPaint.setColor(context.getResources().getColor(R.color.sunrise_circle_reach, null));
        context.getResources().getColor(R.color.sunrise_circle_background_unreached, null);
        // fillColor is read once here and applied to the dash paint on every draw.
        fillColor = context.getResources().getColor(R.color.sunrise_bg_black, null);
    }

    /**
     * A start of 44 and a sweep of 92 span 44 to 136 degrees, which is symmetric about 90.
     */
    private int getStartAngle() {
        return 44;
    }

    private int getSweepAngle() {
        return 92;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dashPaint.setColor(fillColor);
        // Arc and highlight are set to the same color resource on every draw, which overrides the
        // highlight color set in the constructor.
        arcPaint.setColor(context.getResources().getColor(2131100646, null));
        highlightPaint.setColor(context.getResources().getColor(2131100646, null));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        String sunIconName;
        // A built-in theme gives an empty name, which selects the bundled drawable below.
        if (ThemeResUtils.isInnerTheme()) {
            sunIconName = "";
        } else {
            String themeName = ThemeResUtils.getThemeId(context);
            // Themed icons are looked up under the app's files directory, in themes/<theme
            // id>/icons/, by the base name s_sun_rise.
            String resourceDir = context.getFilesDir().getAbsolutePath() + "/themes/" + themeName + "/icons/";
            sunIconName = ThemeResUtils.getExistingImagePath(resourceDir + "s_sun_rise");
        }

        if (TextUtils.isEmpty(sunIconName)) {
            sunBitmap = WeatherUtils.drawableToBitmap(context, R.drawable.sunrise_sun);
        } else {
            sunBitmap = BitmapFactory.decodeFile(sunIconName);
            // decodeFile returns null for a file it cannot decode, and that case also falls back
            // to the bundled drawable.
            if (sunBitmap == null) {
                sunBitmap = WeatherUtils.drawableToBitmap(context, R.drawable.sunrise_sun);
            }
        }
        bitmapWidth = sunBitmap.getWidth();
        int bitmapHeight = sunBitmap.getHeight();
        // Dividing by 1.414 (about √2) places the points 45 degrees either side of the top half a
        // bitmap width inside each edge. Example: a 300 px view with a 40 px sun gives radius 183
        // and centre x 150, and 150 ± 183 × 0.707 comes to about 21 and 279.
        sunRadius = (int) ((viewWidth - bitmapWidth) / 1.414f);
        centerX = viewWidth / 2;
        // The circle's top lies at centerY - sunRadius = bitmapHeight/2, so a sun centred there
        // just touches the view's top edge.
        centerY = bitmapHeight / 2 + sunRadius;
        RectF arcRectF = new RectF(
                centerX-sunRadius,
                centerY - sunRadius,
                centerX + sunRadius,
                centerY + sunRadius
        );
        Region.Op region1 = Region.Op.INTERSECT;
        Region.Op region2 = Region.Op.DIFFERENCE;
    }
}
