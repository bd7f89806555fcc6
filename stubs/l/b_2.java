// Stand-in for the marker icons of Google's map library, which is not served here: a() is the
// default marker. The stand-in map draws no icons.
package l;

public final class b_2 {
    private static final b_2 DEFAULT_MARKER = new b_2();

    public static b_2 a() {
        return DEFAULT_MARKER;
    }
}
