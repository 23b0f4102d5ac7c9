/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the billing client (a ends the connection, b queries SKU details).
 */
package c.a.a.a;

public abstract class c_2 {
    public abstract void a();

    public abstract void b(i_2 params, j_2 listener);
}
