package com.draderel.unityutilities;

/**
 * The class a Unity plugin extends, so that UnityPluginActivity can keep it.
 */
public abstract class BaseUnityPlugin
{
}
