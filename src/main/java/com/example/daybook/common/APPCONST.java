package com.example.daybook.common;

import com.example.daybook.application.MyApplication;

import java.io.File;

/**
 * Values are computed when the class loads, so SHARE_FILE_DIR needs MyApplication's onCreate to
 * have run first.
 */
public class APPCONST {

    /**
     * Folder of the album share pictures (under the app's files dir, so the FileProvider's
     * files-path can hand them out); ends with a separator.
     */
    public static final String SHARE_FILE_DIR = MyApplication.getmContext().getFilesDir().getAbsolutePath()
            + File.separator + "share" + File.separator;
}
