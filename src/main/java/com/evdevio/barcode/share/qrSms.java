/*
 * Form that builds a phone, SMS or email payload and returns it to the caller as a result. The
 * "type" extra (TEL, SMS or EMAIL_ADDRESS, compared ignoring case) is read in onCreate to choose
 * which labels and fields are visible, and read again in onClick to format the result. The
 * complete button finishes with "text" and "type" extras, while the bottom buttons open other
 * screens and leave this one running.
 */
package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;

public class qrSms extends Activity implements View.OnClickListener{
	
    /**
     * Holds the phone number for TEL and SMS, and the recipient address for EMAIL_ADDRESS.
     */
    EditText noteTelField;
    /**
     * Message body for SMS and EMAIL_ADDRESS; unused for TEL, where its layout is hidden.
     */
    EditText noteBodyField;
    
    TextView completeButton;
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;
    
    @Override
    public void onClick(View v) {
    	// Only the shot case uses this flagged intent; fav and history replace it with a fresh
    	// intent that has no flag.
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
		// The three type checks are independent. A type that matches none of them sets no result,
		// and the activity stays open.
		case R.id.gener_complete:
			
	        Intent intent = getIntent();
	        
	        android.util.Log.d("Barc", " type    " + intent.getStringExtra("type"));
	        
	        if (intent.getStringExtra("type").equalsIgnoreCase("SMS")) {
	            Intent resultIntent = new Intent();
	            // Number and body are joined with colons: number "555" and body "hi" give
	            // "smsto:555:hi".
	            resultIntent.putExtra("text", "smsto:"+noteTelField.getText().toString()+":"+noteBodyField.getText().toString());
	            resultIntent.putExtra("type", "SMS");
	            setResult(Activity.RESULT_OK, resultIntent);
	            finish();
	        }
	        
	        if (intent.getStringExtra("type").equalsIgnoreCase("EMAIL_ADDRESS")) {
	        	Intent resultIntent = new Intent();
	            // The subject is always left empty and the second field becomes the body after
	            // "?subject=&body=".
	            resultIntent.putExtra("text", "mailto:"+noteTelField.getText().toString()+"?subject=&body="+noteBodyField.getText().toString());
	            resultIntent.putExtra("type", "EMAIL_ADDRESS");
	            setResult(Activity.RESULT_OK, resultIntent);
	            finish();
	        }
	        
	        if (intent.getStringExtra("type").equalsIgnoreCase("TEL")) {
	            Intent resultIntent = new Intent();
	            // Only the first field is used, e.g. "tel:555".
	            resultIntent.putExtra("text", "tel:"+noteTelField.getText().toString());
	            resultIntent.putExtra("type", "TEL");
	            setResult(Activity.RESULT_OK, resultIntent);
	            finish();
	        }
			
			break;
		}
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gener_sms);
        
        Intent intent = getIntent();
        
        noteTelField = (EditText) findViewById(R.id.note_tel);
        noteBodyField = (EditText) findViewById(R.id.note_body);
        
        Log.d("Barc", "TYPE   " + intent.getStringExtra("type"));
        
        // TEL hides the second edit layout so only one field shows, and switches that field to
        // phone input.
        if (intent.getStringExtra("type").equalsIgnoreCase("TEL"))
        {
        	TextView tel = (TextView)findViewById(R.id.tel_qr);
        	tel.setVisibility(View.VISIBLE);
        	findViewById(R.id.tel_qr_1).setVisibility(View.VISIBLE);
        	
        	RelativeLayout lay = (RelativeLayout)(findViewById(R.id.second_edit_lay));
        	lay.setVisibility(View.GONE);
        	noteTelField.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        
        // SMS keeps both fields visible and makes the first one a phone keypad.
        if (intent.getStringExtra("type").equalsIgnoreCase("SMS"))
        {
        	TextView tel = (TextView)findViewById(R.id.sms_qr);
        	tel.setVisibility(View.VISIBLE);
        	findViewById(R.id.tel_qr_1).setVisibility(View.VISIBLE);
        	findViewById(R.id.tel_qr_2).setVisibility(View.VISIBLE);
        	noteTelField.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        
        // EMAIL_ADDRESS only reveals its labels; the first field keeps its default input type.
        if (intent.getStringExtra("type").equalsIgnoreCase("EMAIL_ADDRESS"))
        {
        	TextView tel = (TextView)findViewById(R.id.mail_qr);
        	tel.setVisibility(View.VISIBLE);
        	findViewById(R.id.mail_qr_1).setVisibility(View.VISIBLE);
        	findViewById(R.id.mail_qr_2).setVisibility(View.VISIBLE);
        }
        
        completeButton = (TextView) findViewById(R.id.gener_complete);
        completeButton.setOnClickListener(this);
        
        historyButton = (TextView) findViewById(R.id.history);
        favButton = (TextView) findViewById(R.id.fav);
        shotButton = (TextView) findViewById(R.id.shot);
        generButton = (TextView) findViewById(R.id.gener);
        settingsButton = (TextView) findViewById(R.id.settings);
		
		// Every bottom button routes to onClick, which tells them apart by view id.
		historyButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shotButton.setOnClickListener(this);
		generButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
        
    }

    
}
