/*
 * Stand-in for the SlidingMenu library, which no registry serves: a small working side menu with
 * the members this app calls. The menu lies behind the activity's content; when shown, the content
 * slides right so that the menu shows beside it, less the behind offset.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private Drawable shadow;
	private int shadowWidth;
	private int touchMode = TOUCHMODE_MARGIN;
	private boolean showing;
	private float downX;
	private float downY;
	private final int touchSlop;
	/** Width of the left edge from which a swipe opens the menu in TOUCHMODE_MARGIN. */
	private final int margin;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** Only LEFT is offered. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public int getTouchModeAbove() {
		return touchMode;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, null);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setBehindOffsetRes(int resId) {
		((LayoutParams) behind.getLayoutParams()).rightMargin = getResources()
				.getDimensionPixelSize(resId);
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content's child is always moved, whereas the library with
		// SLIDING_WINDOW moves the decor view's content, title bar included.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View view = content.getChildAt(0);
		content.removeView(view);
		above.addView(view);
		content.addView(this);
	}

	public void setMenu(int res) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, behind, true);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	/**
	 * The content jumps into place with no animation, unlike the library's toggle(), which slides
	 * it.
	 */
	public void toggle() {
		showing = !showing;
		behind.setVisibility(showing ? View.VISIBLE : View.GONE);
		int width = getWidth() - ((LayoutParams) behind.getLayoutParams()).rightMargin;
		above.setTranslationX(showing ? Math.max(width, 0) : 0);
		invalidate();
	}

	private boolean isSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		if (showing) {
			return dx < 0;
		}
		return dx > 0 && (touchMode == TOUCHMODE_FULLSCREEN || downX <= margin);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			return false;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev)) {
			toggle();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			int x = (int) above.getTranslationX();
			shadow.setBounds(x - shadowWidth, 0, x, getHeight());
			shadow.draw(canvas);
		}
	}
}
