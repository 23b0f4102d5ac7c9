/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: an analytics event.
 */
package c.i.c;

import org.json.JSONObject;

public class b_2 {
    public final int a;
    public final JSONObject b;

    public b_2(int id, JSONObject data) {
        a = id;
        b = data;
    }
}
