/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the billing results the library reports itself.
 */
package c.a.a.a;

public final class s {
    public static final g_2 b = r(-2, "Client does not support acknowledging purchases.");
    public static final g_2 f = r(5, "Invalid SKU type.");
    public static final g_2 g = r(-2, "Client does not support extra params.");
    public static final g_2 h = r(-2, "Client does not support offer id tokens.");
    public static final g_2 i = r(5, "Invalid purchase token.");
    public static final g_2 j = r(6, "An internal error occurred.");
    public static final g_2 k = r(0, "");
    public static final g_2 l = r(-1, "Service connection is disconnected.");
    public static final g_2 m = r(-3, "Timeout communicating with service.");
    public static final g_2 n = r(-2, "Client does not support subscriptions.");
    public static final g_2 o = r(-2, "Client does not support subscriptions update.");
    public static final g_2 p = r(-2, "Client does not support multi-item purchases.");

    static g_2 r(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
