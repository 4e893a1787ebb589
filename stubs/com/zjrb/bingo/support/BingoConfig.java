// Replaces the "bingo" image picker library (com.zjrb.bingo): its debug switch (off).
package com.zjrb.bingo.support;

public final class BingoConfig {
    private static boolean debug;

    private BingoConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }
}
