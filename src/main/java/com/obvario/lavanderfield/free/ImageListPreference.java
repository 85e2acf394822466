/*
 * Adds no behaviour to ListPreference; its only constructor passes the context and XML attributes
 * up, which is the form the preference inflater calls.
 */
package com.obvario.lavanderfield.free;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference whose row shows the icon of the chosen entry (set by Preferences.selectIcon).
 */
public class ImageListPreference extends ListPreference {
    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
