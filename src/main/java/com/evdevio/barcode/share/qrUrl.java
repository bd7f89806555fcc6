package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;

public class qrUrl extends Activity implements View.OnClickListener{

	    EditText urlField;
	    
	    TextView completeButton;
	    TextView plusButton;
	    TextView historyButton;
	    TextView favButton;
	    TextView shotButton;
	    TextView generButton;
	    TextView settingsButton;
	    
	    /**
	     * Request code for the bookmark pick; onActivityResult does not check it or the result
	     * code.
	     */
	    private final int defaultCode = 0;
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent bookmarkIntent) {

	    	Log.d("Barc", "ON result activity");
	    	
	    	// Any reply carrying data overwrites the field with its "url" extra, whatever its
	    	// result code; a reply with no data leaves the field unchanged.
	    	if (bookmarkIntent != null)
	    	{
	    	
	    		Log.d("Barc", "intent " + bookmarkIntent.getStringExtra("url"));
	    		
	    	urlField.setText(bookmarkIntent.getStringExtra("url"));
	    	}
	    }
	    
	    @Override
	    public void onClick(View v) {
	    	Intent shareIntent;
	    	shareIntent = new Intent(Intent.ACTION_VIEW);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			switch (v.getId()) {
			case R.id.history:
	            shareIntent = new Intent(Intent.ACTION_VIEW);
	            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            shareIntent.setClassName(this, HistoryActivity.class.getName());
	        	startActivity(shareIntent);
				break;
			// Opens the bookmark picker for a result, so the chosen URL comes back through
			// onActivityResult.
			case R.id.gener_plus:
	            shareIntent = new Intent(Intent.ACTION_PICK);
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				shareIntent.setClassName(this, BookmarkPickerActivity.class.getName());
				startActivityForResult(shareIntent, defaultCode);
				
				break;
			case R.id.fav:
	            shareIntent = new Intent(Intent.ACTION_VIEW);
	            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            shareIntent.setClassName(this, FavoritesActivity.class.getName());
	        	startActivity(shareIntent);
				break;
			case R.id.shot:
	            shareIntent = new Intent(Intent.ACTION_VIEW);
	            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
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
				// A fresh intent, so the result carries no action or flag, unlike the navigation
				// intents above.
				shareIntent = new Intent();
				shareIntent.putExtra("text", urlField.getText().toString());
				shareIntent.putExtra("type", "URI");
				
				setResult(RESULT_OK, shareIntent);
				finish();
				
				break;
			}
	    }

	    @Override
	    public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.gener_url);
	        
	        urlField = (EditText) findViewById(R.id.note_back);
	        
	        // Prefilled so the user only types the rest of the address.
	        urlField.setText("http://");
	        
	        completeButton = (TextView) findViewById(R.id.gener_complete);
	        plusButton = (TextView) findViewById(R.id.gener_plus);
	        completeButton.setOnClickListener(this);
	        plusButton.setOnClickListener(this);
	        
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
	    
	
}
