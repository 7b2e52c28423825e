/*
 * An AppCompatActivity whose getContext returns the activity itself, typed as Activity.
 */
package io.busniess.va.abs.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class VActivity extends AppCompatActivity {

    public Activity getContext() {
        return this;
    }
}
