// Stand-in for the Audience Network ads SDK (no network): a rewarded video, which plays through at
// once when shown.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd
{
  public RewardedVideoAd( Context context, String placementId )
  {
    super( placementId );
  }

  public void show()
  {
    if ( !isAdLoaded() )
      return;
    final RewardedVideoAdListener listener = ( RewardedVideoAdListener )_listener;
    post( () -> listener.onLoggingImpression( this ) );
    post( listener::onRewardedVideoCompleted );
    post( listener::onRewardedVideoClosed );
  }
}
