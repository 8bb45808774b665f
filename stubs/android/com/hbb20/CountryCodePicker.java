// Stand-in for the CountryCodePicker library (com.hbb20:ccp).
// CountryCodePicker: a text label such as "+91 IN" for the selected country (India by default, from a
// small built-in list); a click opens a list dialog to pick another one, and it can group the digits
// of a registered phone number TextView as the user types.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Country code label + chooser, optionally formatting a phone number field. */
public class CountryCodePicker extends TextView {

    /** Told about every country chosen in the list dialog. */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    /**
     * This stub offers only these six countries, unlike the library, whose picker covers nearly
     * every country.
     */
    private static final List<Country> COUNTRIES = Collections.unmodifiableList(Arrays.asList(
            new Country("IN", "91", "India", 5, 5),
            new Country("US", "1", "United States", 3, 3, 4),
            new Country("GB", "44", "United Kingdom", 4, 6),
            new Country("DE", "49", "Germany", 4, 7),
            new Country("AU", "61", "Australia", 3, 3, 3),
            new Country("AE", "971", "United Arab Emirates", 2, 3, 4)));

    private static final String STATE_SUPER = "ccp:super";
    private static final String STATE_COUNTRY = "ccp:country";

    private Country selectedCountry = COUNTRIES.get(0);
    private OnCountryChangeListener onCountryChangeListener;
    private TextView phoneNumberView;
    private boolean autoFormat;
    private final PhoneNumberFormatter formatter = new PhoneNumberFormatter();

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        showSelectedCountry();
    }

    /** The number field that the auto-formatter works on (replaces any earlier one). */
    public void registerPhoneNumberTextView(TextView textView) {
        if (phoneNumberView != null) {
            phoneNumberView.removeTextChangedListener(formatter);
        }
        phoneNumberView = textView;
        if (autoFormat && textView != null) {
            textView.addTextChangedListener(formatter);
            reformatPhoneNumber();
        }
    }

    /** When on, the registered field's digits are grouped as typed (e.g. "98765 43210" for India). */
    public void enablePhoneAutoFormatter(boolean enable) {
        if (enable == autoFormat) {
            return;
        }
        autoFormat = enable;
        if (phoneNumberView == null) {
            return;
        }
        if (enable) {
            phoneNumberView.addTextChangedListener(formatter);
            reformatPhoneNumber();
        } else {
            phoneNumberView.removeTextChangedListener(formatter);
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.onCountryChangeListener = listener;
    }

    /** A click opens the country list. */
    @Override
    public boolean performClick() {
        super.performClick();
        showCountryList();
        return true;
    }

    private void showCountryList() {
        CharSequence[] labels = new CharSequence[COUNTRIES.size()];
        int checked = 0;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = COUNTRIES.get(i).toString();
            if (COUNTRIES.get(i) == selectedCountry) {
                checked = i;
            }
        }
        // This is a plain single-choice AlertDialog with no search box, unlike the library, which
        // opens its own country dialog that can be searched.
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectCountry(COUNTRIES.get(which));
                    }
                })
                .show();
    }

    private void selectCountry(Country country) {
        selectedCountry = country;
        showSelectedCountry();
        if (autoFormat) {
            reformatPhoneNumber();
        }
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected(country);
        }
    }

    private void showSelectedCountry() {
        // The picker shows only this text label, with no flag image, unlike the library's view,
        // which shows the country's flag by default.
        setText("+" + selectedCountry.getPhoneCode() + " " + selectedCountry.getNameCode());
    }

    private void reformatPhoneNumber() {
        if (phoneNumberView == null) {
            return;
        }
        CharSequence text = phoneNumberView.getText();
        if (text instanceof Editable) {
            formatter.afterTextChanged((Editable) text);
        } else {
            String formatted = format(text != null ? text.toString() : "");
            if (!formatted.contentEquals(text != null ? text : "")) {
                phoneNumberView.setText(formatted);
            }
        }
    }

    /** Digits only, split into the selected country's groups; extra digits stay in the last group. */
    private String format(String raw) {
        // This stub groups digits by a fixed split for each country, whereas the library formats
        // the number with libphonenumber's as-you-type formatter.
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        int[] groups = selectedCountry.getDigitGroups();
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int g = 0; g < groups.length && from < digits.length(); g++) {
            int to = g == groups.length - 1 ? digits.length() : Math.min(digits.length(), from + groups[g]);
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(digits, from, to);
            from = to;
        }
        return out.toString();
    }

    /** Rewrites the field with the grouped digits, ignoring its own change, cursor at the end. */
    private final class PhoneNumberFormatter implements TextWatcher {
        private boolean rewriting;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (rewriting) {
                return;
            }
            String current = s.toString();
            String formatted = format(current);
            if (formatted.equals(current)) {
                return;
            }
            rewriting = true;
            try {
                // The spaces must not count against a length limit set on the field.
                InputFilter[] filters = s.getFilters();
                s.setFilters(new InputFilter[0]);
                s.replace(0, s.length(), formatted);
                s.setFilters(filters);
                Selection.setSelection(s, s.length());
            } finally {
                rewriting = false;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putString(STATE_COUNTRY, selectedCountry.getNameCode());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        String code = bundle.getString(STATE_COUNTRY);
        for (Country country : COUNTRIES) {
            if (country.getNameCode().equals(code)) {
                selectedCountry = country;
            }
        }
        showSelectedCountry();
    }
}
