package com.cyrelio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Card photos as Base64 text and back (JPEG out, any decodable image in).
 */
public class ImageBase64 {

    public static Bitmap base64ToBitmap(String text) {
        try {
            byte[] bytes = Base64.decode(text);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtils.w("base64ToBitmap " + e.getMessage());
            return null;
        }
    }

    /** "" for a null bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeBytes(out.toByteArray());
    }

    /** Drops spaces, tabs and line breaks. */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s*|\t|\r|\n", "");
    }
}
