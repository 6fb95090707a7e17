/*
 * Keeps a selected ISO two-letter code and shows it as text, optionally with its country name in
 * the chosen locale, and redraws after every change that affects that text. A tap builds a dialog
 * of all ISO codes sorted by their localized names with a Collator. Choosing an entry stores that
 * code, redraws, then notifies the listener. The default country becomes the selection only
 * through resetToDefaultCountry.
 */
package com.torvobex.transportcompany.transportmanager.nationality;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * The nationality field of the profile: shows the selected country and, when tapped, offers every
 * ISO country by its name in the chosen language. The selection is an ISO 3166 name code.
 */
public class CountryCodePicker extends TextView {

    public enum Language {
        ENGLISH("en"), ARABIC("ar"), SPANISH("es");

        /**
         * Holds only a language, which is used both for the country names and for sorting them.
         */
        final Locale locale;

        Language(String code) {
            locale = new Locale(code);
        }
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private Locale language = Language.ENGLISH.locale;
    private boolean fullName = true;
    /**
     * Both start as IN; setting the default later leaves the current selection unchanged.
     */
    private String defaultCountry = "IN";
    private String selectedCountry = defaultCountry;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountries();
            }
        });
        show();
    }

    public void changeLanguage(Language language) {
        this.language = language.locale;
        show();
    }

    public void showFullName(boolean fullName) {
        this.fullName = fullName;
        show();
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        // Locale.US keeps the upper-casing the same whatever the device locale is, so "in" always
        // becomes "IN".
        defaultCountry = nameCode.toUpperCase(Locale.US);
    }

    public void resetToDefaultCountry() {
        selectedCountry = defaultCountry;
        show();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public String getSelectedCountryNameCode() {
        return selectedCountry;
    }

    private String name(String code) {
        // A locale that has only a country: "IN" gives "India" in English and the Spanish name
        // under SPANISH.
        return new Locale("", code).getDisplayCountry(language);
    }

    private void show() {
        // For example "India (IN)" with full names, or just "IN" without them.
        setText(fullName ? name(selectedCountry) + " (" + selectedCountry + ")" : selectedCountry);
    }

    private void showCountries() {
        final String[] codes = Locale.getISOCountries();
        final Collator collator = Collator.getInstance(language);
        // Sorts the code array itself by name, so codes and the names built below stay aligned at
        // each index.
        Arrays.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return collator.compare(name(a), name(b));
            }
        });
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = name(codes[i]);
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names, and names was built from codes in the same order, so it
                // maps back to the chosen code.
                selectedCountry = codes[which];
                show();
                if (listener != null) {
                    listener.onCountrySelected();
                }
            }
        }).show();
    }
}
