/*
 * Holds a list of house ads, a pick policy, a fallback ad and an expiry date, built from parsed
 * JSON through CampaignPojo. The whole object graph is cached in app-private storage with Java
 * serialization. fromJson turns the pojo into a Campaign whose expiry is counted from the moment
 * of construction. Callers check isExpired to choose between the cached copy and a fresh download,
 * then call pickAd, which leaves the choice to the AdPolicy.
 */
package zozo.android.common.publishing;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zozo.android.common.publishing.policy.AdPolicy;
import zozo.android.common.publishing.policy.Utils;

public class Campaign implements Serializable {
	private static final String TAG = "campaign";
	private static final long serialVersionUID = 1L;

	List<HouseAd> ads;

	public boolean isExpired() {
		// Compares against a stored absolute date, so a campaign loaded from file keeps the expiry
		// set when it was first built, not when it was loaded.
		return now().after(expireyDate);
	}

	public static Campaign fromJson(CampaignPojo pojo) {
		if (pojo == null)
			return null;

		// A null pojo, as returned when parsing fails, yields null, so callers treat bad JSON like
		// a missing campaign.
		return new Campaign(pojo.ads, pojo.expiresInDays, pojo.policy, pojo.defaultAd);
	}

	private Date now() {
		return new Date();
	}

	public void setPolicy(AdPolicy policy) {
		this.policy = policy;
	}

	Date expireyDate;
	AdPolicy policy;
	final HouseAd defaultAd;

	public List<HouseAd> getAds() {
		return ads;
	}

	public void setAds(List<HouseAd> ads) {
		this.ads = ads;
	}

	public void setExpireyDate(Date expireyDate) {
		this.expireyDate = expireyDate;
	}

	public Date getExpireyDate() {
		return expireyDate;
	}

	private Campaign(List<HouseAd> ads, String policyName, HouseAd defaultAd) {
		// Defaults the lifetime to 3 days.
		this(ads, 3, policyName, defaultAd);
	}

	private Campaign(List<HouseAd> ads, int expiresInDays, String policyName, HouseAd defaultAd) {
		this.ads = ads;
		this.expireyDate = daysLater(expiresInDays);
		this.policy = AdPolicy.makePolicy(policyName);
		this.defaultAd = defaultAd;
	}

	/**
	 * Example: built at noon with expiresInDays 3 gives noon three days later; 0 gives the
	 * creation instant, so isExpired turns true almost at once.
	 */
	private Date daysLater(int expiresInDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_YEAR, expiresInDays);
		return cal.getTime();

	}

	static Campaign loadFromFile(Context ctx, String fileName) {
		Log.i(TAG, "loading campaign from file.");
		Campaign result = null;
		// Every failure, including a missing file, a corrupt stream or an incompatible class, is
		// swallowed and returns null, which CampaignProvider treats as nothing cached and
		// downloads again.
		try (FileInputStream streamIn = ctx.openFileInput(fileName)) {
			ObjectInputStream in = new ObjectInputStream(streamIn);
			result = (Campaign) in.readObject();
			in.close();
		} catch (FileNotFoundException e) {
		} catch(StreamCorruptedException e){
			
		}catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}

		return result;
	}

	static void saveToFile(Campaign campaign, Context ctx, String fileName) {
		Log.i(TAG,"saveToFile.");
		// MODE_PRIVATE replaces any earlier file of the same name.
		try (FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			ObjectOutput out = new ObjectOutputStream(fos);
			out.writeObject(campaign);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls isEverInstalled for a fixed list of package names and discards every result; the log
	 * lines only bracket the calls.
	 */
	public static void test() {
		Log.i(TAG, "test begin");
		Utils.getInstance().isEverInstalled("zozo.android.guesshiddenpic");
		Utils.getInstance().isEverInstalled("zozo.android.shipquiz");
		Utils.getInstance().isEverInstalled("zozo.android.fourpic");
		Utils.getInstance().isEverInstalled("zozo.android.hiddenlogo");
		Utils.getInstance().isEverInstalled("zozo.android.colors");
		Utils.getInstance().isEverInstalled("zozo.android.aruzzle");
		Log.i(TAG, "test middle");
		Utils.getInstance().isEverInstalled("zozo.android.riddle");
		Utils.getInstance().isEverInstalled("zozo.android.testiq");
		Utils.getInstance().isEverInstalled("zozo.android.duel");
		Utils.getInstance().isEverInstalled("zozo.android.country");
		Log.i(TAG, "test end");
	}

	public HouseAd pickAd() {
		return policy.pick(ads);
	}

	static class CampaignPojo {
		public List<HouseAd> ads;
		public int expiresInDays;
		public String policy;
		/**
		 * defaultAd is not public, so this annotation is what makes Jackson bind it by name.
		 */
		@JsonProperty("defaultAd")
		HouseAd defaultAd;

		public String toJson() {
			Log.i(TAG, "campaign toJson.");
			ObjectMapper om = new ObjectMapper();
			// On a serialization error the empty string is returned.
			String s = "";
			try {
				s = om.writeValueAsString(this);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
			return s;
		}

		/**
		 * Any parse or mapping error is printed and null is returned.
		 */
		public static CampaignPojo fromJson(String res) {
			Log.i(TAG, "parsing json to CampaignPojo.");
			Log.v(TAG, "parsing:" + res);
			ObjectMapper om = new ObjectMapper();
			CampaignPojo result = null;
			try {
				result = om.readValue(res, CampaignPojo.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
