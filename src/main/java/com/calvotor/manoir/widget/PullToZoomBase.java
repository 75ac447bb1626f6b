/*
 * A vertical drag made while the content is at its top grows the header, and ordinary scrolling
 * can shift the header for parallax. Subclasses create the scrolling root view and report when it
 * is at its top. They must also call applyHeaderLayoutParams to set the resting height and pass
 * scroll offsets to onContentScrolled. For touches, interception comes first: once a drag
 * qualifies, isBeingDragged sends the following moves to onTouchEvent, which resizes the header,
 * and release resets it. isZooming lasts for the drag and stops parallax from moving the header
 * while it is stretched.
 */
package com.calvotor.manoir.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvotor.manoir.R;

/**
 * The drag logic that the pull-to-zoom widgets share. The widget wraps a scrolling root view whose
 * first part is a header container holding the zoom view. With the content at its top, a downward
 * drag makes the header taller by the drag; release gives it back the height that its layout
 * params set. With parallax on, scrolling the content moves the header by a part of the scroll.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {

    /**
     * For a scroll of 100 pixels, the header's content is offset by 65, so it moves more slowly
     * than the content.
     */
    private static final float PARALLAX_FACTOR = 0.65f;

    protected final T mRootView;
    protected final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    /**
     * The resting height is taken from the layout params and stays 0 until applyHeaderLayoutParams
     * runs. Until then parallax only acts at scroll 0, and a pull makes the header exactly as tall
     * as the pull.
     */
    private int mHeaderHeight;
    private boolean isParallax = true;
    private boolean isZooming = false;
    private boolean isBeingDragged = false;
    private float mInitialX;
    private float mInitialY;
    /**
     * The distance in pixels a finger must move before a move counts as a drag, taken from the
     * device's configuration.
     */
    private final int mTouchSlop;

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRootView runs inside the superclass constructor, before any subclass field is
        // assigned, so an implementation must not rely on its own fields.
        mRootView = createRootView(context);
        mHeaderContainer = new FrameLayout(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        // The attributes are read after the header container exists, because reading them adds the
        // zoom and header views to it.
        handleStyledAttributes(a);
        a.recycle();
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRootView(Context context);

    /** True when the content is at its top, so that a downward drag zooms. */
    protected abstract boolean isReadyForPullStart();

    @Override
    public void handleStyledAttributes(TypedArray a) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int zoomViewResId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        if (zoomViewResId != 0) {
            // Inflated with no parent, so the resource's root layout attributes are dropped;
            // setZoomView gives the view MATCH_PARENT instead.
            setZoomView(inflater.inflate(zoomViewResId, null, false));
        }
        int headerViewResId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        if (headerViewResId != 0) {
            mHeaderView = inflater.inflate(headerViewResId, null, false);
            mHeaderContainer.addView(mHeaderView);
        }
        // Parallax stays on when the attribute is absent.
        isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index 0 puts the zoom view behind the header view in the FrameLayout, whichever of the
        // two was added first.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    protected void applyHeaderLayoutParams(ViewGroup.LayoutParams params) {
        // The height must be a fixed pixel value, because a drag adds to it and it is the upper
        // bound for parallax.
        mHeaderHeight = params.height;
        mHeaderContainer.setLayoutParams(params);
    }

    /** Moves the header by a part of how far the content has scrolled past its top. */
    protected void onContentScrolled(int scrolled) {
        // Acts only within the header's height, since beyond it the header is off screen, and it
        // acts not at all during a zoom, while the header is being resized.
        if (isParallax && !isZooming && scrolled >= 0 && scrolled <= mHeaderHeight) {
            mHeaderContainer.scrollTo(0, -(int) (PARALLAX_FACTOR * scrolled));
        }
    }

    private void pullHeaderToZoom(int pulled) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        // For a resting height of 300 and a pull of 120, the header becomes 420; a pull of 0
        // restores the resting height.
        params.height = mHeaderHeight + pulled;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undecided and records where the finger went down.
                isBeingDragged = false;
                mInitialX = event.getX();
                mInitialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // A move starts a zoom only if it goes down by more than the touch slop, goes more
                // down than sideways, and finds the content at its top. Otherwise the events pass
                // to the child, which scrolls normally. Once set, the flag stays set until
                // release.
                if (!isBeingDragged && dy > mTouchSlop && dy > Math.abs(event.getX() - mInitialX)
                        && isReadyForPullStart()) {
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then receives
        // ACTION_CANCEL.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims a gesture from its down event only when a zoom could follow, so that
                // later moves reach this view if no child took the down.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    isZooming = true;
                    // The pull is measured from the down point, and upward travel is clamped to 0,
                    // so the header never drops below its resting height.
                    pullHeaderToZoom((int) Math.max(0, event.getY() - mInitialY));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    isZooming = false;
                    // On release or cancel the header returns straight to its resting height,
                    // without animation.
                    pullHeaderToZoom(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public T getPullRootView() {
        return mRootView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isHideHeader() {
        // These are fixed answers: the header is never hidden and zooming can't be switched off.
        return false;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }
}
