/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: keeps the analytics events that an ad unit's events manager receives.
 */
package c.i.e.z1;

import c.i.c.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventsManager {
    public final List<b_2> events = Collections.synchronizedList(new ArrayList<>());

    public void k(b_2 event) {
        events.add(event);
    }
}
