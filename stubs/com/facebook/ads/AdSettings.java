// Stand-in for the Audience Network ads SDK (no network). Beside the SDK's addTestDevice it holds
// the stand-in's fills: only a placement filled by a test's or the example's own call loads.
package com.facebook.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdSettings
{
  private static final Map<String,Map<String,String>> _fills = new HashMap<String,Map<String,String>>();

  public static void addTestDevice( String deviceId )
  {
    Log.i( "AdSettings", "test device: " + deviceId );
  }

  /**
   * Stand-in only: the placement loads from now on, with these native fields (none for a video).
   */
  public static void fill( String placementId, Map<String,String> fields )
  {
    _fills.put( placementId, new HashMap<String,String>( fields ) );
  }

  static Map<String,String> getFill( String placementId )
  {
    return _fills.get( placementId );
  }
}
