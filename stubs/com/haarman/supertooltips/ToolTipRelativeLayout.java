// Stand-in for the SuperToolTips library: shows a tooltip as a plain TextView below a view.
package com.haarman.supertooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ToolTipRelativeLayout extends RelativeLayout {
	public ToolTipRelativeLayout(Context context) {
		super(context);
	}

	public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the tip just below the view, wherever the view sits on screen. */
	public TextView showToolTipForView(ToolTip tip, View view) {
		int[] mine = new int[2];
		int[] its = new int[2];
		getLocationOnScreen(mine);
		view.getLocationOnScreen(its);

		TextView tv = new TextView(getContext());
		tv.setText(tip.getText());
		tv.setBackgroundColor(tip.getColor());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = its[0] - mine[0];
		params.topMargin = its[1] - mine[1] + view.getHeight();
		addView(tv, params);
		return tv;
	}
}
