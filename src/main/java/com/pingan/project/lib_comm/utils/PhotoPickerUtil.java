package com.pingan.project.lib_comm.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens PictureSelector (2.x) for photos; the result comes back to onActivityResult with request
 * code 909, read with PictureSelector.obtainMultipleResult. The picker's thumbnails are drawn by
 * BaseImageUtils. (The three-argument forResult with the picker's own open animation is used:
 * the one-argument form has an ActivityResultLauncher overload, which androidx.activity 1.0 on
 * the class path does not have.)
 */
public class PhotoPickerUtil {

    private static final int REQUEST_CODE = 909;

    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            BaseImageUtils.setImage(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            BaseImageUtils.setImage(context, url, imageView);
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            BaseImageUtils.setImage(context, url, 180, 0, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            BaseImageUtils.setImage(context, url, 200, 0, imageView);
        }
    };

    /**
     * Several photos (camera tile included), up to max, with the ones already chosen pre-selected.
     */
    public static void choosePhoto(Activity activity, int max, List<LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .isCamera(true)
                .selectionData(selected)
                .forResult(REQUEST_CODE, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /** One photo, cropped square (avatars). */
    public static void chooseSinglePhoto(Activity activity) {
        chooseSinglePhoto(PictureSelector.create(activity));
    }

    /** As chooseSinglePhoto(Activity); the result goes to the fragment. */
    public static void chooseSinglePhoto(Fragment fragment) {
        chooseSinglePhoto(PictureSelector.create(fragment));
    }

    private static void chooseSinglePhoto(PictureSelector selector) {
        selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(REQUEST_CODE, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * File paths of the picked photos, in order. On Android 10+ the picker's own path is a
     * content:// URI, so the sandbox copy or the real file path is preferred.
     */
    public static ArrayList<String> getLocalMediaPath(List<LocalMedia> mediaList) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            paths.add(filePath(media));
        }
        return paths;
    }

    /** Paths of the cropped photos; a photo that was not cropped gives its own path. */
    public static ArrayList<String> getLocalMediaCutPath(List<LocalMedia> mediaList) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            paths.add(TextUtils.isEmpty(media.getCutPath()) ? filePath(media) : media.getCutPath());
        }
        return paths;
    }

    private static String filePath(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
