package com.dalladex.photosuiteditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.BgChangerActivity;
import com.dalladex.photosuiteditor.activities.SavedWorkActivity;

/**
 * Home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.bg_changer).setOnClickListener(v ->
                startActivity(new Intent(this, BgChangerActivity.class)));
        findViewById(R.id.my_work).setOnClickListener(v ->
                startActivity(new Intent(this, SavedWorkActivity.class)));
    }
}
