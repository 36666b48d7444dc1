// Stand-in for the SuperToolTips library: what a tooltip says and how it looks.
package com.haarman.supertooltips;

public class ToolTip {
	private String text;
	private int color;
	private int animationType;

	public ToolTip withText(String text) {
		this.text = text;
		return this;
	}

	public ToolTip withColor(int color) {
		this.color = color;
		return this;
	}

	/** The library's own codes, e.g. 101 for "grow from the view"; the stand-in does not animate. */
	public ToolTip withAnimationType(int animationType) {
		this.animationType = animationType;
		return this;
	}

	public String getText() {
		return text;
	}

	public int getColor() {
		return color;
	}
}
