/*
 * Sets the content layout and stores its Toolbar in the static toolbar field, which each onCreate
 * replaces and the tests read directly. The grid fragment gets "typeLayout" = "Portrait" and goes
 * in with replace, tagged with the favorites string.
 */
package com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import app.favorites.FavoritesGridFragment;

/**
 * The start: a toolbar over the frame that holds the favorites screens, opening on the grid.
 */
public class MainActivity extends AppCompatActivity {

    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only on a fresh start: after recreation, the fragment manager restores the fragment
        // already shown.
        if (savedInstanceState == null) {
            Fragment frGrid = new FavoritesGridFragment();
            Bundle bundle = new Bundle();
            bundle.putString("typeLayout", "Portrait");
            frGrid.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, frGrid, getResources().getString(R.string.favorites)).commit();
        }
    }
}
