/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the connection state listener (a set up, b disconnected).
 */
package c.a.a.a;

public interface e_2 {
    void a(g_2 result);

    void b();
}
