/*
 * Draws a list of text items as outlined rounded boxes that flow left to right and wrap onto new
 * rows, and lets the user pick one by tapping. setList stores the items and invalidates. draw then
 * measures and paints each item, records its box on the model, and resizes the view's layout
 * height to fit the rows. onTouchEvent hit-tests those recorded boxes when the finger lifts, marks
 * the hit item checked, redraws and notifies the ItemSelectListener. The cursor fields are shared
 * between draw and measureItem, so measureItem only gives a meaningful position during a draw
 * pass.
 */
package com.seldarel.xtapp_dataengine.screenView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class LScreenView extends View {


    private Context context;
    /**
     * Items to show. draw and the touch handling read this list directly, so changes to it or to
     * its items show on the next invalidate.
     */
    private List<LScreenItemModel> list;

    private Paint borderPaint; //边框画笔
    private Paint textPaint; //文字画笔
    /**
     * Running top-left position for the next box. It is reset to zero at the start of every draw,
     * and measureItem uses it as the box origin.
     */
    float cursorX = 0; //x坐标
    float cursorY = 0; //y坐标
    /**
     * Pixel values set by initPadding. Each box gets paddingH on both sides of its text, and
     * paddingH / 2 as the gap before the next box.
     */
    float paddingH = 0; //矩形 文字水平边距
    float paddingV = 0; //矩形 文字垂直边距
    private ItemSelectListener listener;
    /**
     * Touch position from ACTION_DOWN, kept until the matching ACTION_UP.
     */
    int downX;
    int downY;

    public LScreenView(Context context) {
        super(context);
        this.context = context;
        initView();
        initPadding();
    }

    public LScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initPadding();
    }


    /**
     * Uses the parent's exact size when one is given, otherwise 75 px capped by any AT_MOST limit.
     * draw later replaces the height through the layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 描述：测量宽度
     */
    private int measureWidth(int measureSpec) {
        // For example, AT_MOST 300 gives 75, AT_MOST 50 gives 50, and UNSPECIFIED gives 75.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(75 /* 设置一个默认的大小值 */, specSize);
        } else {
            result = 75 /* 设置一个默认的大小值 */;
        }
        return result;
    }

    /**
     * 描述：测量高度
     */
    private int measureHeight(int measureSpec) {
        // Same rule as measureWidth, applied to the height spec.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(75 /* 设置一个默认的大小值 */, specSize);
        } else {
            result = 75 /* 设置一个默认的大小值 */;
        }
        return result;
    }


    private void initView() {

    }

    /**
     * Converts 15 dp and 10 dp into the pixel paddings used by measureItem, the row wrapping in
     * draw, and drawItem.
     */
    private void initPadding() {
        paddingH = DensityUtils.dp2px(context, 15); //15dp
        paddingV = DensityUtils.dp2px(context, 10); //10dp
    }


    public List<LScreenItemModel> getList() {
        return list;
    }

    /**
     * Replaces the items and schedules a redraw. Items that have never been drawn have no stored
     * box, so taps cannot find them until that draw has run.
     */
    public void setList(List<LScreenItemModel> list) {
        this.list = list;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The paints are created on the first draw and reused afterwards; only their colours
        // change per item.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(1);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DensityUtils.sp2px(context, 14));
        }
        RectF currentMeasureRect = new RectF();
        RectF nextMeasureRect = new RectF();
        int canvasWidth = canvas.getWidth();
        // Layout restarts from the top-left corner on every pass, so the stored boxes always match
        // the latest canvas width.
        cursorX = 0;
        cursorY = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LScreenItemModel lScreenItemModel = list.get(i);
                LScreenItemModel lScreenItemModel_next = null;
                float nextMeasureDrawWidth = 0; //下个item 的宽度
                if (lScreenItemModel == null) {
                    continue;
                }
                // The next item's width is needed before moving on, to decide whether the
                // following box still fits on the current row.
                if (i < list.size() - 1) {
                    lScreenItemModel_next = list.get(i + 1);
                }
                //当前测量
                currentMeasureRect = measureItem(currentMeasureRect, lScreenItemModel.getName());
                float currentMeasureDrawWidth = currentMeasureRect.right - currentMeasureRect.left;
                float currentMeasureDrawHeight = currentMeasureRect.bottom - currentMeasureRect.top;
                //获取下个item 的宽度
                if (lScreenItemModel_next != null) {
                    nextMeasureRect = measureItem(nextMeasureRect, lScreenItemModel_next.getName());
                    nextMeasureDrawWidth = nextMeasureRect.right - nextMeasureRect.left;
                } else {
                    nextMeasureRect = null;
                }

                //判断是否超出屏幕宽度
                cursorX += currentMeasureDrawWidth + paddingH / 2;
                // The cursor has just moved past this box plus a half-padding gap. If the next box
                // would cross the canvas edge, the cursor wraps to a new row one box height plus
                // paddingV lower. Example with a 300 px canvas and paddingH 30: a 100 px box moves
                // the cursor to 115, and a following 120 px box fits (235). That box starts at 115
                // and moves the cursor to 250, so an 80 px box after it (330) wraps.
                if (cursorX + nextMeasureDrawWidth > canvasWidth) {
                    cursorX = 0;
                    cursorY += (paddingV / 2 + currentMeasureDrawHeight + paddingV / 2);
                }
                // An integer copy of the box is stored on the model so that findItemAt can
                // hit-test taps against what was drawn.
                Rect rect = new Rect();
                rect.left = (int) currentMeasureRect.left;
                rect.top = (int) currentMeasureRect.top;
                rect.bottom = (int) currentMeasureRect.bottom;
                rect.right = (int) currentMeasureRect.right;
                lScreenItemModel.setRect(rect);
                drawItem(canvas, lScreenItemModel, currentMeasureRect);
            }
            //测量viewheight
            int viewHeight = (int) (2 * paddingV + cursorY + (currentMeasureRect.bottom - currentMeasureRect.top));
            // The height is the last row's top (cursorY) plus the last measured box height, plus
            // paddingV above and below. Writing it to the layout params makes the parent lay the
            // view out again at that height.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据文字 获取文字占用矩形
     */
    private RectF measureItem(RectF rectF, String item_name) {
        // Measures with textPaint, so this must run after draw has created the paints. A name
        // StringUtils treats as empty gives a box made only of padding. Example: 56 × 20 px of
        // text with paddingH 30 and paddingV 20 gives a 116 × 50 px box at the cursor.
        int textWidth = 0;
        int textHeight = 0;
        if (StringUtils.isNotEmpty(item_name)) {
            Rect rect = new Rect();
            textPaint.getTextBounds(item_name, 0, item_name.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
            LogUtils.log("" + textWidth + "" + textHeight);
        }
        rectF.left = cursorX;
        rectF.top = cursorY;
        rectF.right = rectF.left + textWidth + (paddingH * 2);
        rectF.bottom = rectF.top + textHeight + paddingV + paddingV / 2;
        return rectF;
    }

    /**
     * Checked items use one colour for both outline and text, others a grey. Because the paints
     * are shared, the colours are set again before every item.
     */
    private void drawItem(Canvas canvas, LScreenItemModel item, RectF rect) {
        if (item.isCheck()) {
            borderPaint.setColor(0xffb09b86);
            textPaint.setColor(0xffb09b86);
        } else {
            borderPaint.setColor(0xffa2a2a2);
            textPaint.setColor(0xffa2a2a2);
        }
        canvas.drawRoundRect(rect, 5, 5, borderPaint);
        if (StringUtils.isNotEmpty(item.getName())) {
            // Text starts paddingH inside the left edge, with its baseline paddingV above the
            // bottom, which leaves about paddingV / 2 above the text.
            canvas.drawText(item.getName(), rect.left + paddingH, rect.bottom - paddingV, textPaint);
        }
    }

    /**
     * Returns true for every event, so the view keeps the gesture after ACTION_DOWN and receives
     * the ACTION_UP used for selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP://手指抬起的事件
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                int disX = upX - downX;
                int disY = upY - downY;

                if (disX > 0) {
                    disX = disX * 1;
                } else {
                    disX = disX * -1;
                }
                if (disY > 0) {
                    disY = disY * 1;
                } else {
                    disY = disY * -1;
                }
                if (disX >= 0 && disY >= 0) {
                    // The tap is resolved at the lift position. On a hit, that item is checked and
                    // every other non-null item with a different name is unchecked; items sharing
                    // the hit item's name keep their current state.
                    LScreenItemModel keyUpItemModel = findItemAt(upX, upY);
                    if (keyUpItemModel != null) {
                        keyUpItemModel.setCheck(true);
                        for (int i = 0; i < list.size(); i++) {
                            LScreenItemModel otherItemModel = list.get(i);
                            if (otherItemModel != null && !otherItemModel.getName().equals(keyUpItemModel.getName())) {
                                otherItemModel.setCheck(false);
                            }
                        }
                        // Redraws to show the new colours before the listener runs.
                        invalidate();
                        if (listener != null) {
                            listener.onItemSelected(keyUpItemModel);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scans in list order and returns the first item whose stored box contains the point, edges
     * included. Items that were never drawn have no box and are skipped.
     */
    private LScreenItemModel findItemAt(int x, int y) {
        LScreenItemModel model = null;
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            model = list.get(i);
            if (model != null && model.getRect() != null) {
                if (model.getRect().left <= x && model.getRect().right >= x && model.getRect().top <= y && model.getRect().bottom >= y) {
                    return model;
                }
            }
        }
        return null;
    }


    public interface ItemSelectListener {
        void onItemSelected(LScreenItemModel model);

    }

    public ItemSelectListener getListener() {
        return listener;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }


}
