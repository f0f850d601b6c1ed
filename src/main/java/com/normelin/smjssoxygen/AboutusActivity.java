/*
 * Shows the about-us screen by inflating the activity_aboutus layout when it is created, with no
 * further logic.
 */
package com.normelin.smjssoxygen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
