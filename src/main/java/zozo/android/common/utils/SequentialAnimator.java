/*
 * Plays one animation on a series of views in turn, revealing each view when its animation ends
 * and then starting the next.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SequentialAnimator {

	View[] views;
	Context context;
	/**
	 * Index of the view being animated; the listener shares it, and it is not reset between calls
	 * to go.
	 */
	int current;

	public SequentialAnimator(Context context, View[] views) {
		this.context = context;
		this.current = 0;
		this.views = views;

	}

	public void go(final int animationId) {
		// A new Animation is loaded for each view, so every view gets its own instance.
		final Animation anime = AnimationUtils.loadAnimation(this.context,
				animationId);
		views[this.current].startAnimation(anime);
		anime.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("xxx", "start " + current);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// show the finished view, then animate the next one
				views[current].setVisibility(View.VISIBLE);
				++current;
				if (current < views.length) {
					go(animationId);
				}
			}
		});
	}
}
