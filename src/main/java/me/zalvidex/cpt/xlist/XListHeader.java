/*
 * Pull-to-refresh header. Its inflated container starts at zero height and is resized through
 * setVisibleHeight, with bottom gravity so the container sits at the header's bottom edge.
 * setState moves between normal, ready and loading: it flips the arrow with short rotations, swaps
 * the arrow for a progress bar while loading and changes the hint text. The last refresh time can
 * be set, and its row can be hidden.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.zalvidex.R;

public class XListHeader extends LinearLayout {

	/**
	 * Duration in milliseconds of each arrow turn.
	 */
	private final int ROTATE_ANIM_DURATION = 180;

	/** 0 normal, 1 ready, 2 loading */
	private int state = 0;

	private TextView timeView;
	private LinearLayout container;
	private Animation rotateUp;
	private Animation rotateDown;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	private View lastTimeView;

	public XListHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		// The container starts at height 0, so the header takes no space until setVisibleHeight
		// is called.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		lastTimeView = findViewById(R.id.xlistview_header_hint_lasttime);
		timeView = (TextView) findViewById(R.id.xlistview_header_time);

		// Both turns pivot on the arrow's centre, and setFillAfter holds the end angle, so after
		// rotateUp the arrow stays pointing up until rotateDown or clearAnimation.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_ANIM_DURATION);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_ANIM_DURATION);
		rotateDown.setFillAfter(true);
	}

	/**
	 * Reads the laid-out height, so a new setVisibleHeight shows here only after the next layout
	 * pass.
	 */
	public int getVisibleHeight() {
		return container.getHeight();
	}

	public void setRefreshTime(String time) {
		timeView.setText(time);
	}

	public void setRefreshTimeEnabled(boolean enable){
		if(enable){
			lastTimeView.setVisibility(View.VISIBLE);
		}else{
			lastTimeView.setVisibility(View.GONE);
		}
	}

	public void setState(int newState) {
		// A repeated state returns early, so the arrow animation isn't restarted on every move.
		if (newState == state)
			return;

		// Loading clears the arrow's animation so it loses its rotated pose and hides it behind
		// the spinner; every other state shows the arrow and hides the spinner.
		if (newState == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
		case 0:
			// From ready the arrow turns back down; from loading its animation is only cleared,
			// since it was hidden without turning.
			if (state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		}

		state = newState;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped, so -15 becomes 0 and the header is fully collapsed.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
