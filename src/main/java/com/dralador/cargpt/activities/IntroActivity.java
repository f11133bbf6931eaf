package com.dralador.cargpt.activities;

import android.os.Bundle;

import com.dralador.cargpt.R;

import app.ui.handlers.ActivityClickListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run screen. Continue (ActivityClickListener kind 0) marks the intro done and opens the
 * language setup.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.btnIntroContinue).setOnClickListener(new ActivityClickListener(this, 0));
    }
}
