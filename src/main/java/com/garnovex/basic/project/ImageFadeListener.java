/*
 * Fades an image in over 500 ms the first time its URI finishes loading, and later loads of the
 * same URI appear without animation. The record of seen URIs is a static synchronized list shared
 * by every instance, so each URI fades once across all views using this listener.
 */
package com.garnovex.basic.project;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageFadeListener extends SimpleImageLoadingListener {

    static final List<String> loadedImageUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedImageUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedImageUris.add(imageUri);
            }
        }
    }
}
