/*
 * Drives the homework image grid. Each cell loads its URL with a default logo placeholder, and
 * tapping a cell opens the gallery page with the tapped index and the full URL list.
 */
package com.pingan.project.lib_homework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageViewAdapter;
import com.pingan.project.lib_homework.R;

import java.util.ArrayList;
import java.util.List;

public class MNineGridImageAdapter extends NineGridImageViewAdapter<String> {

    @Override
    protected ImageView generateImageView(Context context) {
        // Keeps the base class's default image view.
        return super.generateImageView(context);
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        BaseImageUtils.setImage(context, url, 100, R.drawable.bg_default_logo, imageView);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<String> imageList) {
        // The cast needs the grid's list to be an actual ArrayList, or it throws
        // ClassCastException. The gallery page reads the keys "position" and "IMG_LIST".
        ARouter.getInstance().build("/hw/HomeworkGallery")
                .withInt("position", index)
                .withStringArrayList("IMG_LIST", (ArrayList<String>) imageList)
                .navigation();
    }
}
