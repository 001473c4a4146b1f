/*
 * Connects the nine-grid image view to the app. It loads each string as an image into its cell and
 * opens a gallery route when a picture is tapped.
 */
package com.pingan.project.lib_comm;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MNineGridImageAdapter extends NineGridImageViewAdapter<String> {
    //生成显示图片的ImageView
    @Override
    protected ImageView generateImageView(Context context) {
        return super.generateImageView(context);
    }

    //展示图片
    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String s) {
        // The view's current width and height are passed as the load size, and bg_default_logo is
        // the placeholder.
        BaseImageUtils.setImage(context, s, imageView.getWidth(), imageView.getHeight(), R.drawable.bg_default_logo, imageView);
    }

    @Override
    protected void onItemImageClick(Context context, int position, List<String> list) {
        // The list is cast to ArrayList, so callers must pass one, or the cast throws
        // ClassCastException.
        ARouter.getInstance()
                .build("/hw/HomeworkGallery")
                .withInt("position", position)
                .withStringArrayList("IMG_LIST", (ArrayList<String>) list)
                .navigation();

    }
}
