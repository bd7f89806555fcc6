// Stand-in for the marker options of Google's map library, which is not served here: a marker's
// place and icon.
package l;

public final class o_2 {
    private j_2 position;
    private b_2 icon;

    /** Sets the place. */
    public o_2 a(j_2 point) {
        position = point;
        return this;
    }

    /** Sets the icon. */
    public o_2 a(b_2 markerIcon) {
        icon = markerIcon;
        return this;
    }

    /** The place; null until it is set. */
    public j_2 c() {
        return position;
    }
}
