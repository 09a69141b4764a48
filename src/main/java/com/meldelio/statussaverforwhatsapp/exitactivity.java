package com.meldelio.statussaverforwhatsapp;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.ExitAllClickListener;
import app.gallery.ExitButtonListener;

/**
 * Exit screen opened by Drawer_Activity's back. "Exit all" sends 111 to Drawer_Activity.mhandler
 * and closes the task; "stay" finishes only this screen.
 */
public class exitactivity extends AppCompatActivity {

    public Button exitAllButton;
    public Button stayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_exit);
        exitAllButton = findViewById(R.id.exitAllButton);
        exitAllButton.setOnClickListener(new ExitAllClickListener(exitactivity.this));
        stayButton = findViewById(R.id.stayButton);
        stayButton.setOnClickListener(new ExitButtonListener(exitactivity.this));
    }
}
