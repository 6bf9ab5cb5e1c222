package com.example.daybook.util.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * The file at path, created with its parent folders when it does not exist yet.
     */
    public static File getFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Parent folders come first, as createNewFile fails when they are missing.
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is only logged; the returned File may then not exist.
                e.printStackTrace();
            }
        }
        return file;
    }
}
