package com.example.daybook.system.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.example.daybook.R;

/**
 * 等待对话框: a spinner and a message while a request runs; cancel() closes it.
 */
public class DengdaiDialog extends Dialog {

    public DengdaiDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dengdai);
        // Transparent window, so only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside don't close it, but the back key still does.
        setCanceledOnTouchOutside(false);
        TextView tv = findViewById(R.id.dengdai_tv);
        tv.setText(msg);
    }
}
