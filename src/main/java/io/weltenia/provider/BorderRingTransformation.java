/*
 * Glide bitmap transformation that circle-crops an image, shrinks it inside a border, and draws a
 * filled background disc under it and a coloured ring over it. The constructors chain, each adding
 * one setting on top of the defaults. The paints are built lazily on the first transform from
 * those fields. equals, hashCode and the disk cache key all rest on the same three values, so
 * Glide treats two instances with equal settings as one transformation.
 */
package io.weltenia.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class BorderRingTransformation extends CircleCrop {

    private static final String TAG = BorderRingTransformation.class.getSimpleName();
    private static final String ID = BorderRingTransformation.class.getName();
    /**
     * Class-name bytes fed first into the cache key; CHARSET is inherited from Glide's Key
     * interface.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Ring thickness in pixels; it is also the inset of the image and the ring paint's stroke
     * width.
     */
    private int borderWidthInPx;
    /**
     * Opaque white is used for both ring and background by default.
     */
    private int borderColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private Paint borderPaint;
    private Paint backgroundPaint;


    public BorderRingTransformation(Context context) {
        // The default width is 5 dp turned into pixels for this screen, e.g. 10 px at density 2.0;
        // the cast drops any fraction.
        this.borderWidthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    public BorderRingTransformation(Context context, int borderColor) {
        this(context);
        this.borderColor = borderColor;
    }

    public BorderRingTransformation(Context context, int borderColor, int borderWidthInPx) {
        this(context, borderColor);
        // An explicit width is taken as pixels, not dp, and replaces the default set by the
        // chained constructor.
        this.borderWidthInPx = borderWidthInPx;
    }

    public BorderRingTransformation(Context context, int borderColor, int borderWidthInPx, int backgroundColor) {
        this(context, borderColor, borderWidthInPx);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Paints are created once per instance and reused. No shown code changes the fields after
        // construction, so the cached paints stay in step with the cache key.
        setUp();

        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);

        // Half the shorter side, so the circles fit the square crop; for a 100 px crop the radius
        // is 50.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2.0F;

        // The circle crop is square, its side the smaller of outWidth and outHeight, which must
        // exceed twice the border, or scaling throws. With 100 px and a 10 px border, the image is
        // 80 px and is drawn at (10, 10).
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - borderWidthInPx * 2, bitmap.getHeight() - borderWidthInPx * 2, true);

        // The output has the full crop size and config; the area outside the background circle
        // stays transparent.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // Drawing order is background, image, ring, so the ring covers the image's edge. The
        // stroke is centred on its radius, r - w/2 - 1 with integer halving: with r 50 and w 10
        // that is 44, so the ring spans 39 to 49 px from the centre.
        Canvas canvas = new Canvas(result);

        // draw background circle
        canvas.drawCircle(radius, radius, radius, backgroundPaint);

        // draw bitmap cropped
        canvas.drawBitmap(scaled, borderWidthInPx, borderWidthInPx, null);

        // draw colored ring
        canvas.drawCircle(radius, radius, radius - borderWidthInPx / 2 - 1, borderPaint);

        return result;

    }

    /**
     * The class name, colours and width make the key, so Glide's caches keep one image per ring.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Twelve bytes hold three 4-byte ints in colour, width, background order; changing the
        // order or the set of values changes every stored key.
        messageDigest.update(ByteBuffer.allocate(12).putInt(borderColor).putInt(borderWidthInPx).putInt(backgroundColor).array());
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the three settings, not the paints, which are derived from them.
        if (!(o instanceof BorderRingTransformation)) return false;
        BorderRingTransformation other = (BorderRingTransformation) o;
        return other.borderColor == borderColor && other.borderWidthInPx == borderWidthInPx
                && other.backgroundColor == backgroundColor;
    }

    @Override
    public int hashCode() {
        // Includes the class name, matching the name bytes in the disk key, plus the same three
        // fields that equals compares.
        return Objects.hash(ID, borderColor, borderWidthInPx, backgroundColor);
    }

    private void setUp() {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Stroke style draws only the outline, its width split evenly on either side of the
            // drawn radius.
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidthInPx);
            borderPaint.setColor(borderColor);
        }

        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(backgroundColor);
        }
    }
}
