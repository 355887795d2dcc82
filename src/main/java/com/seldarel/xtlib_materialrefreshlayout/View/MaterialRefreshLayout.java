/*
 * Puts two ProgressBars, a top one and a bottom one, in a FrameLayout around one content view. A
 * vertical drag past the touch slop is taken from the content when the content cannot scroll
 * further that way. The drag moves the content by half its distance. On release, a refresh or
 * load-more starts if the move reached threshold; otherwise the content animates back. A
 * RecyclerView child also starts load-more when it is scrolled to its end. While busy, the content
 * rests shifted by threshold and no new pull starts. finishRefresh and finishLoadMore hide the
 * spinner, move the content back and call onFinish.
 */
package com.seldarel.xtlib_materialrefreshlayout.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh and load-more around one content child (a RecyclerView): pulling down at the top past a
 * threshold refreshes, pulling up at the bottom or scrolling to it loads more; a spinner shows above or below
 * the shifted content until finishRefresh/finishLoadMore.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * Added in the constructor, so they are the first two children; content() skips them.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int touchSlop;
    /**
     * 56dp in pixels, used as the spinner size, the drag distance that triggers an action, and the
     * resting offset while busy. Example: density 2 gives 112.
     */
    private final int threshold;
    private MaterialRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    /**
     * When false, a busy spinner is INVISIBLE, so it is hidden but still laid out.
     */
    private boolean showImage = true;
    /**
     * Every start path checks both flags first, and each finish method clears its own flag.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Y of the last ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent.
     */
    private float downY;
    /**
     * Reset on each down and after each release.
     */
    private int direction; // 1 pulling down, -1 pulling up, 0 none

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        // threshold must already be set here, because indicator sizes the spinners with it.
        header = indicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = indicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar indicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(threshold, threshold, gravity));
        return bar;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setShowImage(boolean show) {
        showImage = show;
    }

    public void autoRefresh() {
        // Ignored while a refresh or load-more is running.
        if (!refreshing && !loadingMore) startRefresh();
    }

    public void finishRefresh() {
        // A call with no refresh running does nothing, so onFinish fires once per refresh.
        if (!refreshing) return;
        refreshing = false;
        header.setVisibility(GONE);
        settle(0);
        if (listener != null) listener.onFinish();
    }

    public void finishLoadMore() {
        if (!loadingMore) return;
        loadingMore = false;
        footer.setVisibility(GONE);
        settle(0);
        if (listener != null) listener.onFinish();
    }

    private View content() {
        // Returns the first child that is not a spinner. With no such child it returns null, and
        // no pull can start.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only RecyclerView children get load-more triggered by scrolling.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // dy > 0 means the list scrolled toward its end, and canScrollVertically(1)
                    // being false means it reached the bottom.
                    if (dy > 0 && !view.canScrollVertically(1) && loadMoreEnabled && !refreshing && !loadingMore) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** Whether a drag of dy from the touch-down starts a pull, and which way. */
    private boolean startsPull(float dy) {
        View content = content();
        if (content == null || refreshing || loadingMore) return false;
        // Example: with a slop of 8, a +20 drag while the content is at its top sets direction 1,
        // and a +5 drag leaves it at 0.
        if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) direction = 1;
        else if (dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1)) direction = -1;
        return direction != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            direction = 0;
            // Returning false on a down lets the child get the gesture; only a qualifying move is
            // taken over.
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        // On ACTION_DOWN this uses the previous downY, but that case does not read dy.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, so the gesture starts here.
                downY = event.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // direction is already set when onInterceptTouchEvent chose it; otherwise a pull
                // may still start now.
                if (direction != 0 || startsPull(dy)) {
                    // A drag back past the start point holds the content at 0 instead of reversing
                    // the direction.
                    float pull = direction > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    // Half the drag, capped at twice threshold. Example: with threshold 112, a
                    // +300 drag gives 150, which is at least 112, so release refreshes; a +180
                    // drag gives 90, so the content settles back.
                    content.setTranslationY(Math.max(-2 * threshold, Math.min(2 * threshold, pull / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction > 0 && content.getTranslationY() >= threshold) startRefresh();
                else if (direction < 0 && content.getTranslationY() <= -threshold) startLoadMore();
                else if (direction != 0) settle(0);
                direction = 0;
                return true;
        }
        // Other actions, such as extra pointers, fall through to FrameLayout.
        return super.onTouchEvent(event);
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so a listener that calls finishRefresh at once
        // is honoured.
        refreshing = true;
        header.setVisibility(showImage ? VISIBLE : INVISIBLE);
        // The content rests at threshold, leaving room for the top spinner.
        settle(threshold);
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setVisibility(showImage ? VISIBLE : INVISIBLE);
        settle(-threshold);
        // The content rests at -threshold, leaving room for the bottom spinner.
        if (listener != null) listener.onRefreshLoadMore(this);
    }

    private void settle(float translationY) {
        View content = content();
        // A 200 ms animation of the content's translation; does nothing when there is no content
        // child.
        if (content != null) content.animate().translationY(translationY).setDuration(200).start();
    }
}
