/*
 * Shows a dialog whose date picker, time picker or both are chosen from a format string in the
 * launching intent, and returns the choice formatted in that format plus a fixed "yyyy-MM-dd
 * HH:mm:ss" string. onCreate turns the incoming format into the SimpleDateFormat pattern, derives
 * pickerMode from it, shows the matching pickers, applies the min/max date range, then either
 * applies the initial value or keeps the saved bundle for onResume. The pattern and pickerMode
 * fields are read by nearly every later method, so onCreate must set them first. A scroll listener
 * on the root ScrollView keeps an up/down scroll button in step with what is visible.
 */
package com.galsavo.offlinesurveys.dateTimePicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.galsavo.offlinesurveys.activites.BaseDialogActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DrawableIds;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringResources;

public class DateTimePickerActivity extends BaseDialogActivity {

    /* DateTimePicker modes */
    private static final int TIME_MODE = 1;
    private static final int DATE_MODE = 0;
    private static final int DATE_TIME_MODE = 2;

    /**
     * One of the three mode constants, set once in onCreate from the pattern; every method that
     * touches a picker branches on it.
     */
    public int pickerMode;
    public String dateFormat;
    /**
     * SimpleDateFormat pattern derived from dateFormat; used to parse the initial value, to format
     * the result and to pick the mode and visible date fields.
     */
    public String pattern;
    public String inputSgqa;

    /**
     * Bundle held from onCreate until onResume applies it; onRestoreInstanceState is empty, so
     * this is the only restore path.
     */
    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        dateFormat = intent.getStringExtra("dateFormat");
        inputSgqa = intent.getStringExtra("inputSGQA");
        String initialValue = intent.getStringExtra("value");
        String minDate = intent.getStringExtra("minDate");
        String maxDate = intent.getStringExtra("maxDate");

        TimePicker timePicker = findViewById(ViewIds.time_picker);

        // The time picker follows the device's 12/24-hour setting, independent of the pattern.
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(this));

        if (dateFormat != null) {
            // Convert the incoming format into a SimpleDateFormat pattern,
            // swapping the month and minute letters.
            pattern = dateFormat
                    .replace("Y", "y")
                    .replace("h", "H")
                    .replace("D", "d");
            // For a combined date-time format the swap stands: "YYYY-mm-DD hh:MM" becomes
            // "yyyy-mm-dd HH:MM" and then "yyyy-MM-dd HH:mm".
            pattern = pattern
                    .replace("M", "_")
                    .replace("m", "M")
                    .replace("_", "m");

            // With no hours, every m becomes M, so a date-only format reads month whichever case
            // it used: "DD/MM/YYYY" goes to "dd/mm/yyyy" and back to "dd/MM/yyyy".
            if (!pattern.contains("H")) {
                pattern = pattern.replace("m", "M");
            }

            // With hours and no year or day, every M becomes m, so "hh:mm" ends as "HH:mm" and
            // reads minutes.
            if (pattern.contains("H") && !pattern.contains("y") && !pattern.contains("d")) {
                pattern = pattern.replace("M", "m");
            }
        }

        ScrollView rootView = findViewById(ViewIds.root);

        // Every scroll change re-checks which scroll button, if any, should be shown.
        rootView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        notifyScrolled(DateTimePickerActivity.this, rootView);
                    }
                });

        pickerMode = detectPickerMode();

        showPickers();

        // A missing range extra leaves that limit unset.
        if (pickerMode == DATE_TIME_MODE || pickerMode == DATE_MODE) {
            DatePicker datePicker = findViewById(ViewIds.date_picker);
            configureDateRange(datePicker, minDate, maxDate);
        }

        // On recreation the intent's initial value is skipped so it does not overwrite what the
        // user had picked; the saved values are applied in onResume.
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
        } else {
            applyInitialValue(initialValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // savedState is applied once, so a later resume keeps the user's newer choice.
        if (savedState != null) {
            restorePickerState(savedState);
            savedState = null;
        }
    }

    /**
     * Not calling super skips the framework's own view-state restore, leaving restorePickerState
     * as the only source of the pickers' values.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (pickerMode == TIME_MODE || pickerMode == DATE_TIME_MODE) {
            TimePicker timePicker = findViewById(ViewIds.time_picker);

            // Only the visible pickers' values are saved, under the keys restorePickerState reads
            // back.
            outState.putInt("hour", timePicker.getHour());
            outState.putInt("minute", timePicker.getMinute());
        }
        if (pickerMode == DATE_MODE || pickerMode == DATE_TIME_MODE) {
            DatePicker datePicker = findViewById(ViewIds.date_picker);

            outState.putInt("year", datePicker.getYear());
            outState.putInt("month", datePicker.getMonth());
            outState.putInt("day", datePicker.getDayOfMonth());
        }
    }

    /**
     * Reads both pickers whatever the mode, so in TIME_MODE the date part comes from the hidden
     * date picker, which applyInitialValue leaves untouched. The intent carries the value in the
     * caller's format, the fixed-format value and the input id so the caller can route the result.
     */
    public void submit(View view) {

        TimePicker timePicker = findViewById(ViewIds.time_picker);
        DatePicker datePicker = findViewById(ViewIds.date_picker);

        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // Months are 0-based in both DatePicker and Calendar. Seconds are 0; milliseconds keep the
        // current time's value and are not formatted.
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute, 0);

        String result = formatDateTime(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);

        Intent intent = new Intent();
        intent.putExtra("DateTimeResult", result);
        intent.putExtra("MySQLDate", dateTimeFormat.format(cal.getTime()));
        intent.putExtra("DateTimeInputSGQA", inputSgqa);
        setResult(android.app.Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_pick_datetime;
    }

    /**
     * The five-argument Calendar.set leaves seconds and milliseconds at the current time's values;
     * the pattern is formatted in the default locale.
     */
    public final String formatDateTime(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        Calendar cal = Calendar.getInstance();

        cal.set(year, monthOfYear, dayOfMonth, hour, minute);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        return dateFormat.format(cal.getTime());
    }

    /**
     * Hours plus any date letter give both pickers, hours alone give TIME_MODE, date letters alone
     * give DATE_MODE, and a pattern with none of them falls back to both; e.g. "HH:mm" gives
     * TIME_MODE and "dd/MM/yyyy" gives DATE_MODE.
     */
    public final int detectPickerMode() {
        int mode;

        if (pattern.contains("H")) {
            if (pattern.contains("M") || pattern.contains("y") || pattern.contains("d")) {
                mode = DATE_TIME_MODE;
            } else {
                mode = TIME_MODE;
            }
        } else if (pattern.contains("M") || pattern.contains("y") || pattern.contains("d")) {
            mode = DATE_MODE;
        } else {
            mode = DATE_TIME_MODE;
        }

        return mode;
    }

    /**
     * A null or empty value starts the pickers at the current time; otherwise the value is parsed
     * with the pattern, so fields the pattern lacks take the parser's defaults rather than
     * today's.
     */
    public final void applyInitialValue(String value) {
        int hour;
        int minute;
        int day;
        int month;
        int year;

        if (value == null || value.length() == 0) {
            Calendar cal = Calendar.getInstance();

            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
        } else {
            try {
                // Build our calendar based on the date and time returned.
                Calendar calendar = Calendar.getInstance();

                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                calendar.setTime(dateFormat.parse(value));

                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
            } catch (ParseException | IllegalArgumentException e) {
                e.printStackTrace();
                showErrorDialog();
                return;
            }
        }

        if (pickerMode == TIME_MODE || pickerMode == DATE_TIME_MODE) {
            TimePicker timePicker = findViewById(ViewIds.time_picker);
            setTime(timePicker, hour, minute);
        }
        if (pickerMode == DATE_MODE || pickerMode == DATE_TIME_MODE) {
            DatePicker datePicker = findViewById(ViewIds.date_picker);
            datePicker.updateDate(year, month, day);
        }
    }

    /**
     * Range strings are "yyyy-MM-dd"; parseDate returns null for null or unparseable input, so a
     * bad bound is skipped rather than failing.
     */
    public final void configureDateRange(DatePicker dateView, String minDate, String maxDate) {
        Date maximum = parseDate(maxDate == null ? null : maxDate.trim());
        if (maximum != null) {
            dateView.setMaxDate(maximum.getTime());
        }

        Date minimum = parseDate(minDate == null ? null : minDate.trim());
        // A minimum that is not before the maximum is left unset.
        if (minimum != null && (maximum == null || maximum.getTime() > minimum.getTime())) {
            dateView.setMinDate(minimum.getTime());
        }

        boolean hasYear = pattern.contains("y");
        boolean hasMonth = pattern.contains("M");
        boolean hasDay = pattern.contains("d");

        // getIdentifier returns 0 when no such system id exists, and findViewById returns null
        // when the picker has no such child, so in either case that field keeps its visibility.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            final View dayPickerView = dateView.findViewById(dayId);
            if (dayPickerView != null) {
                if (hasDay) {
                    dayPickerView.setVisibility(View.VISIBLE);
                } else {
                    dayPickerView.setVisibility(View.GONE);
                }
            }
        }

        int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
        if (monthId != 0) {
            final View monthPickerView = dateView.findViewById(monthId);
            if (monthPickerView != null) {
                if (hasMonth) {
                    monthPickerView.setVisibility(View.VISIBLE);
                } else {
                    monthPickerView.setVisibility(View.GONE);
                }
            }
        }

        int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
        if (yearId != 0) {
            final View yearPickerView = dateView.findViewById(yearId);
            if (yearPickerView != null) {
                if (hasYear) {
                    yearPickerView.setVisibility(View.VISIBLE);
                } else {
                    yearPickerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The message embeds the raw dateFormat; the dialog cannot be cancelled, so OK is the only way
     * out and it returns RESULT_CANCELED.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResources.datetime_error_title);
        builder.setCancelable(false);
        builder.setMessage(TextHelper.formatResource(getApplicationContext(), StringResources.datetime_error_message, dateFormat));
        builder.setNeutralButton(StringResources.ok, (dialog, which) -> onErrorDialogOk(dialog, which));

        builder.create().show();
    }

    public final void onErrorDialogOk(DialogInterface dialog, int which) {
        cancelAndFinish();
    }

    public final void cancelAndFinish() {
        setResult(android.app.Activity.RESULT_CANCELED, null);
        finish();
    }

    public final void setTime(TimePicker timePicker, int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    /**
     * Keys absent from the bundle read as 0; the mode is recomputed from the same intent, so it
     * matches the keys onSaveInstanceState wrote.
     */
    public final void restorePickerState(Bundle savedInstanceState) {
        if (pickerMode == TIME_MODE || pickerMode == DATE_TIME_MODE) {
            TimePicker timePicker = findViewById(ViewIds.time_picker);
            setTime(timePicker, savedInstanceState.getInt("hour"),
                    savedInstanceState.getInt("minute"));
        }
        if (pickerMode == DATE_MODE || pickerMode == DATE_TIME_MODE) {
            int year = savedInstanceState.getInt("year");
            int month = savedInstanceState.getInt("month");
            int day = savedInstanceState.getInt("day");
            DatePicker datePicker = findViewById(ViewIds.date_picker);
            datePicker.updateDate(year, month, day);
        }
    }

    /**
     * Only switches views to visible and never hides one; the drag view is shown together with the
     * time picker.
     */
    public final void showPickers() {
        if (pickerMode == TIME_MODE || pickerMode == DATE_TIME_MODE) {
            TimePicker timePicker = findViewById(ViewIds.time_picker);
            findViewById(ViewIds.drag).setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
        }

        if (pickerMode == DATE_MODE || pickerMode == DATE_TIME_MODE) {
            DatePicker dateView = findViewById(ViewIds.date_picker);
            dateView.setVisibility(View.VISIBLE);
        }
    }

    public static void notifyScrolled(DateTimePickerActivity activity, ScrollView rootView) {
        activity.updateScrollButtons(rootView);
    }

    /**
     * If the bottom marker is off-screen a down arrow scrolls to the end; otherwise if the top
     * marker is off-screen an up arrow scrolls to the start; with both in view the button is
     * hidden. The click listener is replaced on every call.
     */
    public final void updateScrollButtons(ScrollView rootView) {
        ImageView scrollButton = findViewById(ViewIds.scroll_down);
        FrameLayout scroll = findViewById(ViewIds.scroll);
        View top = findViewById(ViewIds.top_shimmer);
        View bottom = findViewById(ViewIds.bottom_shimmer);

        Rect scrollBounds = new Rect();
        rootView.getHitRect(scrollBounds);
        if (!bottom.getLocalVisibleRect(scrollBounds)) {
            scrollButton.setImageResource(DrawableIds.ic_outline_arrow_downward_24);
            scroll.setVisibility(View.VISIBLE);
            scroll.setOnClickListener(v -> scrollToBottom(rootView, v));
        } else {
            if (!top.getLocalVisibleRect(scrollBounds)) {
                scrollButton.setImageResource(DrawableIds.ic_baseline_arrow_upward_24);
                scroll.setVisibility(View.VISIBLE);
                scroll.setOnClickListener(v -> scrollToTop(rootView, v));
            } else {
                scroll.setVisibility(View.GONE);
            }
        }
    }

    public static void scrollToTop(ScrollView rootView, View v) {
        rootView.fullScroll(View.FOCUS_UP);
    }

    public static void scrollToBottom(ScrollView rootView, View v) {
        rootView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Any exception, including from a null string, is logged and yields null, which callers treat
     * as "no limit".
     */
    public final Date parseDate(String dateString) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}
