/*
 * For a non-empty location string, stores its longitude and latitude parts on the activity, logs
 * them, and requests nearby data. A null or empty string is ignored.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.util.Log;

import com.welvemex.hualala.util.CityChangeListener;

final class MainCityChangeListener
  implements CityChangeListener
{
  private MainActivity activity;

  MainCityChangeListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onCityChanged(String location)
  {
    if (!TextUtils.isEmpty(location))
    {
      // The value arrives as "longitude&latitude"
      activity.longitude = location.split("&")[0];
      // The string must contain '&', or reading part 1 throws.
      activity.latitude = location.split("&")[1];
      Log.d("longitudeByGps", "longitudeByGps" + activity.longitude + "===" + activity.latitude);
      MainActivity.requestNearbyData(activity);
    }
  }
}
