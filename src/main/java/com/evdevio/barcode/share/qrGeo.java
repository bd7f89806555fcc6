/*
 * Map screen that shows one marker and can return a point as a "geo:lat,lng" result. The "name"
 * extra, stored in mode, picks the behaviour. In "history" mode the complete button is hidden and
 * onResume places the marker from the "text" extra. In "generator" mode, a(l.j_2) moves the marker
 * and records latLng, which onClick then turns into the result. locationClient.b() in onResume is
 * paired with locationClient.c() in onPause.
 */
package com.evdevio.barcode.share;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.evdevio.barcode.R;

public class qrGeo extends FragmentActivity implements View.OnClickListener, com.google.android.gms.common.c_2,
        com.google.android.gms.common.d_2, com.google.android.gms.maps.d_2, j.b_2 {
	
    /**
     * Built once and shared by every instance; a() passes it to locationClient each time it runs.
     */
    private static final j.c_2 LOCATION_OPTIONS =
            j.c_2.a().c().d().b();
	
    private com.google.android.gms.maps.b_2 map;
    private j.a_2 locationClient;
    private l.o_2 marker;
    /**
     * Only written by a(l.j_2) in generator mode; onClick reads it to build the result string.
     */
    private l.j_2 latLng;
    private String mode;
    
	@Override
	public final void a() {
        locationClient.a(LOCATION_OPTIONS, this);
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(l.j_2 latlng) {
		
		// Only generator mode reacts, so a marker shown from history cannot be moved.
		if (mode.equalsIgnoreCase("generator"))
		{
			map.b();

			// We already have the marker, reuse it.
			marker.a(latlng);

	        Location loc = new Location("LongPressLocationProvider");

	        loc.setLatitude(latlng.a);
	        loc.setLongitude(latlng.b);
	        loc.setAccuracy(100);
	        
	        // Kept so onClick can build the result from the last point without asking the marker
	        // for it.
	        latLng = latlng;
	        
	        map.a(marker);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Builds a result such as "geo:48.85,2.35" from latLng.a and latLng.b, sets it with type
		// "GEO" and closes the screen. In history mode the button is hidden, so this path is
		// reached from generator mode.
		if (marker.c() != null)
		{
	        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
	        resultIntent.putExtra("text", "geo:" + latLng.a + "," + latLng.b);
	        resultIntent.putExtra("type", "GEO");
	        setResult(RESULT_OK, resultIntent);
	        finish();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gener_geo);
   	
        Intent intent = getIntent();
        mode = intent.getStringExtra("name");
        
        TextView completeButton = (TextView) findViewById(R.id.gener_complete);
        completeButton.setOnClickListener(this);
        
        // History mode only displays a stored point, so the button that returns a result is
        // removed.
        if (mode.equalsIgnoreCase("history"))
        	completeButton.setVisibility(View.GONE);
       
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        // The map is only fetched while it is still null, so a resume after a failed fetch tries
        // again and later resumes reuse it.
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView1)).z();
            
            // Check if we were successful in obtaining the map.
            if (map != null) {
            	
            	map.c();
            	map.a(this);
            	marker = new l.o_2().a(l.b_2.a());
            	
            	if (mode.equalsIgnoreCase("history"))
            	{
            		Intent intent = getIntent();
            		String coord = intent.getStringExtra("text");
            		
            		// The stored text must hold "lat,lng" before its first colon: "48.85,2.35:x"
            		// gives coords[0] = "48.85,2.35", then latitude 48.85 and longitude 2.35.
            		// Values are parsed as float, so digits beyond float precision are dropped.
            		String coords[] = coord.split(":");
            		
            		String coordOnly[] = coords[0].split(",");
            		float decodeLat = Float.valueOf(coordOnly[0].trim());
            		float decodeLng = Float.valueOf(coordOnly[1].trim());
            		
            		l.j_2 ll = new l.j_2(decodeLat, decodeLng);
            		
            		marker.a(ll);

    		        map.a(marker);
            	}
            }
        }

        // Created once with the application context and reused across resumes; b() still runs on
        // every resume to match c() in onPause.
        if (locationClient == null) {
            locationClient = new j.a_2(getApplicationContext(), this, this);
        }
        
    	locationClient.b();
    }
 
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.c();
        }
    }

    /**
     * Takes a View so it can act as a click handler; it shows a short toast only when
     * locationClient exists and d() returns true.
     */
    public void showMyLocation(View view) {
        if (locationClient != null && locationClient.d()) {
            String msg = "Location = "
                    + locationClient.a();

            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
 
}
