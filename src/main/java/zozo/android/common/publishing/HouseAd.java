/*
 * Serializable ad record with display text, image and target URLs, a pick weight, an optional
 * install award and the advertised package.
 */
package zozo.android.common.publishing;

import android.util.Log;

import java.io.Serializable;

public class HouseAd implements  Serializable {

	public String title,description, imgUrl, targetUrl;
	private static final long serialVersionUID = 1L;
	public final int weight;
	public int award;
	public String appPackage;


	public HouseAd(String title, String targetUrl, String imgUrl,String desc, int weight,String appPackage) {
		// Award defaults to 0, which disables reward text and tracking.
		this (title, targetUrl,  imgUrl, desc, 0, weight, appPackage);
	}

	public HouseAd(String title, String targetUrl, String imgUrl,String desc,int award, int weight,String appPackage) {
		this.title = title;
		this.targetUrl = targetUrl;
		this.imgUrl = imgUrl;
		this.description = desc;
		this.award = award;
		this.weight = weight;
		this.appPackage = appPackage;
	}
	
	public String packageName(){
		if (appPackage != null && ! appPackage.equals(""))
			return appPackage;
		return targetUrl.replace("market://details?id=", "");
	}

	public HouseAd() {
		Log.i("campaign", "HouseAd()");
		weight = 1;
		this.appPackage = "mbc";
	}
	
}
