/*
 * Image loading listener that fades a loaded bitmap into its view over 500 ms the first time each
 * URI completes, and shows later loads of the same URI without animation. A static synchronized
 * list shared by all instances remembers which URIs have already been animated.
 */
package com.garnovex.egstar.project;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener
        extends SimpleImageLoadingListener
{
    /**
     * Shared by every instance and never cleared here, so it keeps one entry for each distinct URI
     * that has been animated.
     */
    static final List<String> animatedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (loadedImage != null)
        {
            // The target view must be an ImageView; any other view type makes this cast throw.
            ImageView imageView = (ImageView)view;
            // fade in only the first time an image is displayed
            boolean firstDisplay = !animatedUris.contains(imageUri);
            if (firstDisplay)
            {
                FadeInBitmapDisplayer.animate(imageView, 500);
                animatedUris.add(imageUri);
            }
        }
    }
}
