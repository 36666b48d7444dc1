/*
 * Downloads one promotion file on a background thread, parses the file's first JSON entry and
 * fetches that entry's image. It then reports back to the DownloadListener on the main thread. The
 * file name is fixed at construction, and both the file and the image path are resolved against
 * BASE_URL. Network or JSON errors yield null, and null is delivered as promotionDownloadFailed.
 */
package zozo.android.common.promotion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zozo.android.common.utils.Communicator;

public class PromotionDownloader extends AsyncTask<String, Integer, Promotion> {
	
	private final DownloadListener downloadListener;
	private final String promotion_file;

	public PromotionDownloader(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
		this.promotion_file = PromotionProvider.DEFAULT_PROMOTION_FILE;
	}

	public PromotionDownloader(PromotionProvider downloadListener, String promotion_file) {
		this.downloadListener = downloadListener;
		this.promotion_file = promotion_file;
	}

	public PromotionDownloader(PromotionProvider downloadListener, boolean defaultPromotioin) {
		this.downloadListener = downloadListener;
		this.promotion_file = PromotionProvider.DEFAULT_PROMOTION_FILE;
	}

	static final String BASE_URL = "https://promo.example/site/versions/promotions/";
	
	protected Promotion doInBackground(String... urls) {
		Communicator c = new Communicator();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Promotion promotion = null;
		try {
			String res = c.execute(BASE_URL + promotion_file,params );
			Log.i("promotion", "downloaded= " + res);
			// parse runs inside doInBackground, so the image download it triggers also stays off
			// the main thread.
			promotion = parse(res);
		} catch (IOException e) {
			Log.e("promotion", "download failed: " + e.getMessage());
		} catch (JSONException e) {
			Log.e("promotion", "parsing failed: "+ e.getMessage());
		}
		return promotion;
	}
	
	private Promotion parse(String res) throws JSONException {
		Promotion promotion = new Promotion();
		JSONArray promotions = new JSONArray(res);
		// Only the first array element is used. An empty array or a missing packageName, text or
		// imgUrl key throws JSONException, which fails the whole promotion.
		JSONObject obj = promotions.getJSONObject(0);
		// The packageName value becomes the link that PromotionProvider parses as a URI and
		// compares against a market link.
		promotion.referingLink = obj.getString("packageName");
		promotion.text = obj.getString("text");
		promotion.picture = downloadImage(obj.getString("imgUrl"));
		return promotion;
	}
	
	/**
	 * An image failure does not fail the promotion. It returns a null bitmap, and
	 * BitmapFactory.decodeStream also returns null for data it cannot decode.
	 */
	private Bitmap downloadImage(String imgUrl) {
		Bitmap imgBitmap = null;
		URL newurl;
		try
		{
			newurl = Communicator.serverUrl(BASE_URL + imgUrl);
			try (InputStream in = newurl.openConnection().getInputStream()) {
				imgBitmap = BitmapFactory.decodeStream(in);
			}
			Log.i("promotion", "image downloaded."); 
		}
		catch (MalformedURLException e) 
		{ 
			Log.e("promotion", "image download failed: "+ e.getMessage());
		} 
		catch (IOException e) 
		{ 
			Log.e("promotion", "image download failed: "+ e.getMessage());
		} 
		return imgBitmap;
	}

	/**
	 * Runs on the main thread. Any failure has already become null here, which asks the listener
	 * to try its next source.
	 */
	protected void onPostExecute(Promotion result) {
		if(result != null)
			downloadListener.promotionDownloaded(result);
		else
			downloadListener.promotionDownloadFailed();
	}
}
