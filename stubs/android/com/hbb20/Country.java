// Stand-in for the CountryCodePicker library (com.hbb20:ccp).
// Country: one entry of the picker's built-in country list (name, ISO code, dialling code and the
// digit grouping used by the phone number auto-formatter).
package com.hbb20;

/** A selectable country. */
public final class Country {
    private final String nameCode;
    private final String phoneCode;
    private final String name;
    private final int[] digitGroups;

    Country(String nameCode, String phoneCode, String name, int... digitGroups) {
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        this.name = name;
        this.digitGroups = digitGroups.clone();
    }

    /** English name, e.g. "India". */
    public String getName() {
        return name;
    }

    /** Dialling code without '+', e.g. "91". */
    public String getPhoneCode() {
        return phoneCode;
    }

    /** ISO 3166 alpha-2 code, e.g. "IN". */
    public String getNameCode() {
        return nameCode;
    }

    /** Group sizes of a national number, e.g. {5, 5} for "98765 43210". */
    int[] getDigitGroups() {
        return digitGroups.clone();
    }

    @Override
    public String toString() {
        return name + " (+" + phoneCode + ")";
    }
}
