/*
 * Checks DateTimePickerActivity, which receives a date and time format, the current value,
 * optional minimum and maximum dates and the answer's SGQA id. It shows the pickers the format
 * calls for, and on submit returns the value in the input's format, as a MySQL datetime and with
 * the SGQA id. start returns the ActivityController so a test can recreate or cycle the activity;
 * open returns just the activity.
 */
package com.galsavo.offlinesurveys.dateTimePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ViewIds;

/** Opened as SurveyPresenter.openDateTimePicker opens it (request 8), read back as SurveyPresenter.onDateTimeResult reads it. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerActivityTest {

    private ActivityController<DateTimePickerActivity> start(String format, String value, String min, String max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateTimePickerActivity.class);
        intent.putExtra("dateFormat", format);
        intent.putExtra("inputSGQA", "answer12X3X45");
        intent.putExtra("value", value);
        intent.putExtra("minDate", min);
        intent.putExtra("maxDate", max);
        // setup runs create, start and resume, so the pickers are filled when this returns.
        return Robolectric.buildActivity(DateTimePickerActivity.class, intent).setup();
    }

    private DateTimePickerActivity open(String format, String value, String min, String max) {
        return start(format, value, min, max).get();
    }

    @Test
    public void submitsTheValueInTheInputsFormatAndAsMySqlDate() {
        // In the format, DD is the day, mm the month, YYYY the year, HH the hour and MM the
        // minute, as the values and results below show.
        DateTimePickerActivity activity = open("DD.mm.YYYY HH:MM", "24.12.2025 18:30", "2025-01-01", "2026-12-31");
        DatePicker date = activity.findViewById(ViewIds.date_picker);
        TimePicker time = activity.findViewById(ViewIds.time_picker);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(24, date.getDayOfMonth());
        // getMonth is zero-based, so the twelfth month reads as 11.
        assertEquals(11, date.getMonth());
        assertEquals(30, time.getMinute());
        // The minimum and maximum extras are given as year-month-day and set as the DatePicker's
        // range.
        assertTrue(date.getMinDate() < date.getMaxDate());

        // Only the day and the hour change, so the minute 30 from the start value carries into
        // both results, giving 07:30.
        date.updateDate(2026, 0, 2);
        time.setHour(7);
        activity.findViewById(ViewIds.submit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("02.01.2026 07:30", data.getStringExtra("DateTimeResult"));
        // The MySQL form puts the year first and adds seconds as :00.
        assertEquals("2026-01-02 07:30:00", data.getStringExtra("MySQLDate"));
        // The SGQA id comes back unchanged so the caller knows which input to fill.
        assertEquals("answer12X3X45", data.getStringExtra("DateTimeInputSGQA"));
    }

    @Test
    public void afterATurnTheUsersLaterChoiceStays() {
        ActivityController<DateTimePickerActivity> picker = start("DD.mm.YYYY", "24.12.2025", null, null);
        picker.recreate(); // the phone is turned
        DatePicker date = picker.get().findViewById(ViewIds.date_picker);
        // After recreation the picker again shows the value from the intent.
        assertEquals(24, date.getDayOfMonth());
        date.updateDate(2026, 0, 2);
        // Leaving and coming back without recreation must not reapply the start value over the
        // user's later choice.
        picker.pause().stop().restart().start().resume(); // away and back
        assertEquals(2, date.getDayOfMonth());
    }

    @Test
    public void theFormatDecidesWhichPickersShow() {
        // SurveyPresenter passes the range extras even when the question has none, as null.
        DateTimePickerActivity timeOnly = open("HH:MM", "08:15", null, null);
        // A format without day, month or year hides the date picker.
        assertEquals(View.GONE, timeOnly.findViewById(ViewIds.date_picker).getVisibility());
        assertEquals(15, ((TimePicker) timeOnly.findViewById(ViewIds.time_picker)).getMinute());

        // An empty value with a date-only format still opens, with the time picker hidden.
        DateTimePickerActivity dateOnly = open("DD/mm/YYYY", "", null, null);
        assertEquals(View.VISIBLE, dateOnly.findViewById(ViewIds.date_picker).getVisibility());
        assertEquals(View.GONE, dateOnly.findViewById(ViewIds.time_picker).getVisibility());
    }

    @Test
    public void aValueNotInTheFormatShowsTheErrorAndCancels() {
        // A value that does not parse in the format opens the error dialog; empty range strings
        // are passed as well.
        DateTimePickerActivity activity = open("DD.mm.YYYY", "yesterday", "", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the finish that follows the dismissal.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
