/*
 * For each non-null fix, stores the coordinates with six decimals, clears the list, refreshes and
 * loads shops, then stops further location updates.
 */
package com.welvemex.hualala.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

import java.text.DecimalFormat;

final class ShopLocationListener
  implements LocationListener
{
  private ShopSearchActivity activity;

  ShopLocationListener(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    if (location != null)
    {
      // The pattern keeps six decimal places: 121.4737 becomes "121.473700".
      DecimalFormat coordinateFormat = new DecimalFormat("#.000000");
      activity.longitude = coordinateFormat.format(location.getLongitude());
      activity.latitude = coordinateFormat.format(location.getLatitude());
      activity.shopListAdapter.clear();
      activity.refreshShops();
      activity.loadShops();
      activity.mapManager.getLocationManager().removeUpdates(activity.locationListener);
    }
  }
}
