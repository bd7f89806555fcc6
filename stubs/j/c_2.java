// Stand-in for the location request of Google's location library, which is not served here: the
// builder calls qrGeo makes. The stand-in client sends no updates, so the request sets nothing.
package j;

public final class c_2 {
    public static c_2 a() {
        return new c_2();
    }

    public c_2 b() {
        return this;
    }

    public c_2 c() {
        return this;
    }

    public c_2 d() {
        return this;
    }
}
