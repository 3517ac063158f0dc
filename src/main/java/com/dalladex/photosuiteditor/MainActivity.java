package com.dalladex.photosuiteditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.SavedWorkActivity;
import com.dalladex.photosuiteditor.activities.SelectSuitCategory;

/**
 * Home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.men).setOnClickListener(v -> openSuits("men"));
        findViewById(R.id.women).setOnClickListener(v -> openSuits("women"));
        findViewById(R.id.boy).setOnClickListener(v -> openSuits("boy"));
        findViewById(R.id.girl).setOnClickListener(v -> openSuits("girl"));
        findViewById(R.id.couple).setOnClickListener(v -> openSuits("couple"));
        findViewById(R.id.my_work).setOnClickListener(v ->
                startActivity(new Intent(this, SavedWorkActivity.class)));
    }

    /** The suit picker for one category: men, women, boy, girl or couple. */
    private void openSuits(String category) {
        startActivity(new Intent(this, SelectSuitCategory.class).putExtra("cat_name", category));
    }
}
