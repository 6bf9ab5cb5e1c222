/*
 * Opens the app database and holds a single DaoSession: init builds it from the application
 * context, getInstance returns the manager, and callers take their DAOs from getSession.
 */
package com.example.daybook.greendao;

import android.content.Context;

import com.example.daybook.greendao.gen.DaoMaster;
import com.example.daybook.greendao.gen.DaoSession;

public class GreenDaoManager {

    private static final String DB_NAME = "daybook.db";
    private static volatile GreenDaoManager instance;
    private final DaoSession session;

    private GreenDaoManager(Context context) {
        session = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    /** Opens the database; the application calls it at start-up. */
    public static void init(Context context) {
        // Each call opens a new helper and replaces the instance; until the first call getInstance
        // returns null.
        instance = new GreenDaoManager(context.getApplicationContext());
    }

    public static GreenDaoManager getInstance() {
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
