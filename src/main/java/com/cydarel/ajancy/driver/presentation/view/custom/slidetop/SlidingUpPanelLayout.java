/*
 * Keeps a panel over a content child in one of two positions. setPanelState records the state,
 * asks for layout and redraw, and tells the listener. onLayout turns the state into the panel's
 * top, drawChild fades the content below an expanded panel, and the touch methods send taps on
 * that faded area to the fade listener. Child index 0 is the content and index 1 the panel.
 */
package com.cydarel.ajancy.driver.presentation.view.custom.slidetop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the content, filling the layout, and a panel hanging from the top over it. The
 * panel is either expanded, shown whole, or collapsed, showing only its bottom 68dp; a tap on the
 * panel switches between the two. While it is expanded the content below it is covered with the
 * fade colour, and a tap there goes to the fade click listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        /**
         * slideOffset is 0 when collapsed and 1 when expanded.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int COLLAPSED_HEIGHT_DP = 68;
    private final int collapsedHeight;
    private final Paint fadePaint = new Paint();
    private PanelState panelState = PanelState.COLLAPSED;
    private int coveredFadeColor = 0x99000000;
    private OnClickListener fadeOnClickListener;
    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 68dp is turned into pixels and rounded to the nearest: at density 2.0, 68 × 2.0 + 0.5 =
        // 136.5, cast to 136.
        collapsedHeight = (int) (COLLAPSED_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPanelState(PanelState state) {
        // Setting the current state again returns here, so listeners hear only real changes.
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        // The panel's top depends on the state in onLayout, so a new layout pass is needed;
        // invalidate redraws the fade.
        requestLayout();
        invalidate();
        if (panelSlideListener != null) {
            // The offset is only ever 0 or 1, with nothing in between, and it is reported before
            // the state change.
            panelSlideListener.onPanelSlide(getPanel(), state == PanelState.EXPANDED ? 1f : 0f);
            panelSlideListener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    private View getPanel() {
        return getChildAt(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toggle is set once here, so it applies only to a panel present when the layout
        // finishes inflating.
        if (getPanel() != null) {
            getPanel().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPanelState(panelState == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (getChildAt(0) != null) {
            getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            // The panel's height comes from its layout params, capped at the layout's height:
            // match_parent fills it, and wrap_content measures up to it.
            panel.measure(exactWidth, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
                    0, panel.getLayoutParams().height));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildAt(0) != null) {
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
        View panel = getPanel();
        if (panel != null) {
            int panelHeight = panel.getMeasuredHeight();
            // When collapsed, the panel hangs above the top so that only its bottom
            // collapsedHeight pixels show: a 400px panel with collapsedHeight 136 gets top -264
            // and bottom 136. A panel shorter than collapsedHeight stays at 0 and is shown whole.
            int top = panelState == PanelState.EXPANDED ? 0 : Math.min(0, collapsedHeight - panelHeight);
            panel.layout(0, top, r - l, top + panelHeight);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The fade is painted right after the content child, before the panel is drawn, so it
        // covers only the content.
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && panelState == PanelState.EXPANDED && getPanel() != null) {
            fadePaint.setColor(coveredFadeColor);
            canvas.drawRect(0, getPanel().getBottom(), getWidth(), getHeight(), fadePaint);
        }
        return result;
    }

    private boolean onCoveredContent(MotionEvent event) {
        return panelState == PanelState.EXPANDED && fadeOnClickListener != null && getPanel() != null
                && event.getY() > getPanel().getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the gesture away from the content children, so taps on the faded
        // area never reach them.
        return onCoveredContent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onCoveredContent(event)) {
            return false;
        }
        // Returning true on ACTION_DOWN keeps the gesture coming here; the click then fires once,
        // on ACTION_UP.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            fadeOnClickListener.onClick(this);
        }
        return true;
    }
}
