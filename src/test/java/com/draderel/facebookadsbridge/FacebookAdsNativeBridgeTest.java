/*
 * Checks each job of the ads bridge in a Robolectric activity by calling the bridge's methods by
 * name, as Unity does. Ad listener calls are posted to the main looper, so the call helper idles
 * the looper after each call. Tests that call UnityHostExample directly instead see the state from
 * before those posted callbacks run. The game's messages are read back from the log tag "Unity".
 * Each test starts with a new activity and bridge, and with "native" and "video" filled.
 */
package com.draderel.facebookadsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draderel.unityutilities.UnityPluginActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The jobs of ../shared/JOBS.md, the bridge called by name as Unity calls it.
 */
@RunWith( RobolectricTestRunner.class )
public class FacebookAdsNativeBridgeTest
{
  private UnityPluginActivity _activity;
  private FacebookAdsNativeBridge _bridge;

  @Before
  public void setUp()
  {
    // setup() runs onCreate, so UnityPluginActivity.getCurrent() and UnityPlayer.currentActivity
    // both point at this activity before any test body runs.
    _activity = Robolectric.buildActivity( UnityPluginActivity.class ).setup().get();
    _bridge = new FacebookAdsNativeBridge();
    // Only filled placements load; an id never filled, such as "empty", fails with error 1001 "No
    // fill".
    AdSettings.fill( "native", Map.of( "title", "Title", "body", "Body", "iconImageUrl", "icon.png" ) );
    // An empty fill still loads, and a rewarded video needs no fields.
    AdSettings.fill( "video", Map.of() );
  }

  /** Calls a bridge method as Unity does, then lets the main looper run. */
  private Object call( String name, String argument ) throws Exception
  {
    // The result is read before the looper runs, so a query made here reports state from before
    // this call's own posted callbacks.
    Object result = UnityHostExample.call( _bridge, name, argument );
    shadowOf( Looper.getMainLooper() ).idle();
    return result;
  }

  /** The messages the game received so far, as "callback message". */
  private static List<String> sent()
  {
    List<String> messages = new ArrayList<String>();
    // Strips the fixed game-object and method prefix that each message is logged with, leaving for
    // example "onNativeAdLoaded native".
    for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "Unity" ) )
      messages.add( item.msg.replace( "FacebookAdAndroidReceiver _callback_", "" ) );
    return messages;
  }

  @Test
  public void startMakesTheActivityCurrent()
  {
    assertSame( _activity, UnityPluginActivity.getCurrent() );
    assertSame( _activity, UnityPlayer.currentActivity );
  }

  @Test
  public void initAddsThePluginAndTellsTheGame() throws Exception
  {
    call( "init", null );
    // The private plugin list is read by reflection; list equality means the bridge was added
    // exactly once and is the only plugin.
    assertEquals( Arrays.asList( _bridge ), ReflectionHelpers.getField( _activity, "_plugins" ) );
    assertEquals( Arrays.asList( "onNativeAdInitialize true" ), sent() );
  }

  @Test
  public void setDebugLogsStopsAndRestartsBothLogs() throws Exception
  {
    // The text is parsed as a boolean if the method takes one; otherwise it is passed as text.
    call( "setDebugLogs", "false" );
    call( "loadAd", "empty" );
    assertTrue( ShadowLog.getLogsForTag( "FacebookAdsBridge" ).isEmpty() );
    assertTrue( ShadowLog.getLogsForTag( "FacebookNative" ).isEmpty() );
    call( "setDebugLogs", "true" );
    call( "loadAd", "empty" );
    assertFalse( ShadowLog.getLogsForTag( "FacebookAdsBridge" ).isEmpty() );
    // Index 0 holds because the first load, made with logs off, wrote nothing; the message joins
    // the id and the error as "id|code - message".
    assertEquals( "Facebook Native Ads - onError: empty|1001 - No fill", ShadowLog.getLogsForTag( "FacebookNative" ).get( 0 ).msg );
  }

  @Test
  public void addTestDeviceTellsTheSdk() throws Exception
  {
    call( "addTestDevice", "device-1" );
    assertEquals( "test device: device-1", ShadowLog.getLogsForTag( "AdSettings" ).get( 0 ).msg );
  }

  @Test
  public void loadAdIsCreatedThenLoadedLater() throws Exception
  {
    // No idle here: onNativeAdCreated is sent at once, while the load result waits on the looper
    // until the explicit idle below.
    UnityHostExample.call( _bridge, "loadAd", "native" );
    assertEquals( Arrays.asList( "onNativeAdCreated native" ), sent() );
    assertFalse( ( Boolean )UnityHostExample.call( _bridge, "isAdLoaded", "native" ) );
    shadowOf( Looper.getMainLooper() ).idle();
    assertEquals( Arrays.asList( "onNativeAdCreated native", "onNativeAdLoaded native" ), sent() );
    assertTrue( ( Boolean )call( "isAdLoaded", "native" ) );
    assertFalse( ( Boolean )call( "isAdLoaded", "unknown" ) );
  }

  @Test
  public void loadAdOfAKnownIdSendsNothing() throws Exception
  {
    call( "loadAd", "native" );
    // A second load of an id the bridge already holds sends no created or loaded message.
    call( "loadAd", "native" );
    assertEquals( Arrays.asList( "onNativeAdCreated native", "onNativeAdLoaded native" ), sent() );
  }

  @Test
  public void loadAdUnfilledIsAnError() throws Exception
  {
    call( "loadAd", "empty" );
    assertEquals( Arrays.asList( "onNativeAdCreated empty", "onNativeAdError empty|1001 - No fill" ), sent() );
    // The failed ad is forgotten, so a later load of its id tries again.
    call( "loadAd", "later" );
    // The fill is read when loadAd is called, so filling "later" between the two loads is what
    // lets the second load succeed.
    AdSettings.fill( "later", Map.of() );
    call( "loadAd", "later" );
    assertEquals( Arrays.asList( "onNativeAdCreated empty", "onNativeAdError empty|1001 - No fill", "onNativeAdCreated later",
                                 "onNativeAdError later|1001 - No fill", "onNativeAdCreated later", "onNativeAdLoaded later" ), sent() );
  }

  @Test
  public void getAdObjectAsJsonGivesTheFilledFields() throws Exception
  {
    call( "loadAd", "native" );
    JSONObject json = new JSONObject( ( String )call( "getAdObjectAsJson", "native" ) );
    assertEquals( "Title", json.getString( "title" ) );
    assertEquals( "Body", json.getString( "body" ) );
    assertEquals( "icon.png", json.getString( "iconImageUrl" ) );
    // isNull holds whether subtitle is absent or written as JSON null; it was never filled.
    assertTrue( json.isNull( "subtitle" ) );
    assertNull( call( "getAdObjectAsJson", "unknown" ) );
  }

  @Test
  public void disposeAdForgetsTheAd() throws Exception
  {
    call( "loadAd", "native" );
    call( "disposeAd", "native" );
    assertFalse( ( Boolean )call( "isAdLoaded", "native" ) );
    assertNull( call( "getAdObjectAsJson", "native" ) );
    // After disposal the id counts as new, so loading it again repeats both messages.
    call( "loadAd", "native" );
    assertEquals( Arrays.asList( "onNativeAdCreated native", "onNativeAdLoaded native", "onNativeAdCreated native", "onNativeAdLoaded native" ), sent() );
  }

  @Test
  public void loadVideoAdIsInitialisedThenLoadedLater() throws Exception
  {
    // Video method names are capitalised and must match the declared names exactly, because the
    // lookup compares names with equals.
    UnityHostExample.call( _bridge, "LoadVideoAd", "video" );
    assertEquals( Arrays.asList( "onRewardedVideoInitialise video" ), sent() );
    assertFalse( ( Boolean )UnityHostExample.call( _bridge, "IsVideoLoaded", "video" ) );
    shadowOf( Looper.getMainLooper() ).idle();
    assertEquals( Arrays.asList( "onRewardedVideoInitialise video", "onRewardedVideoDidLoad video" ), sent() );
    assertTrue( ( Boolean )call( "IsVideoLoaded", "video" ) );
    assertFalse( ( Boolean )call( "IsVideoLoaded", "unknown" ) );
  }

  @Test
  public void loadVideoAdUnfilledIsAnErrorAndFreesTheId() throws Exception
  {
    call( "LoadVideoAd", "empty" );
    call( "LoadVideoAd", "empty" );
    // Unlike native errors, the video error carries no id; the second load sends initialise again,
    // which shows the failed id was freed.
    assertEquals( Arrays.asList( "onRewardedVideoInitialise empty", "onVideoAdError 1001 - No fill",
                                 "onRewardedVideoInitialise empty", "onVideoAdError 1001 - No fill" ), sent() );
  }

  @Test
  public void showVideoAdPlaysItThroughThenForgetsIt() throws Exception
  {
    call( "LoadVideoAd", "video" );
    call( "ShowVideoAd", "video" );
    // Showing posts an impression, a completion and a close in that order, and the bridge reports
    // them as started, completed and closed.
    assertEquals( Arrays.asList( "onRewardedVideoInitialise video", "onRewardedVideoDidLoad video", "onRewardedVideoStarted video",
                                 "onRewardedVideoCompleted video", "onRewardedVideoClosed video" ), sent() );
    assertFalse( ( Boolean )call( "IsVideoLoaded", "video" ) );
  }

  @Test
  public void showVideoAdUnknownOrNotLoadedSendsNothing() throws Exception
  {
    call( "ShowVideoAd", "unknown" );
    // Loaded without an idle, so the ad is not yet loaded when it is shown and show does nothing;
    // the idle after ShowVideoAd then delivers only the load.
    UnityHostExample.call( _bridge, "LoadVideoAd", "video" );
    call( "ShowVideoAd", "video" );
    assertEquals( Arrays.asList( "onRewardedVideoInitialise video", "onRewardedVideoDidLoad video" ), sent() );
  }

  @Test
  public void disposeVideoAdDestroysAndForgets() throws Exception
  {
    UnityHostExample.call( _bridge, "LoadVideoAd", "video" );
    // Disposing before the looper runs cancels the pending load callback, so
    // onRewardedVideoDidLoad is never sent; the unknown id sends nothing.
    call( "disposeVideoAd", "video" );
    call( "disposeVideoAd", "unknown" );
    assertEquals( Arrays.asList( "onRewardedVideoInitialise video" ), sent() );
    assertFalse( ( Boolean )call( "IsVideoLoaded", "video" ) );
  }

  @Test
  public void logExternalClickAndImpressionReachTheSdk() throws Exception
  {
    call( "loadAd", "native" );
    // Clicks and impressions logged for a loaded native ad come back as onNativeAdClicked and
    // onNativeLoggedImpression.
    call( "logExternalClick", "native" );
    call( "logExternalImpression", "native" );
    assertEquals( Arrays.asList( "onNativeAdCreated native", "onNativeAdLoaded native", "onNativeAdClicked native",
                                 "onNativeLoggedImpression native" ), sent() );
  }

  @Test
  public void logExternalOfAnUnknownIdSendsNothing() throws Exception
  {
    call( "logExternalClick", "unknown" );
    call( "logExternalImpression", "unknown" );
    assertTrue( sent().isEmpty() );
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag( "FacebookAdsBridge" );
    // No setDebugLogs call is made, so these lines show the bridge logging by default; the warning
    // is at indices 1 and 3, with other bridge log lines at 0 and 2.
    assertEquals( "[FacebookAdsBridge] Unable to find NativeAd for cacheID: unknown", logs.get( 1 ).msg );
    assertEquals( "[FacebookAdsBridge] Unable to find NativeAd for cacheID: unknown", logs.get( 3 ).msg );
  }

  @Test
  public void sdkEventsOfAVideoGetVideoCallbacks()
  {
    RewardedVideoAd video = new RewardedVideoAd( _activity, "video" );
    // Listener methods are called directly, with no looper run and with an ad that was never
    // loaded.
    _bridge.onAdClicked( video );
    // Completed and closed carry the id of the video whose impression was last logged; none has
    // been logged yet, so their id is empty.
    _bridge.onRewardedVideoCompleted();
    _bridge.onRewardedVideoClosed();
    _bridge.onLoggingImpression( video );
    // onLoggingImpression has just reported "video" as started, so completed now carries that id.
    _bridge.onRewardedVideoCompleted();
    assertEquals( Arrays.asList( "onRewardedVideoClicked video", "onRewardedVideoCompleted ", "onRewardedVideoClosed ",
                                 "onRewardedVideoStarted video", "onRewardedVideoCompleted video" ), sent() );
  }
}
