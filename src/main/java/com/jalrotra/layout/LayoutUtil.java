package com.jalrotra.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes and margins in dp, turned into pixels for the view's display.
 */
public class LayoutUtil {

	public static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The view must already have layout params. At density 2.0, 100 dp gives 200 px.
		params.width = dpToPx(view, width);
		params.height = dpToPx(view, height);
		view.setLayoutParams(params);
	}

	public static void setLeftTopMargin(View view, int left, int top) {
		// The cast needs margin params, such as those of a LinearLayout or FrameLayout parent.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.leftMargin = dpToPx(view, left);
		params.topMargin = dpToPx(view, top);
		view.setLayoutParams(params);
	}

	private static int dpToPx(View view, int dp) {
		return Math.round(dp * view.getResources().getDisplayMetrics().density);
	}
}
