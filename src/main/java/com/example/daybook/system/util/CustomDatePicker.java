package com.example.daybook.system.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.example.daybook.R;

import java.util.Calendar;

/**
 * 日期选择对话框: picks a date (and the time when precise time is on) between the begin and end
 * timestamps, and hands the chosen moment to the Callback.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private Dialog mPickerDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private boolean mCanShowPreciseTime;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
        initView(context);
    }

    private void initView(Context context) {
        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = mPickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDatePicker = mPickerDialog.findViewById(R.id.date_picker_date);
        mDatePicker.setMaxDate(mEndTime);
        mDatePicker.setMinDate(mBeginTime);
        mTimePicker = mPickerDialog.findViewById(R.id.date_picker_time);
        // Hours 0 to 23, matching the HH in the "HH:mm" text.
        mTimePicker.setIs24HourView(true);

        mPickerDialog.findViewById(R.id.date_picker_cancel).setOnClickListener(v -> mPickerDialog.dismiss());
        mPickerDialog.findViewById(R.id.date_picker_confirm).setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so only the picked fields count; without
            // precise time the result is local midnight.
            calendar.clear();
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            if (mCanShowPreciseTime) {
                calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
            }
            // Dismissed before the callback, so the callback may open another dialog or show this
            // picker again.
            mPickerDialog.dismiss();
            mCallback.onTimeSelected(calendar.getTimeInMillis());
        });
    }

    /**
     * Opens the picker at dateStr ("yyyy-MM-dd", with " HH:mm" when precise time is on); text that
     * is no date opens it at the begin time, and dates out of range are moved into it.
     */
    public void show(String dateStr) {
        // Parses with the current precise-time flag, so setCanShowPreciseTime must come first;
        // with it on, text lacking " HH:mm" fails to parse.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        // Clamps into range: with begin 1000 and end 5000, a parsed 500 becomes 1000 and 9000
        // becomes 5000.
        if (time < mBeginTime) {
            time = mBeginTime;
        } else if (time > mEndTime) {
            time = mEndTime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Set even while hidden, so turning precise time on later shows a real time.
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        mPickerDialog.show();
    }

    /**
     * 是否允许点击屏幕或物理返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    /**
     * 是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        // GONE frees the space, so the dialog shrinks to the date spinners.
        mTimePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否循环滚动: the platform spinners decide this themselves, so there is nothing to set.
     */
    public void setScrollLoop(boolean canLoop) {
    }

    /**
     * 是否显示滚动动画: the platform spinners have no such switch, so there is nothing to set.
     */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    public void onDestroy() {
        // A second call does nothing.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
