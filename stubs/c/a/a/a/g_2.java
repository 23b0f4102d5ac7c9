/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: a billing result (a is the response code).
 */
package c.a.a.a;

public class g_2 {
    public int a;
    public String b = "";
}
