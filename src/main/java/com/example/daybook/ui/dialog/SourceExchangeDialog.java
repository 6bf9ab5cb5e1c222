package com.example.daybook.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 换源窗口: skeleton (MoreBookAct only holds a field of this type); its binding target is completed
 * with the other ui/ binding targets.
 */
public class SourceExchangeDialog extends Dialog {

    public SourceExchangeDialog(Context context) {
        super(context);
    }
}
