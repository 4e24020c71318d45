// Stand-in for com.whiteelephant.monthpicker.MonthPickerDialog (library not served): a dialog
// with a year and a month wheel; OK reports the month (0-11) and the year.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class MonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {

        void onDateSet(int selectedMonth, int selectedYear);
    }

    private MonthPickerDialog(Context context, OnDateSetListener listener, int year, int month) {
        super(context);
        NumberPicker yearPicker = new NumberPicker(context);
        // The year wheel spans a fixed 100 years either side of the starting year, and this
        // builder has no setters to change it, unlike the library's minimum and maximum year
        // options.
        yearPicker.setMinValue(year - 100);
        yearPicker.setMaxValue(year + 100);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        NumberPicker monthPicker = new NumberPicker(context);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(month);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public static class Builder {

        private final Context mContext;
        private final OnDateSetListener mListener;
        private final int mYear;
        private final int mMonth;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            mContext = context;
            mListener = listener;
            mYear = year;
            mMonth = month;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(mContext, mListener, mYear, mMonth);
        }
    }
}
