package com.example.daybook.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * Closes each stream; null entries are skipped and close errors are ignored.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            // Each stream is closed in its own try, so one failing close does not skip the rest.
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
