package com.dalladex.photosuiteditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.SelectSuitCategory;

/**
 * Home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /** Men, Women, Boy, Girl and Couple: the suit picker for the category in the button's tag. */
    public void openSuits(View view) {
        startActivity(new Intent(this, SelectSuitCategory.class).putExtra("cat_name", (String) view.getTag()));
    }
}
