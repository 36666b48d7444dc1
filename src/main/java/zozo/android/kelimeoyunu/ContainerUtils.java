/*
 * Keeps the single Google Tag Manager ContainerHolder for the process in a static field and reads
 * config values from it, with fallbacks. initTagManager loads the container, preferring a
 * non-default one over the bundled raw resource, and stores the holder from an async callback;
 * until then every getter returns its default. refresh asks the holder for a new container no more
 * often than an interval the container itself supplies, and uses EventRecorder to remember the
 * last refresh.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

import zozo.android.common.timers.EventRecorder;
import zozo.android.common.utils.SharedPrefUtils;

public class ContainerUtils
{
	static public ContainerHolder getContainerHolder()
	{
		return containerHolder;
	}
	
	static public void setContainerHolder(ContainerHolder c)
	{
		containerHolder = c;
	}
	
	static public Container getContainer()
	{
		if (containerHolder == null)
			return null;
		else
			return containerHolder.getContainer();
	}
	
	public static int getInt(String key, int defValue)
	{
		// A value of 0 from the container is treated as unset, so a configured 0 also yields
		// defValue; the long is narrowed to int by a cast.
		int val = 0;
		if (containerHolder != null && containerHolder.getContainer() != null)
		{
			val = (int)containerHolder.getContainer().getLong(key);
		}		
		if (val == 0)
		{
			val = defValue;
		}
		Log.i(TAG, key+":"+val);
		return val;		
	}
	
	public static String getString(String key, String defValue)
	{
		String val = defValue;
		if (containerHolder != null && containerHolder.getContainer() != null)
		{
			val= containerHolder.getContainer().getString(key);
		}
		// An empty string from the container also falls back to defValue.
		if ("".equals(val))
		{
			val = defValue;
		}		
		Log.i(TAG, key+":"+val);
		return val;
		
	}
	
	public static boolean getBoolean(String key, boolean defValue)
	{
		// Unlike getInt and getString, there is no fallback once a container exists: a false from
		// it is returned as is.
		if (containerHolder != null && containerHolder.getContainer() != null)
		{
			return containerHolder.getContainer().getBoolean(key);
		}		
		else
			return defValue;
	}
	
	public static void refresh(Context ctx)
	{
		if (isTimeToRefresh(ctx))
		{
			Log.i(TAG, "refreshing");
			// containerHolder is non-null here because isTimeToRefresh returns false when there is
			// no holder.
			containerHolder.refresh();
			EventRecorder.getInstance(ctx).record(REFRESH_EVENT);
		}
	}
	
    protected static final String TAG = "ContainerUtils";
	private static final String CONTAINER_ID = "YOUR_GTM_CONTAINER_ID";
	private static ContainerHolder containerHolder = null;
	
    private static final int DEFAULT_REFRESH_TIME_HOURS = 6;
    private static final String REFRESH_EVENT = "REFRESH_EVENT";		

	public static void initTagManager(final Context ctx)
	{
        PendingResult<ContainerHolder> pending =
        TagManager.getInstance(ctx).loadContainerPreferNonDefault(CONTAINER_ID, R.raw.gtm_lost_turkey);
        // The callback waits at most 2 seconds for the result.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder)
            {
            	// The holder is stored even when loading failed, so the getters may read from a
            	// failed holder.
            	ContainerUtils.setContainerHolder(containerHolder);
            	Container container = containerHolder.getContainer();

                Status status = containerHolder.getStatus();
            	if (!status.isSuccess())
            	{
            	    Log.e(TAG, "failure loading container");
            	} 
            	else 
            	{
            		ContainerUtils.setContainerHolder(containerHolder);
            	    containerHolder.setContainerAvailableListener(new ContainerHolder.ContainerAvailableListener() {
                		@Override
                		public void onContainerAvailable(ContainerHolder holder, String version) {
    						Log.i(TAG, "onContainerAvailable:"+version);
    						// Records the new container version in the "analytics" prefs; the log
    						// line is written only when update returns true.
    						if (SharedPrefUtils.update(ctx, "analytics", "containerVer", version))
    						{
    							Log.i(TAG, "update analytics");
    						}
                        }
            		});
            	}            	
            }
        }, 2, TimeUnit.SECONDS);
	}
	private ContainerUtils() {}	
	
    private static boolean isTimeToRefresh(Context ctx)
    {
    	boolean refresh = false;
    	if (containerHolder != null)
    	{
        	long timeFreq = getTimeToRefresh();
        	// A refresh is due when hasOccured reports no REFRESH_EVENT within the interval.
        	if (!EventRecorder.getInstance(ctx).hasOccured(REFRESH_EVENT, timeFreq))
        	{
        		refresh = true;
        	}    		
    	}
    	return refresh;
    }    
    
    // Refresh interval in seconds, taken from the container in hours
    private static long getTimeToRefresh()
    {
    	long timeToRefresh = 0;
    	Container c = ContainerUtils.getContainer();
    	if (c != null)
    	{
    		timeToRefresh = c.getLong("TIME_TO_REFRESH");
    	}
    	// Example: a missing or 0 TIME_TO_REFRESH gives 6 hours, returned as 21600 seconds.
    	if (timeToRefresh == 0)
    	{
    		timeToRefresh = DEFAULT_REFRESH_TIME_HOURS;
    	}
    	return timeToRefresh*3600;
    }
}
