/*
 * Shows a promotion in an ImageView. It prefers one cached less than four days ago and otherwise
 * downloads from an ordered list of files. prioritizeTargets fills that list with an app-specific
 * file, then the default file, then a shared apps file. fetchAndShow takes the head of the list
 * and starts a PromotionDownloader, whose callbacks either show and cache the result or move on to
 * the next file. A promotion pointing at this app's own store page is skipped. When a
 * PromotionListener is set, it receives the promotion and the view is left alone.
 */
package zozo.android.common.promotion;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.haarman.supertooltips.ToolTip;
import com.haarman.supertooltips.ToolTipRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zozo.android.common.R;

public class PromotionProvider implements DownloadListener {

	//Prefix of the promotion file specific to this app's package
	static final String SPECIFIC_PROMOTION_PREFIX = "promotion_in";
	static final String DEFAULT_PROMOTION_FILE = "default.txt";
	static final String OURAPPS_PROMOTION_FILE = "our_apps.txt";
	static final String PROMOTION_EXTENTION = ".txt";
	
	private final ImageView imgView;
	private final Activity context;
	/**
	 * Queue of files still to try, consumed from the front. Once it is empty, fetchAndShow does
	 * nothing and no promotion appears.
	 */
	List<String> targets = new ArrayList<String>();
	private ToolTipRelativeLayout toolTipRelativeLayout;
	private PromotionListener listener;

	public PromotionProvider(Activity activity, ImageView img) {
		this.context = activity;
		this.imgView = img;
	}

	public PromotionProvider(Activity activity, ImageView img,ToolTipRelativeLayout toolTipRelativeLayout) {
		this.context = activity;
		this.imgView = img;
		this.toolTipRelativeLayout = toolTipRelativeLayout;
	}

	/**
	 * Chains to the two-argument constructor, so no tooltip layout is set here.
	 */
	public PromotionProvider(Activity activity, ImageView img,PromotionListener listener) {
		this(activity, img);
		this.listener = listener;
	}

	public void execute() {
		// A cached promotion is used only when it is fresh and its image file can be read.
		Promotion p = getPromotion();
		if (p != null)
			showPromotion(p);
		else {
			prioritizeTargets();
			fetchAndShow();
		}
	}


	private void fetchAndShow(){
		if(targets.size() >= 1){
			final String file = targets.get(0);
			Log.i("promotion", "downloading promotion: " + file);
			PromotionDownloader downloader = new PromotionDownloader(this,file);
			downloader.execute();
			// Downloads run one at a time, because the next one starts only from a callback of
			// this one.
			targets.remove(0);
		}
	}

	private void prioritizeTargets() {
		targets.clear();
		// For a package com.foo this yields "promotion_in.com.foo.txt".
		targets.add(SPECIFIC_PROMOTION_PREFIX + "." + myPackage() + PROMOTION_EXTENTION);
		targets.add(DEFAULT_PROMOTION_FILE);
		targets.add(OURAPPS_PROMOTION_FILE);
	}

	Promotion getPromotion() {
		// A fresh cache whose image cannot be read still returns null, so execute falls back to
		// downloading.
		return cacheContainsFreshPromotion() ? fetchPromotionFromCache() : null;
	}

	void showPromotion(final Promotion promotion) {
		// A listener takes over completely: no image, tooltip or click handler is set up.
		if(listener != null){
			listener.promotionObtained(promotion);
			return;
		}
		imgView.setImageBitmap(promotion.picture);

		if(toolTipRelativeLayout != null){
			// new Handler() binds to the calling thread's looper, so showPromotion must run on a
			// thread that has one, such as the main thread. The tooltip is added 500 ms later.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					addTooltip(promotion.text,imgView,toolTipRelativeLayout);	
				}
			}, 500);
		}

		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(promotion.referingLink));
				// Exceptions such as having no activity for the link are swallowed, so the tap
				// simply does nothing.
				try
				{
					context.startActivity(intent);
				}
				catch(Exception e)
				{
					// the link could not be opened
				}
			}
		});
	}

	private boolean selfPromotion(Promotion promotion) {
		return promotion.referingLink.equals("market://details?id="+myPackage());
	}

	private String myPackage() {
		return context.getPackageName();
	}

	/**
	 * storeImage runs first. A null picture throws before any preference is written, so such a
	 * promotion is shown but not cached, and the previous cache entry stays.
	 */
	private void cache(Promotion promotion) throws IOException {
		storeImage(promotion.picture);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("imagepath", promotionImgPath().getAbsolutePath());
		edit.putString("referingLink", promotion.referingLink);
		edit.putString("text", promotion.text);
		edit.putLong("date", new Date().getTime());
		edit.commit();
		Log.i("promotion","saved promotion in cache");
	}

	private boolean cacheContainsFreshPromotion(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		final Date saved = new Date(prefs.getLong("date",0));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date()); // Now use today date.
		// The cutoff is now minus four days, and the saved time must be strictly after it. A
		// never-cached date of 0 maps to 1970 and is never fresh.
		calendar.add(Calendar.DAY_OF_YEAR, -4);
		final Date limit = calendar.getTime();
		boolean freshness = limit.before(saved);
		Log.i("promotion","cache fresh? " + freshness);
		return freshness;
	}

	private Promotion fetchPromotionFromCache() {
		Promotion res = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		try {
			res = new Promotion();
			res.picture = readImage();
			res.referingLink = prefs.getString("referingLink", "");
			res.text = prefs.getString("text", "");
			Log.i("promotion", "fetched promotion from cache.");
		} catch (IOException e) {
			Log.i("promotion", "reading img from cache failed: " + e.getMessage());
			res = null;
		} 
		return res;
	}


	private File promotionImgPath() {
		// A single fixed file in the app cache directory, overwritten on each cache write. The
		// system may delete cache files, in which case readImage throws.
		return new File(context.getCacheDir(), "promotion.png");
	}
	
	public void storeImage(Bitmap bitmap) throws IOException {
		if(bitmap == null)
			throw new IOException("no image.");
		FileOutputStream fos = new FileOutputStream(promotionImgPath());
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
	}

	public Bitmap readImage() throws IOException {
		FileInputStream fis = new FileInputStream(promotionImgPath());
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		fis.close();
		return bitmap;
	}

	private void addTooltip(String title,View view,ToolTipRelativeLayout toolTipRelativeLayout){
		ToolTip tt = new ToolTip().withText(title)
				.withColor(context.getResources().getColor(R.color.tooltipcolor))
				.withAnimationType(101);
		toolTipRelativeLayout.showToolTipForView(tt, view);
	}

	@Override
	public void promotionDownloaded(Promotion p) {
		// A self-promotion is neither shown nor cached; the next file in the queue is tried
		// instead.
		if(selfPromotion(p)){
			Log.i("promotion","self promotion going to default.");
			fetchAndShow();
		}
		else {
			// The promotion is shown before caching, so a caching failure still leaves it
			// displayed.
			showPromotion(p);
			try {
				cache(p);
			} catch (IOException e) {
				Log.i("promotion","caching failed:" + e.getMessage());
			}
		}
	}

	@Override
	public void promotionDownloadFailed() {
		// Moves on to the next file. After the third file fails, the queue is empty and nothing
		// more happens.
		fetchAndShow();
	}
}
