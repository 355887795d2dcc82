/*
 * Loads images into ImageViews through Glide behind XTILoader, as one shared instance returned by
 * both getters. Every load method ends in the three-argument loadImage, which turns Options into
 * Glide RequestOptions and starts the request.
 */
package com.seldarel.xtlib_base.Loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class LoaderManager implements XTILoader {
    private static final LoaderManager instance = new LoaderManager();

    public static XTILoader getInstance() {
        return instance;
    }

    public static XTILoader getLoader() {
        return instance;
    }

    @Override
    public void loadImage(ImageView view, String url) {
        loadImage(view, url, Options.defaults());
    }

    @Override
    public void loadImage(ImageView view, String url, Options o) {
        RequestOptions ro = new RequestOptions();
        // Zero means unset for placeholder and error, so a zero id adds no drawable.
        if (o.placeholder != 0) ro = ro.placeholder(o.placeholder);
        if (o.error != 0) ro = ro.error(o.error);
        if (o.scaleType == Options.TScaleType.ECenterCrop) ro = ro.centerCrop();
        if (o.scaleType == Options.TScaleType.EFitCenter) ro = ro.fitCenter();
        if (o.imageType == Options.TImageType.ECircleType) ro = ro.circleCrop();
        // Rounded images use a fixed 10-pixel corner radius.
        if (o.imageType == Options.TImageType.ERoundType) ro = ro.transform(new RoundedCorners(10));
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) cancels an
        // earlier request still running on the same view.
        Glide.with(view).load(url).apply(ro).into(view);
    }

    @Override
    public void load(ImageView view, String url) {
        loadImage(view, url);
    }

    @Override
    public void load(ImageView view, String url, Options options) {
        loadImage(view, url, options);
    }
}
