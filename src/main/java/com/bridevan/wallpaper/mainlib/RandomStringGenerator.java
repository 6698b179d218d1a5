/*
 * Each generator owns a buffer of fixed length, which generate refills by drawing uniformly from
 * the 36-entry table and then copies into a new String.
 */
package com.bridevan.wallpaper.mainlib;

import java.util.Random;

// Generates random strings of digits and lowercase letters.
public class RandomStringGenerator {
    /**
     * Indexes 0 to 9 hold '0' to '9' and indexes 10 to 35 hold 'a' to 'z'; for example, index 12
     * gives 'a' + 2 = 'c'.
     */
    private static final char[] symbols = new char[36];

    static {
        for (int idx = 0; idx < 10; ++idx)
            symbols[idx] = (char) ('0' + idx);
        for (int idx = 10; idx < 36; ++idx)
            symbols[idx] = (char) ('a' + idx - 10);
    }

    private final Random random = new Random();

    private final char[] buffer;

    public RandomStringGenerator(int length) {
        // A negative length is clamped to 0, so generate then returns an empty string.
        if (length < 0) {
            length = 0;
        }
        buffer = new char[length];
    }

    public String generate() {
        for (int idx = 0; idx < buffer.length; ++idx)
            buffer[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buffer);
    }
}
