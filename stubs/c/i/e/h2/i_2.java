/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: device facts and event data.
 */
package c.i.e.h2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class i_2 {
    public static final i_2 e = new i_2();
    /** The device's web user agent. */
    public String a;

    public void F(Context context, String userAgent) {
        a = userAgent;
    }

    public static JSONObject s(boolean demandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("provider", "Mediation");
            if (demandOnly) {
                data.put("isDemandOnly", 1);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    public static JSONObject t(boolean demandOnly, boolean programmatic, int sessionDepth) {
        JSONObject data = s(demandOnly);
        try {
            data.put("programmatic", programmatic ? 1 : 0);
            data.put("sessionDepth", sessionDepth);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /** Whether androidx is on the class path. */
    public static String z() {
        try {
            Class.forName("androidx.core.content.ContextCompat");
            return "true";
        } catch (ClassNotFoundException e) {
            return "false";
        }
    }
}
