/*
 * Keeps the running game activity in a static field, set in onCreate, and keeps in a list each
 * plugin handed to addPlugin, duplicates included.
 */
package com.draderel.unityutilities;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity: it keeps the plugins that the game's scripts create.
 */
public class UnityPluginActivity extends UnityPlayerActivity
{
  private static UnityPluginActivity _current;

  private List<BaseUnityPlugin> _plugins = new ArrayList<BaseUnityPlugin>();

  public static UnityPluginActivity getCurrent()
  {
    return _current;
  }

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // Set after super.onCreate, which also sets UnityPlayer.currentActivity; getCurrent returns
    // null until the first onCreate.
    _current = this;
  }

  public void addPlugin( BaseUnityPlugin plugin )
  {
    _plugins.add( plugin );
  }
}
