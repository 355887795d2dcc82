/*
 * Shows a list of items as pages of an inner ViewPager, one view per item, and can move to the
 * next page every 3000 ms. setData installs a new adapter whose pages are inflated from the item
 * layout, or are plain ImageViews when the layout id is 0. Each page and its item go to the
 * listener for binding, and the listener also receives page selections and item clicks. The
 * running flag records that auto-advance was requested, so reattaching to a window resumes it,
 * while detaching only drops the pending post.
 */
package com.seldarel.xtlib_base.View.cycleviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播：每项一个视图（itemLayout 或 ImageView），可循环、可自动翻页
 */
@SuppressWarnings("unchecked")
public class DLCycleViewPager extends FrameLayout {
    private final ViewPager pager;
    /**
     * Bound to the main looper, so the auto-advance runnable always changes the pager on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null, because setData turns a null list into an empty one; getCount and the runnable
     * can call size() without a check.
     */
    private List<?> data = new ArrayList<>();
    private int itemLayout;
    private boolean cycle, wheel, showIndicator;
    /**
     * True from startWheel until stopWheel; detaching from the window leaves it set so
     * onAttachedToWindow can restart paging.
     */
    private boolean running;
    private OnCycleViewPagerListener listener;
    /**
     * Moves one page forward, wrapping after the last page, then posts itself again, so it repeats
     * until its callbacks are removed. With 3 items on page 2, (2 + 1) % 3 gives page 0; with 0 or
     * 1 item it only reposts.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            handler.postDelayed(this, 3000);
        }
    };

    public DLCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) listener.onPageSelected(pager, position);
            }
        });
    }

    public void setOnCycleViewPagerListener(OnCycleViewPagerListener l) { listener = l; }
    public void setIndicators(int selected, int normal) {}
    public void setIndicatorParams(int size, int margin, int bottom) {}
    public void setShowIndicator(boolean show) { showIndicator = show; }
    public void setCycle(boolean cycle) { this.cycle = cycle; }
    public void setWheel(boolean wheel) { this.wheel = wheel; }

    /**
     * Stops auto-advance and jumps to page 0 without animation; it does not restart paging, even
     * when wheel is set.
     */
    public void reset() {
        stopWheel();
        pager.setCurrentItem(0, false);
    }

    public void setData(List<?> list) {
        setData(list, 0);
    }

    /**
     * Each call builds a new adapter over the current data, so earlier pages are dropped.
     * Auto-advance starts here only if setWheel(true) came before this call.
     */
    public void setData(List<?> list, int itemLayout) {
        this.data = list == null ? new ArrayList<>() : list;
        this.itemLayout = itemLayout;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return data.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A layout id of 0 means a bare ImageView, which the listener's bindItemView is
                // expected to fill.
                View v = DLCycleViewPager.this.itemLayout != 0
                        ? LayoutInflater.from(getContext()).inflate(DLCycleViewPager.this.itemLayout, container, false)
                        : new ImageView(getContext());
                if (listener != null) listener.bindItemView(getContext(), v, data.get(position));
                // position is captured when the page is created, so the click reports that page's
                // index in data.
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) { if (listener != null) listener.onItemClick(view, position); }
                });
                // The view itself is the key object returned to the pager, which is what
                // isViewFromObject compares and what destroyItem removes.
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        if (wheel) startWheel();
    }

    /**
     * Removing pending posts first keeps at most one queued runnable, so repeated calls do not
     * stack and speed up paging.
     */
    public void startWheel() {
        stopWheel();
        running = true;
        handler.postDelayed(next, 3000);
    }

    public void stopWheel() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if paging was requested; the removal in onDetachedFromWindow pauses the
        // loop without clearing running.
        if (running) startWheel();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
