/*
 * Fetches a text file named after the app id from a fixed versions endpoint on a background
 * thread, using Communicator.execute with an empty parameter list.
 */
package zozo.android.common.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class VersionDownloader extends AsyncTask<String, Integer, String>{

	String appId;
	
	public VersionDownloader(String appPackage) {
		this.appId=appPackage;
	}
	@Override
	protected String doInBackground(String... unused) {

        Communicator comm = new Communicator();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The arguments passed to execute are ignored; any exception is logged and leaves the
        // result null, which the task then returns as its result.
        String res=null;

        try {
            res = comm.execute("https://versions.example/apps/"+appId+".txt", params);
            Log.i("VersionDownloader:", res);
        } catch (IOException e) {
            Log.i("version", "version update error: "+e.getMessage());
        } catch (Exception e) {
            Log.i("version", "version update error: "+e.getMessage());
        }

        return res;
    }
}
