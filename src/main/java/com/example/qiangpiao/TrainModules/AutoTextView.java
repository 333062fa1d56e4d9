/*
 * A TextSwitcher that makes its own centred white 16sp TextViews and slides between them
 * horizontally. The constructor builds four 300 ms translate animations once. next() and
 * previous() only choose which in/out pair is installed, so one must be called before setText for
 * that direction to apply. The chosen pair stays for later setText calls until the other is
 * picked.
 */
package com.example.qiangpiao.TrainModules;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 日期切换文本：next() 之后的 setText 从右边滑入新日期，previous() 之后从左边滑入
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	// 动画时长
	private static final long DURATION = 300;
	private Animation inNext, outNext, inPrevious, outPrevious;

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// X values are fractions of the view's own width. 1 to 0 starts one full width to the
		// right and ends in place, while 0 to -1 leaves to the left; the previous pair mirrors
		// this.
		inNext = createAnim(1f, 0f);
		outNext = createAnim(0f, -1f);
		inPrevious = createAnim(-1f, 0f);
		outPrevious = createAnim(0f, 1f);
		// ViewSwitcher.setFactory calls makeView twice, creating the two children the switcher
		// alternates between.
		setFactory(this);
	}

	private Animation createAnim(float fromX, float toX) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		return animation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// LayoutParams resolves to the inherited FrameLayout.LayoutParams, so each text fills the
		// switcher.
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return textView;
	}

	/** 下一个：新文本从右边滑入 */
	public void next() {
		setInAnimation(inNext);
		setOutAnimation(outNext);
	}

	/** 上一个：新文本从左边滑入 */
	public void previous() {
		setInAnimation(inPrevious);
		setOutAnimation(outPrevious);
	}
}
