package com.pingan.project.lib_comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pingan.project.lib_comm.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Loads images into ImageViews with Picasso: http(s) URLs, file paths and content URIs. The
 * placeholder (0 for none) shows until the image loads and stays when it cannot.
 */
public class BaseImageUtils {

    public static void setImage(Context context, String url, ImageView imageView) {
        request(url, 0).into(imageView);
    }

    public static void setImage(Context context, String url, ImageView imageView, int placeholder) {
        request(url, placeholder).into(imageView);
    }

    public static void setImage(Context context, String url, ImageView imageView, Callback callback) {
        request(url, 0).into(imageView, callback);
    }

    /** Decoded at size x size pixels (enough for list thumbnails). */
    public static void setImage(Context context, String url, int size, int placeholder, ImageView imageView) {
        setImage(context, url, size, size, placeholder, imageView);
    }

    /** Decoded at width x height pixels, centre-cropped; 0 (a view not yet laid out) keeps the full size. */
    public static void setImage(Context context, String url, int width, int height, int placeholder, ImageView imageView) {
        RequestCreator request = request(url, placeholder);
        if (width > 0 && height > 0) {
            request.resize(width, height).centerCrop();
        }
        request.into(imageView);
    }

    public static void setImage(File file, ImageView imageView) {
        Picasso.get().load(file).into(imageView);
    }

    public static void setImage(Context context, File file, ImageView imageView, int placeholder) {
        placeholder(Picasso.get().load(file), placeholder).into(imageView);
    }

    /** Cropped to a circle. */
    public static void setRoundImage(Context context, String url, ImageView imageView, int placeholder) {
        request(url, placeholder).transform(new CircleTransformation()).into(imageView);
    }

    /** A user's avatar, with the default avatar until it loads or when it cannot. */
    public static void setAvatarImage(Context context, String url, ImageView imageView) {
        request(url, R.drawable.default_avatar).into(imageView);
    }

    /** An attendance photo, shown whole; the callback tells when it is there. */
    public static void setAttImage(Context context, String url, ImageView imageView, Callback callback) {
        request(url, R.drawable.bg_default_logo).into(imageView, callback);
    }

    private static RequestCreator request(String url, int placeholder) {
        // Picasso refuses an empty path; null shows the placeholder alone
        return placeholder(Picasso.get().load(TextUtils.isEmpty(url) ? null : url), placeholder);
    }

    private static RequestCreator placeholder(RequestCreator request, int placeholder) {
        return placeholder == 0 ? request : request.placeholder(placeholder).error(placeholder);
    }

    private static class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
