/*
 * Shows a randomly chosen sibling app as a clickable icon. The list starts with every product
 * except the one whose package matches the host activity, and setApps can replace it. Each loadAd
 * picks one entry, sets its icon and title, and makes a click open the store page for that
 * package.
 */
package zozo.android.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import zozo.android.common.R;

public class HomeAd {
		
	public enum HomeProduct {
		HIDDEN_PIC(R.drawable.app_icon_hiddenpic, "zozo.android.guesshiddenpic","اكشف الصورة"),
		LOGO_QUIZ(R.drawable.app_icon_logos, "zozo.android.hiddenlogo","الغاز لوجو"),
		FOUR_PIC(R.drawable.app_icon_four_pics, "zozo.android.fourpic","اربع صور كلمة واحدة"),
		FAST_COUNT(R.drawable.app_icon_fastcount, "zozo.android.fastcount","سرعة البديهة"),
		MEMORY_GAME(R.drawable.app_icon_memory_game, "zozo.android.memorygame","لعبة الذاكرة"),
		WORD_GUESS(R.drawable.app_icon_wordguess, "zozo.android.wordguess",""),
		;
		
		int icon;
		String packageName;
		String appName;
		
		HomeProduct(int icon, String packageName, String appName) {
			this.icon=icon;
			this.packageName=packageName;
			this.appName=appName;
		}
	}
	
	private final List<HomeProduct> apps = new ArrayList<HomeProduct>();
	private final Activity parent;
	private final ImageView img;
	/**
	 * Null until loadAd runs; title() returns it as is.
	 */
	String title;
	
	public HomeAd(Activity parent, ImageView imageView) {
		this.parent = parent;
		this.img = imageView;
		this.addAll();
	}
	
	public void setApps(HomeProduct ... apps) {
		this.apps.clear();
		this.add(apps);
	}
	
	public void loadAd() {
		// rand is inclusive at both ends, so with five apps it calls rand(0, 4) and any index from
		// 0 to 4 can come up.
		final HomeProduct p=apps.get(rand(0, apps.size()-1));
		System.out.println("Loading: "+p);
		img.setImageResource(p.icon);
		title=p.appName;
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The listener uses the product captured at load time, so a later setApps leaves
				// an existing click target unchanged.
				intent.setData(Uri.parse("market://details?id=" + p.packageName));
				parent.startActivity(intent);
			}
		});
	}

	public String title() {
		return title;
	}

	private void addAll() {
		for (HomeProduct p : HomeProduct.values()) {
			if (!p.packageName.equals(me())) {
				this.add(p);
			}
		}
	}

	private void add(HomeProduct ... ps) {
		for (HomeProduct p : ps) {
			this.apps.add(p);
		}
	}

	private String me() {
		return this.parent.getPackageName();
	}

	static int rand(int min, int max) {
		return (int) (Math.random() * (max - min + 1)) + min;
	}
}
