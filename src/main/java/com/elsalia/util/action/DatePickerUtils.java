/*
 * Binds one date picker dialog to one text view and keeps the chosen date per instance, which
 * callers read back with getCalendar. Call initDatePicker before the text view can be clicked,
 * because it creates the dialog that the click handler shows; until the user picks a date,
 * getCalendar returns the calendar given to the constructor.
 */
package com.elsalia.util.action;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.util.DateUtils;

import java.util.Calendar;

public class DatePickerUtils {
    private DatePickerDialog datePickerDialog;
    private Context context;
    private Calendar calendar;
    private TextView textView;

    public DatePickerUtils(Context context, Calendar calendar, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.calendar = calendar;
    }

    public void initDatePicker() {
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(selectedYear, selectedMonth, selectedDay);

                // Only changes from this instance's own dialog picker update the stored date and
                // the label.
                if (view == datePickerDialog.getDatePicker()) {
                    // The field is replaced by a new Calendar instead of having the given calendar
                    // changed, and it keeps the current time of day.
                    calendar = calendarSet;
                    String date = DateUtils.formatApp(calendarSet.getTime());
                    textView.setText(date);
                }
            }
        };

        datePickerDialog = new DatePickerDialog(context, R.style.Dialog, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle("");
    }

    public Calendar getCalendar() {
        return this.calendar;
    }
}
