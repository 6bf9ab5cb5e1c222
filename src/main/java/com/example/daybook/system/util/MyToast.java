package com.example.daybook.system.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daybook.R;

public class MyToast {

    /**
     * A toast in the middle of the screen with an image above the text. Toasts last 2 s or 3.5 s:
     * time above 2000 ms gives the long one.
     */
    public static Toast makeImgAndTextToast(Context context, Drawable img, String tv, int time) {
        // Inflated without a parent, as Toast.setView takes a detached view.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_my_toast, null);
        ImageView imageView = view.findViewById(R.id.my_toast_im);
        imageView.setImageDrawable(img);
        TextView textView = view.findViewById(R.id.my_toast_tv);
        textView.setText(tv);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // For example, time 3000 gives LENGTH_LONG, and exactly 2000 gives LENGTH_SHORT.
        toast.setDuration(time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Not shown yet: the caller calls show().
        return toast;
    }
}
