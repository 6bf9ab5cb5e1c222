/*
 * Builds a two-button confirmation dialog whose background follows the day or night setting and
 * whose title can be replaced per instance. Clicks on cancel and confirm go to the IBookCaseDialog
 * callback if one is set. Neither handler dismisses the dialog, so closing it is left to the
 * callback or the caller.
 */
package com.example.daybook.system.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.SysManager;
import com.example.daybook.util.StringHelper;

public class BookCaseDialog extends Dialog {

    Context context;

    /**
     * Empty by default, which leaves the layout's own title text untouched in onCreate.
     */
    String title = "";

    IBookCaseDialog mIBookCaseDialog;

    public IBookCaseDialog getIBookCaseDialog() {
        return mIBookCaseDialog;
    }

    /**
     * The click handlers read this field at click time, so the callback can be set before or after
     * the dialog is shown.
     */
    public void setIBookCaseDialog(IBookCaseDialog _bookCaseDialog) {
        mIBookCaseDialog = _bookCaseDialog;
    }

    public BookCaseDialog(Context _context) {
        super(_context, R.style.MyDialogStyle);
        context = _context;
    }

    public BookCaseDialog(Context context, String _title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        title = _title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bookcase, null);
        LinearLayout layoutBack = view
                .findViewById(R.id.dialog_back);
        // The background is chosen once, when the dialog is created, so a later change of the day
        // or night setting does not reach a dialog that has already been built.
        if (SysManager.getSetting().isDayStyle()) {
            layoutBack.setBackgroundResource(R.drawable.shape_back_white5);
        }else {
            layoutBack.setBackgroundResource(R.drawable.shape_back_black5);
        }
        setContentView(view);
        // Taps outside no longer close the dialog; the back key still goes to the default handling
        // through onKeyDown.
        setCanceledOnTouchOutside(false);
        final TextView textTitle = view.findViewById(R.id.dialog_title);
        if (!StringHelper.isEmpty(title)) {
            textTitle.setText(""+title);
        }
        final TextView cancle = view.findViewById(R.id.dialog_cancle);
        final TextView sure = view.findViewById(R.id.dialog_sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mIBookCaseDialog) {
                    mIBookCaseDialog.onCancleCLick();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mIBookCaseDialog) {
                    mIBookCaseDialog.onSureClick();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and every other key fall through to the default Dialog handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            default:
                return super.onKeyDown(keyCode, event);
        }

    }


    public interface IBookCaseDialog {
        void onSureClick();

        void onCancleCLick();
    }


}
