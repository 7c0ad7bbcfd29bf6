/*
 * Answers the route chooser dialog: the tapped index picks a package name, and the Intent is
 * limited to that package, so the chosen app opens the route instead of a system picker. Two
 * coordinate pairs are kept because the Google address and the geo URI take different ones.
 */
package com.welvemex.hualala.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The map app picked in the route chooser opens a route to the shop: a Google app with the Google
 * coordinates, any other map app with the Baidu ones.
 */
final class MapAppChoiceListener implements DialogInterface.OnClickListener {

    private LocationActivity activity;
    private String[] packageNames;
    private String googleLatitude;
    private String googleLongitude;
    private String latitude;
    private String longitude;

    MapAppChoiceListener(LocationActivity activity1, String[] ids, String googleLat, String googleLon,
            String lat, String lon) {
        activity = activity1;
        packageNames = ids;
        googleLatitude = googleLat;
        googleLongitude = googleLon;
        latitude = lat;
        longitude = lon;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes packageNames, so the chooser's items must be listed in the same order as
        // this array.
        String packageName = packageNames[which];
        Uri uri;
        // A package counts as Google when "google" appears anywhere in its name; the geo URI puts
        // the same point both in its position and in its query.
        if (packageName.indexOf("google") >= 0) {
            uri = Uri.parse("http://maps.google.com/maps?daddr=" + googleLatitude + "," + googleLongitude);
        } else {
            uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
