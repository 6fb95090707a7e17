/*
 * Renders a small date badge as a Bitmap. The setters store sizes, text baselines and colours in
 * dp. generateDateImage scales them by the display density at call time, stretches the drawable
 * over the whole bitmap, then draws the month name and the day number centred across the width.
 * Values set once apply to every later call, since nothing resets them.
 */
package com.torvobex.transportcompany.transportmanager.Generator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Draws a calendar icon: the day of the month and the month's short name over a drawable. Sizes
 * and positions are in dp; the month is drawn near the top and the day below it.
 */
public class ImageGenerator {

    private final Context context;
    /**
     * Width and height in dp; at density 2 the default 50 x 50 gives a 100 x 100 pixel bitmap.
     */
    private int iconWidth = 50, iconHeight = 50;
    private float dateSize = 30, monthSize = 10;
    /**
     * Text baselines in dp from the top edge, not text centres: by default the month's baseline is
     * at 14 dp and the day's at 42 dp.
     */
    private int datePosition = 42, monthPosition = 14;
    private int dateColor = Color.BLACK, monthColor = Color.BLACK;

    public ImageGenerator(Context context) {
        this.context = context;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public void setDateSize(float size) {
        dateSize = size;
    }

    public void setMonthSize(float size) {
        monthSize = size;
    }

    public void setDatePosition(int position) {
        datePosition = position;
    }

    public void setMonthPosition(int position) {
        monthPosition = position;
    }

    public void setDateColor(int color) {
        dateColor = color;
    }

    public void setMonthColor(int color) {
        monthColor = color;
    }

    /** The icon is only handed back, never written to storage. */
    public void setStorageToSDCard(boolean store) {
    }

    public Bitmap generateDateImage(Calendar calendar, int drawableRes) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounding turns dp into whole pixels; for example, 50 dp at density 1.5 gives 75 pixels.
        int width = Math.round(iconWidth * density), height = Math.round(iconHeight * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        // When the resource can't be decoded, decodeResource gives null, the background stays
        // transparent, and the text is still drawn.
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(monthColor);
        paint.setTextSize(monthSize * density);
        // The short month name follows the device locale, so its width varies; centre alignment
        // keeps it centred on width / 2 whatever its length.
        String month = new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());
        canvas.drawText(month, width / 2f, monthPosition * density, paint);
        paint.setColor(dateColor);
        paint.setTextSize(dateSize * density);
        // The day is drawn without padding, so the 7th shows as "7", not "07".
        canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), width / 2f, datePosition * density, paint);
        return bitmap;
    }
}
