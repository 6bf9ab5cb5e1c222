package com.example.daybook.system.view;

import android.content.Context;

/**
 * 版本更新对话框: BookCaseDialog's confirm dialog with the new version and its change notes as
 * the text. Button clicks are only forwarded to the IUpdataDialog listener.
 */
public class UpdataDialog extends BookCaseDialog {

    public UpdataDialog(Context context, String msg, String version) {
        // For version "2.1" the first line reads "发现新版本 2.1" and msg follows on the next line.
        super(context, "发现新版本 " + version + "\n" + msg);
    }

    public void setIUpdataDialog(IUpdataDialog _updataDialog) {
        // The listener is stored as the base dialog's IBookCaseDialog.
        setIBookCaseDialog(_updataDialog);
    }

    public interface IUpdataDialog extends IBookCaseDialog {
    }
}
