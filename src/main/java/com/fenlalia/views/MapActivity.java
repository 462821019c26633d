package com.fenlalia.views;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlalia.R;

/**
 * Shows the place of a store or an order: its name, address and position (extras "destlat" and
 * "destlong"), with the distance from the user's position ("lat" and "long", "0" when there is no
 * fix). Directions open in the maps application.
 */
public class MapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Bundle extras = getIntent().getExtras();
        final String lat = extras.getString("lat", "0"), lng = extras.getString("long", "0");
        final String destLat = extras.getString("destlat", "0"), destLng = extras.getString("destlong", "0");

        ((TextView) findViewById(R.id.map_textview_store)).setText(extras.getString("store", ""));
        ((TextView) findViewById(R.id.map_textview_address)).setText(extras.getString("address", ""));
        String place = destLat + ", " + destLng;
        try {
            if (!lat.equals("0") && !lng.equals("0")) {
                float[] distance = new float[1];
                Location.distanceBetween(Double.parseDouble(lat), Double.parseDouble(lng),
                        Double.parseDouble(destLat), Double.parseDouble(destLng), distance);
                place += String.format(" (%.1f km)", distance[0] / 1000);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.map_textview_place)).setText(place);
        findViewById(R.id.map_textview_directions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
                        + lat + "," + lng + "&daddr=" + destLat + "," + destLng)));
            }
        });
    }
}
