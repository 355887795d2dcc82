/*
 * Describes loading an image from a URL into an ImageView, with Options choosing placeholder,
 * error image, scaling and shape. Options setters return the same object so calls chain, as in
 * Options.defaults().setScaleType(TScaleType.ECenterCrop).setPlaceholder(drawable).
 */
package com.seldarel.xtlib_base.Loader;

import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface XTILoader {
    void loadImage(ImageView view, String url);

    void loadImage(ImageView view, String url, Options options);

    void load(ImageView view, String url);

    void load(ImageView view, String url, Options options);

    /** placeholder and error are drawables, shown while loading and when the load fails */
    class Options {
        public enum TScaleType { ECenterCrop, EFitCenter }

        public enum TImageType { ENormal, ECircleType, ERoundType }

        /**
         * Null by default, so no scaling option is applied; imageType starts as ENormal, meaning
         * neither circle nor rounded crop.
         */
        public TScaleType scaleType;
        public TImageType imageType = TImageType.ENormal;
        public int placeholder, error;

        public static Options defaults() {
            return new Options();
        }

        /**
         * defaultOptions and scaleType are other names for defaults and setScaleType.
         */
        public static Options defaultOptions() {
            return defaults();
        }

        public Options setScaleType(TScaleType t) {
            scaleType = t;
            return this;
        }

        public Options scaleType(TScaleType t) {
            return setScaleType(t);
        }

        public Options setImageType(TImageType t) {
            imageType = t;
            return this;
        }

        public Options setPlaceholder(int drawable) {
            placeholder = drawable;
            return this;
        }

        public Options setError(int drawable) {
            error = drawable;
            return this;
        }
    }
}
