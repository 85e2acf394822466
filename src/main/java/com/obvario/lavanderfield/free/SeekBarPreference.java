/*
 * Builds its row by stacking the standard preference view above a new slider. Each bind then fills
 * that slider from the cached value and max. The cached value comes from storage or the XML
 * default when the preference is attached, and after that it changes only when a user move is
 * accepted.
 */
package com.obvario.lavanderfield.free;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Preference row with a slider from 0 to android:max, set to the stored int. A move hands the new
 * Integer to the change listener and is stored only when the listener accepts it.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private final int max;
    private int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the XML attributes in the android namespace; without android:max the
        // slider runs from 0 to 100.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the field's current value, which is still 0 on first attach, serves only
        // as the fallback for getPersistedInt.
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekBar = new SeekBar(getContext());
        // The fixed id lets onBindView find this slider in the row, including in a recycled row.
        seekBar.setId(android.R.id.progress);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(android.R.id.progress);
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls, such as the snap-back below, arrive with fromUser false and stop
        // here, so they never re-enter the listener check.
        if (!fromUser) {
            return;
        }
        if (callChangeListener(progress)) {
            value = progress;
            persistInt(progress);
        } else {
            seekBar.setProgress(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
