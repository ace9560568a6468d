// Stand-in for the Unity engine's UnityPlayerActivity: it only makes itself the current activity,
// as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    UnityPlayer.currentActivity = this;
  }
}
