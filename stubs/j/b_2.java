// Stand-in for the location listener of Google's location library, which is not served here. The
// stand-in client sends no updates, so nothing is called on it.
package j;

public interface b_2 {
}
