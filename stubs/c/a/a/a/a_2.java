/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: acknowledge parameters (a is the purchase token).
 */
package c.a.a.a;

public class a_2 {
    public String a;
}
