/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the acknowledge response listener.
 */
package c.a.a.a;

public interface b_2 {
    void a(g_2 result);
}
