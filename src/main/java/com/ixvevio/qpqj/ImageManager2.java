/*
 * Wraps one Glide request: from keeps a context, and displayImage turns the numeric options into
 * RequestOptions and loads path into the view.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a local or remote picture into an ImageView.
 */
public class ImageManager2 {
    private final Context context;

    private ImageManager2(Context context) {
        this.context = context;
    }

    public static ImageManager2 from(Context context) {
        return new ImageManager2(context);
    }

    /**
     * @param placeholder resource shown while loading (0 or -1: none)
     * @param width       requested size in pixels, with height (0: the view's size)
     * @param shape       2 crops the picture to a circle
     */
    public void displayImage(ImageView view, String path, int placeholder, int width, int height,
                             int cache, int shape) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) options = options.placeholder(placeholder);
        // The size is overridden only when both sides are positive; otherwise Glide sizes the
        // picture to the view.
        if (width > 0 && height > 0) options = options.override(width, height);
        // Any other shape value loads without a transformation.
        if (shape == 2) options = options.circleCrop();
        Glide.with(context).load(path).apply(options).into(view);
    }
}
