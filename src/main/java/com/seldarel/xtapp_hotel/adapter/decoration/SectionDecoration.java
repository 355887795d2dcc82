/*
 * Draws grouped section headers over a city list in a RecyclerView using a LinearLayoutManager.
 * getItemOffsets opens a gap above each row whose section differs from the row before, onDraw
 * fills that gap with a coloured bar and the section text, and onDrawOver pins the current
 * section's bar to the top, pushing it up as the next section arrives. All three read the same
 * cityBeans list by layout position and skip positions 0 and 1. Colours and sizes come from theme
 * attributes resolved once in the constructor.
 */
package com.seldarel.xtapp_hotel.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

import java.util.List;

/**
 * section装饰
 */

public class SectionDecoration extends RecyclerView.ItemDecoration {

    private List<XTCityForHotelModel> cityBeans;
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int backgroundColor;
    private int sectionHeight;
    private int textSize;
    private int textColor;
    private Rect textBounds;

    public SectionDecoration(Context context, List<XTCityForHotelModel> cityBeans) {
        this.cityBeans = cityBeans;
        // One TypedValue is reused for all four lookups; each resolveAttribute overwrites it, so
        // each resource read must follow its own resolve.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cpSectionBackground, typedValue, true);
        backgroundColor = context.getResources().getColor(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionHeight, typedValue, true);
        sectionHeight = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionTextSize, typedValue, true);
        textSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionTextColor, typedValue, true);
        textColor = context.getResources().getColor(typedValue.resourceId);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textBounds = new Rect();
    }

    /**
     * Replaces the list read by all drawing and offset methods; since rows are matched to it by
     * position, it must line up with the adapter's items.
     */
    public void setCities(List<XTCityForHotelModel> cities) {
        this.cityBeans = cities;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // Positions outside the list, including -1 for a view that has no layout position, are
            // skipped.
            if (cityBeans != null && !cityBeans.isEmpty() && position <= cityBeans.size() - 1 && position > -1) {
                if (position == 0) {
                    drawSectionHeader(c, left, right, view, params, position);
                } else if (cityBeans.get(position).getSection() != null && !cityBeans.get(position).getSection().equals(cityBeans.get(position - 1).getSection())) {
                    drawSectionHeader(c, left, right, view, params, position);
                }
            }
        }
    }

    private void drawSectionHeader(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int position) {
        // Headers for positions 0 and 1 are never drawn, in line with getItemOffsets, which leaves
        // no gap for them.
        if (position > 1) {
            // The bar fills the sectionHeight gap that getItemOffsets reserved above the row's top
            // margin.
            c.drawRect(left, view.getTop() - params.topMargin - sectionHeight, right, view.getTop() - params.topMargin, backgroundPaint);
            textPaint.getTextBounds(cityBeans.get(position).getSection(), 0, cityBeans.get(position).getSection().length(), textBounds);
            // The baseline is lifted from the bar's bottom by half the bar minus half the text
            // height; with a 60 px bar and 20 px text it sits 20 px above the bar's bottom.
            c.drawText(cityBeans.get(position).getSection(), view.getPaddingLeft(), view.getTop() - params.topMargin -
                    (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //第一个可见的itemView的索引
        int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || cityBeans == null || cityBeans.isEmpty()) {
            return;
        }

        String section = cityBeans.get(firstVisibleItemPosition).getSection();
        View itemView = parent.findViewHolderForLayoutPosition(firstVisibleItemPosition).itemView;
        boolean flag = false;

        //绘制'粘附'在顶部的sectionView
        if (firstVisibleItemPosition + 1 < cityBeans.size() && null != section && !section.equals(cityBeans.get(firstVisibleItemPosition + 1).getSection())
                && (itemView.getHeight() + itemView.getTop() < sectionHeight)) {
            // save is paired with the restore at the end, taken only when this shift was applied,
            // so later drawing is not left translated.
            c.save();
            flag = true;
            c.translate(0, itemView.getHeight() + itemView.getTop() - sectionHeight);
        }

        // As in drawSectionHeader, no sticky header is drawn while position 0 or 1 is first. Past
        // that, a null section draws nothing.
        if (firstVisibleItemPosition > 1 && section != null) {
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + sectionHeight, backgroundPaint);
            textPaint.getTextBounds(section, 0, section.length(), textBounds);
            // Centres the text the same way as drawSectionHeader, measured from the pinned bar's
            // bottom.
            c.drawText(section, itemView.getPaddingLeft(), parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        }

        if (flag) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // No gap is opened for positions 0 and 1, or for any position outside the list.
        if (cityBeans == null || cityBeans.isEmpty() || position > cityBeans.size() - 1 || position <= -1 || position == 0 || position == 1) {
            return;
        }

        //与上一项不同组时留出section的高度
        if (cityBeans.get(position).getSection() != null && !cityBeans.get(position).getSection().equals(cityBeans.get(position - 1).getSection())) {
            outRect.set(0, sectionHeight, 0, 0);
        }
    }
}
