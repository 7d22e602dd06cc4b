package io.weltenia.provider.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to fit within 1280x1280 while keeping its aspect ratio. It then applies
 * the EXIF rotation and writes the result to a file in the chosen format.
 */
public final class BitmapUtils
{

    private static final float MAX_WIDTH = 1280.0f;
    private static final float MAX_HEIGHT = 1280.0f;
    private static final String TAG = "CompressImage";



    /**
     * Example: a 4000x3000 source is landscape, so the target is 1280x960. The sample size is
     * min(round(3000/960), round(4000/1280)) = 3. The decoded copy is then scaled the rest of the
     * way.
     */
    public static void compressImage(String imagePath, File file, String formatString, int quality) throws IOException {

        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float imgRatio = (float) actualWidth / actualHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            // Portrait images pin height to 1280 and shrink width by the same factor (3000x4000
            // becomes 960x1280). Landscape does the reverse, and square pins both. Images already
            // within both limits keep their size.
            if (imgRatio < 1) {
                actualWidth = (int) ((MAX_HEIGHT / actualHeight) * actualWidth);
                actualHeight = (int) MAX_HEIGHT;
            } else if (imgRatio > 1){
                actualHeight = (int) ((MAX_WIDTH / actualWidth) * actualHeight);
                actualWidth = (int) MAX_WIDTH;
            } else {
                actualHeight = (int) MAX_HEIGHT;
                actualWidth = (int) MAX_WIDTH;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      now decode the actual pixels
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {

//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            Log.e(TAG, "bmp compressImage: " + exception.getMessage());
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            Log.e(TAG, "scaledBitmap compressImage: " + exception.getMessage());
        }

        // An image that could not be decoded, or memory that ran out, ends here as a failure.
        if (bmp == null || scaledBitmap == null) {
            throw new IOException("compressImage: could not decode or scale " + imagePath);
        }

        // After the full decode, outWidth and outHeight describe the sampled bitmap, so these
        // ratios cover only the scaling left after sampling.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Both the scale pivot and the draw position are the target's centre, so the scaled image
        // lands centred on the canvas.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

          if(bmp!=null)
          { bmp.recycle();}

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);

            // Any other orientation, including undefined when the tag is missing, leaves the image
            // as drawn.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed whatever happens, and a file that can't be written fails the call.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            scaledBitmap.compress(resolveCompressionFormat(formatString), quality, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }

    }

    private static Bitmap.CompressFormat resolveCompressionFormat(String formatString){
        // Matching is case-sensitive. Unknown names fall back to JPEG, and a null name throws a
        // NullPointerException.
        switch (formatString){
            case "JPEG":
                return Bitmap.CompressFormat.JPEG;
            case "PNG":
                return Bitmap.CompressFormat.PNG;
            case "WEBP":
                return Bitmap.CompressFormat.WEBP;
                default:
                    return Bitmap.CompressFormat.JPEG;
        }
    }


    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);

        }
        // Raises the sample size until the decoded pixel count is at most twice the target's. This
        // matters when rounding pulled the per-axis ratio down, as with 2.4 rounding to 2.
        final float totalPixels = width * height;

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }




}
