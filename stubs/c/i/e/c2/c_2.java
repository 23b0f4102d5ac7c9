/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: an error (b is its code).
 */
package c.i.e.c2;

public class c_2 {
    public final int b;
    public final String a;

    public c_2(int code, String message) {
        b = code;
        a = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + b + ", errorMessage:" + a;
    }
}
