package com.qualelio.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sizes given in design pixels of a 720-pixel-wide portrait screen, scaled to this device's
 * width. A width or height of -1 or -2 stays MATCH_PARENT or WRAP_CONTENT.
 */
public class CommonLayout {
	private float scale;

	public CommonLayout(Context context) {
		scale = context.getResources().getDisplayMetrics().widthPixels / 720f;
	}

	private int size(float value) {
		return value > 0 ? Math.round(value * scale) : (int) value;
	}

	private int margin(float value) {
		return value > 0 ? Math.round(value * scale) : 0;
	}

	/**
	 * Gives view new RelativeLayout params. rule1 and rule2 are added unless negative, and so is
	 * verb with anchor (-3 and -4 mean none).
	 */
	public void commonLayout(View view, float w, float h, float left, float top, float right, float bottom, int rule1, int rule2, int verb, int anchor) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size(w), size(h));
		params.setMargins(margin(left), margin(top), margin(right), margin(bottom));
		if (rule1 >= 0) {
			params.addRule(rule1);
		}
		if (rule2 >= 0) {
			params.addRule(rule2);
		}
		if (verb >= 0) {
			params.addRule(verb, anchor);
		}
		view.setLayoutParams(params);
	}

	public void commonImageLayout(View view, float w, float h, float left, float top, float right, float bottom, int rule1, int rule2, int verb, int anchor) {
		commonLayout(view, w, h, left, top, right, bottom, rule1, rule2, verb, anchor);
	}

	public void linearLayout(View view, float w, float h, float left, float top) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(w), size(h));
		params.setMargins(margin(left), margin(top), 0, 0);
		view.setLayoutParams(params);
	}

	public void paddingLayout(View view, float left, float top, float right, float bottom) {
		view.setPadding(margin(left), margin(top), margin(right), margin(bottom));
	}

	public void setFontSize(TextView textView, float size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
	}
}
