/*
 * Grid of wall frames with a banner ad. onCreate loads the ad as personalized only when the stored
 * consent status is PERSONALIZED, then fills the grid from WallsAdapter. Tapping a cell opens the
 * editor with that frame's position. The ad is paused, resumed and destroyed along with the
 * activity.
 */
package com.elnora.textgramwriteonwalls.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class WallList extends AppCompatActivity {

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walls_layout);

        AdRequest adRequest;

        // The status is compared by its enum name, so NON_PERSONALIZED and UNKNOWN both fall to
        // the non-personalized request carrying "npa" set to "1".
        if(ConsentInformation.getInstance(this).getConsentStatus().toString().equals("PERSONALIZED")){
            adView = findViewById(R.id.adView_editor);
            adRequest = new AdRequest.Builder().build();
        } else{
            adView = findViewById(R.id.adView_editor);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        adView.loadAd(adRequest);

        GridView gridView = findViewById(R.id.grid_view);
        // The adapter supplies the thirty frame thumbnails shown in the grid.
        gridView.setAdapter(new WallsAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open the editor with the chosen wall
                Intent intent = new Intent(getApplicationContext(), WallsEditor.class);
                // Pass image index
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy(){
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
