// Stand-in for the Audience Network ads SDK (no network): what a rewarded video tells its listener.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener
{
  void onRewardedVideoCompleted();

  void onRewardedVideoClosed();
}
