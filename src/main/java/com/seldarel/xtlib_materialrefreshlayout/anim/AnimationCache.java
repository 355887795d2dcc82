/*
 * Keeps one shared holder of two animations, each copied frame by frame from a source
 * AnimationDrawable. Callers get the holder through getInstance, call buildFrames, and then read
 * either copy. Until buildFrames runs, both getters return null.
 */
package com.seldarel.xtlib_materialrefreshlayout.anim;

import android.graphics.drawable.AnimationDrawable;

/**
 * 动画缓存
 */
public class AnimationCache {
	/**
	 * 为单例模式而生
	 */
	private AnimationCache() {}
	/**
	 * Starts null and is assigned once, by the first getInstance call that finds it empty.
	 */
	private static AnimationCache instance = null;

	private static AnimationCache createInstance() {
		return new AnimationCache();
	}

	public static AnimationCache getInstance() {
		// The outer check skips the lock once the holder exists. The inner check, made under the
		// class lock, stops two threads that both saw null from each creating a holder.
		if (instance == null) {
			synchronized (AnimationCache.class) {
				if (instance == null) {
					instance = createInstance();
				}
			}
		}
		return instance;
	}

	private AnimationDrawable frames;

	private AnimationDrawable altFrames;

    public AnimationDrawable getFrames() {
        return frames;
    }

    public AnimationDrawable getAltFrames() {
        return altFrames;
    }

    /**
     * 将传入动画的每一帧复制到两个独立的动画中
     */
    public void buildFrames(AnimationDrawable d) {
        // Each call replaces both animations, so animations returned by earlier getter calls are
        // no longer held here.
        frames = new AnimationDrawable();
        altFrames = new AnimationDrawable();
        // Both copies receive the same frame drawables and durations, in source order. A source
        // with zero frames leaves both copies empty.
        for (int i = 0; i < d.getNumberOfFrames(); i++) {
            frames.addFrame(d.getFrame(i), d.getDuration(i));
            altFrames.addFrame(d.getFrame(i), d.getDuration(i));
        }
    }

}
