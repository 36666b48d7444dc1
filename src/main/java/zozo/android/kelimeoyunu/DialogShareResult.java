/*
 * Dialog that shows a description and lets the player share a result post to Twitter or Facebook,
 * or cancel. Each share button passes a package name from resources to NewIntentShare.sendPost. On
 * success the dialog closes and the host activity is finished; on failure a toast says the app is
 * not available and the dialog stays open. Only the four-argument constructor sets the activity,
 * level, post and description that the buttons use.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import sharing.NewIntentShare;
import sharing.Post;

public class DialogShareResult extends Dialog 
{
	
	Context ctx;
	Activity act;
	int level;
	Post post;
	String desc;
	
	public DialogShareResult(Context context, int theme) 
	{
		super(context, theme);
		this.ctx = context;
	}
	public DialogShareResult(Activity act, int level, String desc, Post post)
	{
		super(act);
		this.ctx = act;  
		this.act = act; 
		this.level = level;
		this.post = post;
		this.desc = desc;
	}
	
	public DialogShareResult(Context context) 
	{
		super(context);
		this.ctx = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setContentView(R.layout.dialog_share_your_results);
		// Not cancelable, so the back key cannot close it; only the three buttons do.
		this.setCancelable(false);
	    
		
		TextView descView = (TextView)findViewById(R.id.title);
		descView.setText(desc);
		
		
	    findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	        	if(shareIntentClicked(ctx.getResources().getString(R.string.share_twitter_package)))
	        	{
		        	dismiss();
		        	act.finish();
	        	}
	        }
	    });
	    
	    findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	        	if(shareIntentClicked(ctx.getResources().getString(R.string.share_facebook_package)))
	        	{
		        	dismiss();
		        	act.finish();
	        	}
	        }
	    });
		

		
		
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				act.finish();
			}
		});		
	}
	

	/**
	 * Returns whether sendPost reported the post as sent; a false result also shows the
	 * not-available toast.
	 */
	private boolean shareIntentClicked(String packageName )
	{
		boolean sent = NewIntentShare.sendPost(post, ctx, packageName);
		if(!sent)
		{
			ShowNotAvailableShareApp();
		}
		return sent;
	}
	
	private void ShowNotAvailableShareApp()
	{
    	Toast toast = Toast.makeText(ctx, 
    	ctx.getResources().getString(R.string.share_app_not_available), 
    	Toast.LENGTH_SHORT);
    	toast.show();					
	}
	
}
