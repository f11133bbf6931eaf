/*
 * Update prompt screen. When opened from the intro it shows the update-required text and hides
 * skip, and the "startDownload" extra starts the download at creation. startDownload hands
 * ApkDownloadTask a URL from the "cargpt.update.url" system property, or a built-in default, and
 * then marks the intro complete.
 */
package com.dralador.cargpt.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.chatgpt.AppPrefs;

import com.dralador.cargpt.R;

import app.callbacks.ActionClickListener;
import app.callbacks.ApkDownloadTask;

import app.ui.handlers.ProPlanClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateAppActivity extends AppCompatActivity {

    /**
     * Public so listeners holding this activity can read how it was opened.
     */
    public boolean fromIntro = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        fromIntro = getIntent().getBooleanExtra("fromIntro", false);
        boolean startDownload = getIntent().getBooleanExtra("startDownload", false);
        if (fromIntro) {
            findViewById(R.id.txt_update_required).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_continue).setOnClickListener(new ProPlanClickListener(this,1));
        findViewById(R.id.btn_skip).setOnClickListener(new ActionClickListener(this,2));
        LinearLayout spinner = findViewById(R.id.spinner);
        LinearLayout buttonsLayout = findViewById(R.id.lnr_buttons);
        // Starting here means the download begins without any button press.
        if (startDownload) {
            startDownload();
        }
    }

    public final void startDownload() {
        // The system property overrides the built-in URL. "isCompleteIntro" is saved as soon as
        // the task is handed its URL.
        new ApkDownloadTask(this).execute(new String[] {System.getProperty("cargpt.update.url", "https://downloads.example/CarGPT/apk/cargpt.apk")});
        AppPrefs.saveBoolean(getApplicationContext(), "isCompleteIntro", true);
    }
}
