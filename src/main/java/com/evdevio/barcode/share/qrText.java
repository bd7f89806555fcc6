/*
 * Form with one text field that returns its contents to the caller as a "TEXT" result. onCreate
 * binds the complete button and the bottom navigation buttons to onClick, which either opens
 * another screen or finishes with the result.
 */
package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;

public class qrText extends Activity implements View.OnClickListener{
	
    EditText noteTextField;
    
    TextView completeButton;
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;
    
    @Override
    public void onClick(View v) {
    	// This flagged ACTION_VIEW intent is reused by the shot case and by the complete case, so
    	// the returned result also carries that action and flag.
    	Intent shareIntent;
    	shareIntent = new Intent(Intent.ACTION_VIEW);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		switch (v.getId()) {
		case R.id.fav:
            shareIntent = new Intent(Intent.ACTION_VIEW);
        	shareIntent.setClassName(this, FavoritesActivity.class.getName());
        	startActivity(shareIntent);
			break;
		case R.id.history:
            shareIntent = new Intent(Intent.ACTION_VIEW);
        	shareIntent.setClassName(this, HistoryActivity.class.getName());
        	startActivity(shareIntent);
			break;
		case R.id.shot:
			shareIntent.setClassName(this, CaptureActivity.class.getName());
			startActivity(shareIntent);
			break;
		case R.id.gener:
			startActivity(new Intent(this, GenerMain.class));
			break;
		case R.id.settings:
			startActivity(new Intent(this, moreActivity.class));
			break;
		case R.id.gener_complete:
			// The field text is returned as typed; an empty field gives "".
			shareIntent.putExtra("text", noteTextField.getText().toString());
			shareIntent.putExtra("type", "TEXT");
			
			setResult(RESULT_OK, shareIntent);
			finish();
			
			break;
		}
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gener_text);
        
        noteTextField = (EditText) findViewById(R.id.note_back);
        
        completeButton = (TextView) findViewById(R.id.gener_complete);
        completeButton.setOnClickListener(this);
        
        historyButton = (TextView) findViewById(R.id.history);
        favButton = (TextView) findViewById(R.id.fav);
        shotButton = (TextView) findViewById(R.id.shot);
        generButton = (TextView) findViewById(R.id.gener);
        settingsButton = (TextView) findViewById(R.id.settings);
		
		historyButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shotButton.setOnClickListener(this);
		generButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
        
        
    }

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}
    
}
