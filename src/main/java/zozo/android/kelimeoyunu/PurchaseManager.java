/*
 * Wraps an IabHelper to run in-app billing. connect builds the helper and starts its setup, and
 * purchase launches the purchase flow with this object as the finish listener. A successful coins1
 * purchase adds 20 hints through HintManager and raises a purchase counter in shared preferences.
 * consumeAll queries the inventory asynchronously and consumes any of four known products it
 * finds. mHelper is null before connect and after disconnect, so purchase and consumeAll need
 * connect to have run first, while the static didPurchased reads the counter without a helper.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.util.IabHelper;
import zozo.android.util.IabResult;
import zozo.android.util.Inventory;
import zozo.android.util.Purchase;

public class PurchaseManager implements
		IabHelper.OnIabPurchaseFinishedListener {

	/**
	 * Null until connect and again after disconnect; purchase, consumeAll and the inventory
	 * listener all go through it.
	 */
	IabHelper mHelper;
	private final HintManager coinsManager;
	private final Context ctx;
	
	public PurchaseManager(Context ctx,HintManager coinsManager) {
		super();
		this.coinsManager = coinsManager;
		this.ctx = ctx;
	}

	public void connect() {
		initGooglePlay();
	}

	public void disconnect() {
		if (mHelper != null)
			mHelper.dispose();
		// Nulling after dispose lets a later connect build a fresh helper.
		mHelper = null;
	}

	private void initGooglePlay() {
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoa6OxJJQKhXbmnJZOViNWW/HBMoHqhoF3aGzAUonF9NwAbGVVmRE26md2Yizv9WOIry65uHPWViex57vOKixMAdcQDaenLclWReAnHtnlURnLztlLZSUQDjSEKAbXIgzDE7BimEaboTcEyXauiCJeUkxoBgUwWJKwK463MEQ49l5j/p93LCYL48v4V+ljP/21PjsMJ74";

		// The key is held in two string parts joined here; the second part is the static field at
		// the end of the class.
		mHelper = new IabHelper(ctx, base64EncodedPublicKey
				+ base64EncodedPublicKey2);
		// Setup finishes asynchronously, and a failure is only logged, so mHelper is kept either
		// way.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.i("IAB", "Problem setting up In-app Billing: " + result);
				}
			}
		});

	}

	public void purchase(Activity act,String sku){
		try {
			// 10001 is the request code the purchase result returns under, and the last argument
			// is the developer payload sent with the purchase.
			mHelper.launchPurchaseFlow(act, sku, 10001,this, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
		} catch (Exception e) {}
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			Log.i("IAB", "Error purchasing: " + result);
		}
		else {
			Log.i("IAB", "purchased sku: "+purchase.getSku());
			// Only coins1 is credited; any other sku that succeeds is logged and nothing more.
			if(purchase.getSku().equals("coins1")){
				coinsManager.incHelp(20);
				registerPurchase();
			}
		}
		
	}
	
	/**
	 * Raises the numOfPurchases int in the PurchaseInfo preference file, which didPurchased reads
	 * back.
	 */
	private void registerPurchase(){
		SharedPrefUtils.incIntValue(ctx, "PurchaseInfo", "numOfPurchases");			
	}

	public void consumeAll(){
		Log.i("IAB", "try to consume");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (Exception e) {}
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        if (result.isFailure()) {
				Log.i("IAB", "consume failed");
	            return;
	        }
	        else {
	        	// Each of the four product ids is checked on its own, so one query can start up to
	        	// four consume calls, and the null listeners mean their results are not observed.
	        	if(inventory.hasPurchase("android.test.purchased")){
	        		mHelper.consumeAsync(inventory.getPurchase("android.test.purchased"),null);		
					Log.i("IAB", "consumed");

	        	}
	        	if(inventory.hasPurchase("coins1")){
	        		mHelper.consumeAsync(inventory.getPurchase("coins1"),null);		
					Log.i("IAB", "consumed");

	        	}
	        	if(inventory.hasPurchase("coins2")){
	        		mHelper.consumeAsync(inventory.getPurchase("coins2"),null);		
					Log.i("IAB", "consumed");

	        	}
	        	if(inventory.hasPurchase("coins4")){
	        		mHelper.consumeAsync(inventory.getPurchase("coins4"),null);		
					Log.i("IAB", "consumed");

	        	}

	        	
	        }
	    }
	};    
	
	public static boolean didPurchased(Context ctx){
		int numOfPurchases = SharedPrefUtils.getIntValue(ctx, "PurchaseInfo", "numOfPurchases");	
		// A count of 1 or more gives true and 0 gives false.
		return (numOfPurchases>0 ? true : false);
	}
	
	/**
	 * Being static, this part is set when the class loads, before initGooglePlay joins it to the
	 * first part.
	 */
	static String base64EncodedPublicKey2 = "1NyAeTsf6yfIrEzrUHW6qjDzbK3cwwGSuoTxTHHq2uvJv4rOsNNsHuoUA5rknmzK4Cr4GnIycOSoVxbGZkSAMHtLrmLhAxJ660M/sQh2MOkxHkBembwrgzFRx9GghwoATYj4UgdwsRQ8tQIDAQAB";
}
