/*
 * Opens the start screen at once and finishes itself, so pressing back from the start screen does
 * not return here.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, StartScreenActivity.class);
        startActivity(i);
        finish();
    }
}
