/*
 * Stand-in for the game's native code (libpolyjoy, built from stubs/native/polyjoy.c): every call
 * that the Java side makes into it is forwarded here and recorded, for runs and tests to read.
 * The masked strings that native code hands over come from system properties (empty when unset).
 */
package nativegame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeGame {
    /** Each call received, as "name" or "name(argument)", in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The bytes of the last pngDataCallback, null when it sent null. */
    public static volatile byte[] png;

    private NativeGame() {
    }

    static void record(String name, String argument) {
        calls.add(argument == null ? name : name + "(" + argument + ")");
    }

    static void recordPng(byte[] data) {
        png = data;
        record("pngDataCallback", data == null ? "null" : data.length + " bytes");
    }

    /** getStachura and getUlisses: the property polyjoy.stachura or polyjoy.ulisses. */
    static String setting(String name) {
        return System.getProperty("polyjoy." + name, "");
    }
}
