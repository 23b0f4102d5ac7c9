/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the acknowledge call's time-out.
 */
package c.a.a.a;

public class b0 implements Runnable {
    private final b_2 listener;

    public b0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s.m);
    }
}
