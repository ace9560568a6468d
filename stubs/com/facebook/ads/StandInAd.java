// Stand-in for the Audience Network ads SDK (no network): what its native and rewarded video ads
// share. Every listener call is posted to the main looper, never made from inside the call.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

abstract class StandInAd implements Ad
{
  private final String _placementId;
  private final Handler _handler = new Handler( Looper.getMainLooper() );
  AdListener _listener;
  /** The fill's fields once onAdLoaded is delivered, null while not loaded. */
  Map<String,String> _fields;

  StandInAd( String placementId )
  {
    _placementId = placementId;
  }

  @Override
  public String getPlacementId()
  {
    return _placementId;
  }

  public void setAdListener( AdListener listener )
  {
    _listener = listener;
  }

  public void loadAd()
  {
    final Map<String,String> fill = AdSettings.getFill( _placementId );
    post( () -> {
      if ( fill == null )
      {
        _listener.onError( this, new AdError( 1001, "No fill" ) );
        return;
      }
      _fields = fill;
      _listener.onAdLoaded( this );
    } );
  }

  public boolean isAdLoaded()
  {
    return _fields != null;
  }

  public void destroy()
  {
    _handler.removeCallbacksAndMessages( null );
    _fields = null;
  }

  void post( Runnable runnable )
  {
    _handler.post( runnable );
  }
}
