package com.pingan.project.lib_comm.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a {@link NineGridImageView} how to make, fill and react to its image cells.
 *
 * @param <T> one image's data, e.g. its URL
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Shows item t in imageView. Called after the cell has been laid out, so its size is known.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * A tap on the cell at index; list is the whole data set shown.
     */
    protected abstract void onItemImageClick(Context context, int index, List<T> list);

    /**
     * Makes the ImageView of one cell: by default a centre-cropped ImageView.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
