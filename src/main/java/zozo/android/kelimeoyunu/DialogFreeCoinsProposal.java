/*
 * Dialog fragment with a title, a message, and OK and Cancel buttons, each set from outside. Each
 * setter stores its value and applies it at once if the views already exist. onCreateDialog
 * applies the stored values when it inflates the layout, so callers may configure the dialog
 * before or after it is shown. Click handling is left entirely to the supplied listeners; nothing
 * here dismisses the dialog.
 */
package zozo.android.kelimeoyunu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DialogFreeCoinsProposal  extends DialogFragment
{
	TextView title;
	TextView message;
	Button okButton;
	Button cancelButton;
	
	String titleText;
	String messageText;
	private OnClickListener okListener;
	private OnClickListener cancelListener;
	AppObject appObject;

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_gain_coins, null);
   
        title = (TextView)dialogLayout.findViewById(R.id.title);
        message = (TextView)dialogLayout.findViewById(R.id.instruction);
        okButton = (Button)dialogLayout.findViewById(R.id.okButton);
        cancelButton = (Button)dialogLayout.findViewById(R.id.cancelButton);
        
    	
        title.setText(titleText);
        message.setText(messageText);
        
        // A listener that is still null here leaves the button without a click handler until a
        // setter supplies one.
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
        
        builder.setView(dialogLayout);     
        // Create the AlertDialog object and return it
        
        Dialog d = builder.create();

        // Removes the title bar and makes the window background transparent so only the inflated
        // layout is drawn, with the PauseDialogAnimation style for enter and exit.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	d.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
    	return d;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // Delegates unchanged; the content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	
	public void setTitle(String title) 
	{
		this.titleText = title;
		if (this.title!=null)
			this.title.setText(title);
	}
	
	public void setMessage(String text)
	{
		this.messageText = text;
		if (this.message!=null)
			this.message.setText(text);
	}

	public void setOnOkClickListener(OnClickListener l) 
	{
		okListener=l;
		if (okButton!=null)
		{
			okButton.setOnClickListener(l);
		}
	}

	public void setOnCancelClickListener(OnClickListener l) 
	{
		cancelListener=l;
		if (cancelButton!=null)
		{
			cancelButton.setOnClickListener(l);
		}		
	}	
}
