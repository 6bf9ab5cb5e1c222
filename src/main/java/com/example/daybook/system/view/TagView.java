/*
 * Builds a single-line, centred tag with dp-based padding and a rounded, coloured background. The
 * click and long-click handlers capture the position and text given at construction. They forward
 * these to a listener that the container sets, and they do nothing while that listener is null.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.daybook.R;

/**
 * One tag of a TagContainerLayout: rounded text that reports a tap or a long press, with its
 * position and text, to the container's OnTagClickListener.
 */
public class TagView extends AppCompatTextView {

    /**
     * One drawable is kept so that setTagBackgroundColor can recolour the same background in
     * place.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private OnTagClickListener mListener;

    public TagView(Context context, int position, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine();
        setGravity(Gravity.CENTER);
        // 12dp horizontal and 5dp vertical padding; at density 3.0 that is 36px and 15px.
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        setTextColor(ContextCompat.getColor(context, R.color.views_tag_text));
        mBackground.setCornerRadius(15 * density);
        mBackground.setColor(ContextCompat.getColor(context, R.color.views_tag_background));
        setBackground(mBackground);
        // Position and text are captured once, so a tag reports its constructor values even if its
        // text is changed later.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTagClick(position, text);
            }
        });
        setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onTagLongClick(position, text);
            }
            // Returning true consumes the long press, so a click is not also delivered for it.
            return true;
        });
    }

    /**
     * Package-private so only code in this package, such as TagContainerLayout, sets it; null
     * turns both handlers into no-ops.
     */
    void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setTagBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    /**
     * TagView itself calls only onTagClick and onTagLongClick of these four methods.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
