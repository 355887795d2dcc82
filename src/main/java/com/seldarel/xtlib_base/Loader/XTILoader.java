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

    /** width/height are the placeholder and error drawables the callers pass */
    class Options {
        public enum TScaleType { ECenterCrop, EFitCenter }

        public enum TImageType { ENormal, ECircleType, ERoundType }

        public TScaleType scaleType;
        public TImageType imageType = TImageType.ENormal;
        public int width, height;

        public static Options defaults() {
            return new Options();
        }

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

        public Options setWidth(int w) {
            width = w;
            return this;
        }

        public Options setHeight(int h) {
            height = h;
            return this;
        }
    }
}
