/*
 * Bridges Audience Network native and rewarded-video ads to Unity, keeping one ad object per
 * placement id in two maps and reporting each lifecycle event to a Unity receiver object with
 * UnitySendMessage. Load requests check the map on the calling thread, then build, register and
 * load the ad on the activity's UI thread, re-checking there so queued duplicates create nothing.
 * SDK callbacks arrive through the listener methods, which tell native from video ads by runtime
 * type and forward the placement id or error text. A failed or closed ad is destroyed and dropped
 * from its map, so the next load for that id starts over.
 */
package com.draderel.facebookadsbridge;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.JSONUtils;
import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Set as the listener of every NativeAd and RewardedVideoAd it creates, so every load, click,
 * impression and error comes back here.
 */
public class FacebookAdsNativeBridge extends BaseUnityPlugin implements RewardedVideoAdListener
{
  /**
   * Gates both log and logError; on by default until setDebugLogs turns it off.
   */
  private boolean _logging = true;
  
  // Callback names
  private static final String FACEBOOKADS_CALLBACK_RECEIVER_NAME       = "FacebookAdAndroidReceiver";
  /**
   * Each name is a method on the Unity receiver object, called with a single string argument (a
   * placement id, "true" or an error text).
   */
  private static final String CALLBACK_onNativeAdInitialize            = "_callback_onNativeAdInitialize";
  private static final String CALLBACK_onNativeAdCreated               = "_callback_onNativeAdCreated";
  private static final String CALLBACK_onNativeAdLoaded                = "_callback_onNativeAdLoaded";
  private static final String CALLBACK_onNativeAdError                 = "_callback_onNativeAdError";
  private static final String CALLBACK_onNativeAdClicked               = "_callback_onNativeAdClicked";
  private static final String CALLBACK_onLoggedImpression              = "_callback_onNativeLoggedImpression";
  private static final String CALLBACK_onRewardedVideoDidLoad          = "_callback_onRewardedVideoDidLoad";
  private static final String CALLBACK_onRewardedVideoCompleted        = "_callback_onRewardedVideoCompleted";
  private static final String CALLBACK_onRewardedVideoStarted          = "_callback_onRewardedVideoStarted";
  private static final String CALLBACK_onRewardedVideoClicked          = "_callback_onRewardedVideoClicked";
  private static final String CALLBACK_onRewardedVideoClosed           = "_callback_onRewardedVideoClosed";
  private static final String CALLBACK_onVideoAdError                  = "_callback_onVideoAdError";
  private static final String CALLBACK_onRewardedVideoInitialise       = "_callback_onRewardedVideoInitialise";

  /**
   * Passed as the string argument to the reflective registerExternalLogReceiver and
   * logExternalClick calls.
   */
  private static final String FACEBOOKADS_CALL_SOURCE = "FacebookNativeAdBridgeAndroid";
  
  /**
   * Keyed by placement id; an entry exists from creation until dispose or error, whether or not
   * the ad has finished loading.
   */
  private Map<String,NativeAd>         _nativeAdMap = new HashMap<String,NativeAd>();
  private Map<String,RewardedVideoAd>  _videoAdMap  = new HashMap<String,RewardedVideoAd>();
  /**
   * Set when a video is shown or logs an impression, and cleared on close or video error.
   */
  private RewardedVideoAd              _currentPlayingVideo;

  private void addTestDevice( String device_ID )
  {
    AdSettings.addTestDevice( device_ID );
  }

  /**
   * Adds this bridge to the current UnityPluginActivity, then tells Unity that initialisation
   * succeeded.
   */
  private void init()
  {
    log( "init" );
    UnityPluginActivity.getCurrent().addPlugin( this );
    UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdInitialize, "true" );
  }

  private void setDebugLogs( boolean enabled )
  {
    _logging = enabled;
  }
  
  /**
   * Does nothing when an ad already exists for the id, even if that ad has not finished loading; a
   * reload needs disposeAd first.
   */
  private void loadAd( final String cacheID )
  {
    log( "loadAd" );
    NativeAd ad = _nativeAdMap.get( cacheID );
    if ( ad == null )
    {
      log( "startedCreatingAd: " + cacheID );
      UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
        @Override
        public void run()
        {
          // A second loadAd for this id may have been queued before the first one ran.
          if ( _nativeAdMap.containsKey( cacheID ) )
            return;
          // The placement id doubles as the map key, which lets the listeners find the entry again
          // through getPlacementId.
          NativeAd adObject             = new NativeAd( UnityPlayer.currentActivity, cacheID );
          adObject.setAdListener( FacebookAdsNativeBridge.this );
          // Stored before loading starts, so an onError for this ad finds the entry to dispose.
          _nativeAdMap.put( cacheID, adObject );
          registerExternalLogReceiver( adObject );
          adObject.loadAd();
          log( "Created ad, starting load" );
          // Sent on the UI thread once loading has started, before onAdLoaded or onError for this
          // ad.
          UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdCreated, cacheID );
        }
      } );
    }
  }
  
  /**
   * Returns false both for unknown ids and for ads still loading.
   */
  private boolean isAdLoaded( String cacheID )
  {
    log( "isAdLoaded" );
    if ( _nativeAdMap.containsKey( cacheID ) )
    {
      NativeAd nativeAd             = _nativeAdMap.get( cacheID );
      return nativeAd.isAdLoaded();
    }
    return false;
  }

  /**
   * Returns a JSON object string with seven text fields, or null for an id with no stored ad.
   */
  private String getAdObjectAsJson( String cacheID )
  {
    NativeAd adObject               = _nativeAdMap.get( cacheID );
    // Null means no ad was requested for this id, or it was disposed or failed to load.
    if ( adObject == null )
      return null;
    
    HashMap<String,String> adMap    = new HashMap<String,String>();
    adMap.put( "title", adObject.getAdTitle() );
    adMap.put( "subtitle", adObject.getAdSubtitle() );
    adMap.put( "body", adObject.getAdBody() );
    adMap.put( "socialContext", adObject.getAdSocialContext() );
    adMap.put( "callToAction", adObject.getAdCallToAction() );
    adMap.put( "iconImageUrl", adObject.getAdIcon().getUrl() );
    adMap.put( "coverImageUrl", adObject.getAdCoverImage().getUrl() );
    
    return JSONUtils.toJSON( adMap ).toString();
  }
  
  /**
   * Like loadAd, but for rewarded videos; a second call for an id already in the map does nothing.
   */
  private void LoadVideoAd( final String cacheID )
  {
    log( "LoadVideoAd - " + cacheID );
    if ( !_videoAdMap.containsKey( cacheID ) )
    {
      UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
        @Override
        public void run()
        {
          // A second LoadVideoAd for this id may have been queued before the first one ran.
          if ( _videoAdMap.containsKey( cacheID ) )
            return;
          RewardedVideoAd rewardVideoAd = new RewardedVideoAd( UnityPlayer.currentActivity, cacheID );
          rewardVideoAd.setAdListener( FacebookAdsNativeBridge.this );
          rewardVideoAd.loadAd();
          _videoAdMap.put( cacheID, rewardVideoAd );
        }
      } );
      // Sent from the calling thread right after queuing, so Unity may receive it before the video
      // object exists.
      UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoInitialise, cacheID );
    }
    log( "Finished Init" );
  }
  
  /**
   * Silently does nothing for an unknown id or a video that has not finished loading.
   */
  private void ShowVideoAd( String cacheID )
  {
    log( "ShowVideoAd: " + cacheID  );
    RewardedVideoAd videoAd = _videoAdMap.get( cacheID );
    if ( videoAd != null )
    {
      if ( videoAd.isAdLoaded() )
      {
        // Kept so completion and close can report it even if no impression is logged.
        _currentPlayingVideo = videoAd;
        videoAd.show();
      }
    }
  }

  private void disposeAd( String cacheID )
  {
    log( "disposeAd: " + cacheID );
    // Destroyed and dropped, so the next loadAd for this id creates a new NativeAd.
    NativeAd ad = _nativeAdMap.remove( cacheID );
    if ( ad != null )
      ad.destroy();
  }
  
  /**
   * Destroys the video before removing it; an id not in the map is a no-op.
   */
  private void disposeVideoAd( String cacheID )
  {
    log( "disposeVideoAd: " + cacheID );
    RewardedVideoAd ad = _videoAdMap.get( cacheID );
    if ( ad != null )
    {
      ad.destroy();
      _videoAdMap.remove( cacheID );
    }
  }
  
  private boolean IsVideoLoaded( String cacheID )
  {
    boolean loaded = false;
    RewardedVideoAd ad = _videoAdMap.get( cacheID );
    if ( ad != null )
    {
      if ( ad.isAdLoaded() )
      {
        loaded = true;
      }
    }
    log( "IsVideoLoaded: " + loaded );
    return loaded;
  }
  
  //************************************************************************************************
  // External Logging, done via reflection on NativeAd's non-public methods.
  //************************************************************************************************
  private void logExternalClick( String cacheID )
  {
    log( "logExternalClick: " + cacheID );
    NativeAd adObject = _nativeAdMap.get( cacheID );
    if ( adObject == null )
    {
      log( "Unable to find NativeAd for cacheID: " + cacheID );
      return;
    }
    
    // The call source string is the only argument, so the lookup wants a method taking one String.
    invokePrivateMethod( adObject, "logExternalClick", FACEBOOKADS_CALL_SOURCE );
  }
  
  private void logExternalImpression( String cacheID )
  {
    log( "logExternalImpression: " + cacheID );
    NativeAd adObject = _nativeAdMap.get( cacheID );
    if ( adObject == null )
    {
      log( "Unable to find NativeAd for cacheID: " + cacheID );
      return;
    }
    
    invokePrivateMethod( adObject, "logExternalImpression" );
  }

  private void registerExternalLogReceiver( NativeAd adObject )
  {
    invokePrivateMethod( adObject, "registerExternalLogReceiver", FACEBOOKADS_CALL_SOURCE );
  }
  
  /**
   * Calls a method that may be non-public on the ad; lookup or invocation failures are printed and
   * swallowed, so the caller carries on as if it worked.
   */
  private void invokePrivateMethod( NativeAd adObject, String methodName, Object...params )
  {
    Class<?>[] paramTypes = new Class<?>[params.length];
    // Parameter types come from the runtime class of each argument, so every argument must be
    // non-null, and a method declared with a wider type such as Object will not match.
    for ( int i = 0; i < params.length; ++i )
      paramTypes[i] = params[i].getClass();
    
    try
    {
      // getDeclaredMethod searches only the ad's own runtime class, not its superclasses.
      Method m = adObject.getClass().getDeclaredMethod( methodName, paramTypes );
      // Needed before invoke, or a private method would throw IllegalAccessException.
      m.setAccessible( true );
      try
      {
        m.invoke( adObject, params );
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
        e.printStackTrace();
      }
    }
    catch ( NoSuchMethodException e )
    {
      e.printStackTrace();
    }
  }
  
  //************************************************************************************************
  // Logging
  //************************************************************************************************
  private void log( String s )
  {
    if ( _logging )
    {
      Log.i( "FacebookAdsBridge", "[FacebookAdsBridge] " + s );
    }
  }
  
  private void logError( String s )
  {
    if ( _logging )
    {
      Log.e( "FacebookNative", "Facebook Native Ads - " + s );
    }
  }

  //************************************************************************************************
  // Listeners
  //************************************************************************************************
  @Override
  public void onError( Ad ad, AdError adError )
  {
    // Prefix the error with the placement id
    String error = ad.getPlacementId() + "|" + adError.getErrorCode() + " - " + adError.getErrorMessage();
    // For placement "P", code 1001 and message "No fill" the text is "P|1001 - No fill".
    logError( "onError: " + error );
    if ( ad instanceof NativeAd )
    {
      // Dropping the failed ad frees its id, so loadAd can create a fresh one.
      disposeAd( ad.getPlacementId() );
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdError, error );
    }
    else if ( ad instanceof RewardedVideoAd )
    {
      disposeVideoAd( ad.getPlacementId() );
      // Unlike the native case, the video error text carries no placement id.
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onVideoAdError, adError.getErrorCode() + " - " + adError.getErrorMessage() );
      _currentPlayingVideo = null;
    }
    else
    {
      logError( "onError called with unhandled Ad type: " + ad.getClass() );
    }
  }
  
  /**
   * Reports the placement id of the loaded ad; the ad stays in its map for getAdObjectAsJson or
   * ShowVideoAd.
   */
  @Override
  public void onAdLoaded( Ad ad )
  {
    log( "onAdLoaded" );
    if ( ad instanceof NativeAd )
    {
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdLoaded, ad.getPlacementId() );
    }
    else if ( ad instanceof RewardedVideoAd)
    {
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoDidLoad, ad.getPlacementId() );
      log( "Video ad: " + ad.getPlacementId() );
    }
    else
    {
      logError( "onAdLoaded called with unhandled Ad type: " + ad.getClass() );
    }
  }
  
  /**
   * Forwards the click with the placement id to the native or video callback by the ad's type.
   */
  @Override
  public void onAdClicked( Ad ad )
  {
    log( "onAdClicked" );
    if ( ad instanceof NativeAd )
    {
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdClicked, ad.getPlacementId() );
    }
    else if ( ad instanceof RewardedVideoAd )
    {
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoClicked, ad.getPlacementId() );
    }
    else
    {
      logError( "onAdClicked called with unhandled Ad type: " + ad.getClass() );
    }
  }
  
  /**
   * For a native ad this reports the impression; for a video it also marks the impression as the
   * video starting.
   */
  @Override
  public void onLoggingImpression( Ad ad )
  {
    log( "onLoggedImpression" );
    if ( ad instanceof NativeAd )
    {
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onLoggedImpression, ad.getPlacementId() );
    }
    else if ( ad instanceof RewardedVideoAd )
    {
      // Completion and close callbacks receive no Ad. The video that logged an impression (or was
      // shown) is kept so they can report its placement id.
      _currentPlayingVideo = ( RewardedVideoAd )ad;
      UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoStarted, ad.getPlacementId() );
    }
    else
    {
      logError( "onLoggingImpression called with unhandled Ad type: " + ad.getClass() );
    }
  }
  
  //************************************************************************************************
  // Video ads
  //************************************************************************************************
  @Override
  public void onRewardedVideoCompleted()
  {
    log( "onRewardedVideoCompleted" );
    // Stays empty when no video was shown or logged an impression before completion.
    String placementid = "";
    // Uses the video remembered by ShowVideoAd or onLoggingImpression, since this callback gets no
    // Ad.
    if ( _currentPlayingVideo != null )
      placementid = _currentPlayingVideo.getPlacementId();
    UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoCompleted, placementid );
  }
  
  @Override
  public void onRewardedVideoClosed()
  {
    log( "onRewardedVideoClosed" );
    String placementid = "";
    if ( _currentPlayingVideo != null )
      placementid = _currentPlayingVideo.getPlacementId();
    // Dropping the closed video lets the next LoadVideoAd for this id create and load a fresh one.
    disposeVideoAd( placementid );
    UnityPlayer.UnitySendMessage( FacebookAdsNativeBridge.FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoClosed, placementid );
    // Cleared last, after both the dispose and the callback have used its placement id.
    _currentPlayingVideo = null;
  }
}
