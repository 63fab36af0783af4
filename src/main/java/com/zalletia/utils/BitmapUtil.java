/*
 * Scales a bitmap to a fixed target size and encodes a bitmap as JPEG Base64 text.
 */
package com.zalletia.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    private static int mWidth = 300;
    private static int mHeight = 300;

    /**
     * Both targets are 300, so the else branch applies: one factor, 300 / height, scales both
     * axes. A 600x400 bitmap becomes 450x300, and the aspect ratio is kept.
     */
    public static Bitmap BitmapScale(Bitmap bmp) {

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        float scaleWidth = 0;
        float scaleHeight = 0;
        if (mWidth > mHeight) {
            scaleWidth = ((float) mWidth) / width;
            scaleHeight = ((float) mWidth) / width;
        } else {
            scaleWidth = ((float) mHeight) / height;
            scaleHeight = ((float) mHeight) / height;
        }


        Matrix matrix = new Matrix();
        //重置matrix为初始的单位矩阵
        matrix.reset();
        //执行缩放
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

    }

    /**
     * Quality is passed to JPEG compression, and NO_WRAP gives a single line with no newlines. A
     * null bitmap gives null.
     */
    public static String convertBitmapBase64(Bitmap bitmap, int bitmapQuality) {

        if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        }
    }
}
