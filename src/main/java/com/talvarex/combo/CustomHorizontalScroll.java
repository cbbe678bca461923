/*
 * Horizontal scroll view that claims a touch stream only while a finger moves. It intercepts move
 * events and leaves all others to its children, and its own touch handler reports only the down
 * event as consumed. Both handlers still pass every event to the HorizontalScrollView logic inside
 * their log calls, so its default scrolling runs alongside.
 */
package com.talvarex.combo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScroll extends HorizontalScrollView {

	/**
	 * Overwritten on each intercepted event: true after a move, false after anything else, so a
	 * value set through the setter lasts only until the next touch.
	 */
	private boolean enableScrolling = true;

	public CustomHorizontalScroll(Context context) {
		super(context);
	}

	public CustomHorizontalScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScroll(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isEnableScrolling() {
		return enableScrolling;
	}

	public void setEnableScrolling(boolean enableScrolling) {
		this.enableScrolling = enableScrolling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		Log.e("e", "drag onInterceptTouchEvent.");
		Log.e("e", "drag default return " + super.onInterceptTouchEvent(ev));
		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			Log.e("move", "action move");
			enableScrolling = true;
		} else {
			// Any event other than a move, down included, is left to the child views.
			enableScrolling = false; 
			return false;
		}
		return enableScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("e", "drag onTouchEvent.");
		Log.e("e", "drag onTouchEvent default return " + super.onTouchEvent(event));

		if(event.getAction()==MotionEvent.ACTION_DOWN){
			return true;
		} else {
			return false;
		}
	}
}
