// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row: its content, with the right menu beyond its right edge and the left menu beyond its
 * left edge. Dragging the row sideways scrolls a menu into view; let go past half of it and it
 * opens, otherwise it closes. While a menu is open a tap on the content closes it.
 */
public class SwipeMenuLayout extends ViewGroup implements Closeable {

    private static final int DURATION = 200;

    private View mContent;
    private LinearLayout mLeftMenu;
    private LinearLayout mRightMenu;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mClosingTap;

    public SwipeMenuLayout(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void bind(View content, SwipeMenu left, SwipeMenu right) {
        mContent = content;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        setLayoutParams(new RecyclerView.LayoutParams(lp == null ? LayoutParams.MATCH_PARENT : lp.width,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        addView(content);
        if (!left.getMenuItems().isEmpty()) {
            mLeftMenu = buildMenu(left.getMenuItems(), SwipeMenuRecyclerView.LEFT_DIRECTION);
            addView(mLeftMenu);
        }
        if (!right.getMenuItems().isEmpty()) {
            mRightMenu = buildMenu(right.getMenuItems(), SwipeMenuRecyclerView.RIGHT_DIRECTION);
            addView(mRightMenu);
        }
    }

    private LinearLayout buildMenu(List<SwipeMenuItem> items, final int direction) {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            button.setGravity(Gravity.CENTER);
            if (item.getBackgroundRes() != 0) {
                button.setBackgroundResource(item.getBackgroundRes());
            }
            final int menuPosition = i;
            button.setOnClickListener(v -> onMenuClick(menuPosition, direction));
            menu.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        return menu;
    }

    private void onMenuClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
            int position = recyclerView.getChildAdapterPosition(this);
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, position, menuPosition, direction);
            }
        }
    }

    private int leftWidth() {
        return mLeftMenu == null ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec);
        int height = mContent.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenu != null) {
            mLeftMenu.measure(free, menuHeight);
        }
        if (mRightMenu != null) {
            mRightMenu.measure(free, menuHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContent.layout(0, 0, width, height);
        if (mLeftMenu != null) {
            mLeftMenu.layout(-leftWidth(), 0, 0, height);
        }
        if (mRightMenu != null) {
            mRightMenu.layout(width, 0, width + rightWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // a tap on the content of an open row closes it instead of reaching the content
                float contentX = ev.getX() + getScrollX();
                mClosingTap = isMenuOpen() && contentX >= 0 && contentX <= getWidth();
                return mClosingTap;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(ev);
            default:
                return false;
        }
    }

    private boolean startDragIfSideways(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (getParent() instanceof SwipeMenuRecyclerView) {
                ((SwipeMenuRecyclerView) getParent()).onMenuOpening(this);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean wasDragging = mDragging;
                if (startDragIfSideways(ev)) {
                    if (!wasDragging) {
                        // the row is dragged, not tapped: drop the pressed state
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int target = (int) (getScrollX() - (ev.getX() - mLastX));
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), target)), 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                    return true;
                }
                if (mClosingTap) {
                    mClosingTap = false;
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return mClosingTap || super.onTouchEvent(ev);
    }

    private void settle() {
        int x = getScrollX();
        if (x > 0 && x > rightWidth() / 2) {
            smoothScrollTo(rightWidth());
        } else if (x < 0 && -x > leftWidth() / 2) {
            smoothScrollTo(-leftWidth());
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        if (!isAttachedToWindow()) {
            scrollTo(x, 0);
            return;
        }
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /** Opens the right menu (the left one when the row has only that). */
    @Override
    public void smoothOpenMenu() {
        if (getParent() instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) getParent()).onMenuOpening(this);
        }
        smoothScrollTo(mRightMenu != null ? rightWidth() : -leftWidth());
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }
}
