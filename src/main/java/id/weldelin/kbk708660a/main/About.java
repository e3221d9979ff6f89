package id.weldelin.kbk708660a.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.weldelin.kbk708660a.R;

/**
 * What the app is: its name and what it does.
 */
public class About extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The layout's toolbar becomes the action bar, so the screen's title shows in it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }
}
