package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;

/**
 * 带历史输入的输入框: the earlier input given to setInputtext is offered in a drop-down that
 * matches what is typed; picking a line puts it in the box.
 */
public class ExEditText extends AppCompatAutoCompleteTextView {

    public ExEditText(Context context) {
        super(context);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputtext(ArrayList<String> input) {
        // The drop-down shows the rows of the given list.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, input));
        // Suggestions show after the first typed character, not the default two.
        setThreshold(1);
    }
}
