/*
 * A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from the
 * app's calls: a ListView whose rows carry a menu built by a SwipeMenuCreator. Swiping a row to the
 * left reveals its menu (it stays open when swiped past half its width); a tap on a menu item reaches
 * OnMenuItemClickListener.onMenuItemClick(position, menu, index), and a false return closes the menu.
 * A tap anywhere else while a menu is open only closes it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;
    private static final int STATE_CLOSING = 3;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private final int touchSlop;
    private float downX, downY;
    private int touchState;
    private int startScrollX;
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openedView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.close();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = STATE_NONE;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openedView != null && openedView.isOpen()
                        && !(touchView == openedView && openedView.isOnMenu(downX))) {
                    openedView.close();
                    openedView = null;
                    touchState = STATE_CLOSING;
                    return true;
                }
                startScrollX = touchView == null ? 0 : touchView.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_NONE && checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (touchState == STATE_CLOSING) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = STATE_NONE;
            }
            return true;
        }
        if (touchState == STATE_NONE && action == MotionEvent.ACTION_MOVE) {
            checkSwipeStart(ev);
        }
        if (touchState == STATE_X) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    touchView.swipeTo(startScrollX - (int) (ev.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchView.getScrollX() > touchView.getMenuWidth() / 2) {
                        touchView.open();
                        openedView = touchView;
                    } else {
                        touchView.close();
                    }
                    touchState = STATE_NONE;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Decides from a move whether the gesture swipes a row (horizontal) or scrolls the list.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (touchView != null && touchView.getMenuWidth() > 0 && dx > touchSlop && dx > dy) {
            touchState = STATE_X;
            // the list drops its pending press, click and long press
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        if (dy > touchSlop) {
            touchState = STATE_Y;
        }
        return false;
    }
}
