// Stand-in for the location client of Google's location library, which is not served here: it
// connects at once, sends no updates, and its last location is the newest that the platform's
// LocationManager knows.
package j;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class a_2 {
    private final Context context;
    private final com.google.android.gms.common.c_2 callbacks;
    private boolean connected;

    public a_2(Context context, com.google.android.gms.common.c_2 callbacks,
            com.google.android.gms.common.d_2 failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Connects, then calls back a(). */
    public void b() {
        connected = true;
        callbacks.a();
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether it is connected. */
    public boolean d() {
        return connected;
    }

    /** Asks for location updates; this stand-in sends none. */
    public void a(c_2 request, b_2 listener) {
    }

    /** The newest last known location of the platform's providers, or null. */
    public Location a() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
