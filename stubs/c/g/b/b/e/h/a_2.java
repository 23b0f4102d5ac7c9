/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: log and bundle helpers.
 */
package c.g.b.b.e.h;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code of a store answer; a missing answer is an error (6). */
    public static int d(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String e(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
