// Stand-in for the latitude-longitude pair of Google's map library, which is not served here.
package l;

public final class j_2 {
    /** Latitude. */
    public final double a;
    /** Longitude. */
    public final double b;

    public j_2(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
