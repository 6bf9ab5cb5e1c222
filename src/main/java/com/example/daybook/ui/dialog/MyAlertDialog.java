package com.example.daybook.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Entry point for the app's AlertDialogs: build(context) gives the builder to fill in.
 */
public class MyAlertDialog {

    /**
     * Each call returns a new builder with nothing set on it.
     */
    public static AlertDialog.Builder build(Context context) {
        return new AlertDialog.Builder(context);
    }
}
