/*
 * Updates ImageDialog's preview as the image loader reports progress: the spinner shows and the
 * image view hides while loading, then the image view reappears and the spinner hides when loading
 * ends. It writes the fragment's progressBar and imageView fields, so loadImage2 sets them before
 * starting the load. Cancellation changes nothing.
 */
package com.garnovex.customwidget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadingAdapter implements ImageLoadingListener {
    final ImageDialog fragment;

    ImageLoadingAdapter(ImageDialog imagedialog) {
        fragment = imagedialog;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.imageView.setImageBitmap(loadedImage);
        // FIT_CENTER scales the whole bitmap to fit inside the view while keeping its aspect
        // ratio.
        fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fragment.imageView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure no bitmap is set, but the spinner is still hidden so it does not keep
        // running.
        fragment.imageView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.imageView.setVisibility(View.INVISIBLE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
