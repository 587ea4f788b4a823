package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * What the applicant pages written after FirstApplicantDetailTwoFragment share: a field's edits go
 * trimmed into the applicant and, for a required field, into its validation flag; a spinner's
 * choice goes into the applicant; the date of birth comes from a date picker.
 */
class ApplicantForm {

    interface Value {
        void set(String text);
    }

    interface Flag {
        void set(boolean filled);
    }

    /**
     * An edit clears the field's error. Non-empty text is stored and sets the flag; empty text
     * clears the flag. flag is null for an optional field, whose empty text is stored as "".
     */
    static void watch(final EditText field, final Flag flag, final Value value) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                field.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (flag != null) {
                        flag.set(true);
                    }
                    value.set(editable.toString().trim());
                } else if (flag != null) {
                    flag.set(false);
                } else {
                    value.set("");
                }
            }
        });
    }

    /** The spinner shows items in the app's typeface; each choice, the first included, is stored. */
    static void choose(final FragmentActivity activity, final Spinner spinner, CharSequence[] items, final Value value) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_item_my_account, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(AppUtils.getTypeface(activity));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(AppUtils.getTypeface(activity));
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                value.set(spinner.getSelectedItem().toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /** A tap opens a date picker up to today; the date is written as dd-MM-yyyy. */
    static void pickDate(final FragmentActivity activity, final EditText field) {
        field.setFocusable(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        field.setText(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
                    }
                }, c.get(Calendar.YEAR) - 30, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dialog.show();
            }
        });
    }
}
