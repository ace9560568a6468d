// Stand-in for the Audience Network ads SDK (no network): a native ad, whose texts and image URLs
// come from its placement's fill once loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class NativeAd extends StandInAd
{
  public static class Image
  {
    private final String _url;

    Image( String url )
    {
      _url = url;
    }

    public String getUrl()
    {
      return _url;
    }
  }

  private String _externalLogSource;

  public NativeAd( Context context, String placementId )
  {
    super( placementId );
  }

  public String getAdTitle()
  {
    return field( "title" );
  }

  public String getAdSubtitle()
  {
    return field( "subtitle" );
  }

  public String getAdBody()
  {
    return field( "body" );
  }

  public String getAdSocialContext()
  {
    return field( "socialContext" );
  }

  public String getAdCallToAction()
  {
    return field( "callToAction" );
  }

  public Image getAdIcon()
  {
    return isAdLoaded() ? new Image( field( "iconImageUrl" ) ) : null;
  }

  public Image getAdCoverImage()
  {
    return isAdLoaded() ? new Image( field( "coverImageUrl" ) ) : null;
  }

  private String field( String name )
  {
    return isAdLoaded() ? _fields.get( name ) : null;
  }

  // External logging: clicks and impressions shown by the app itself, counted only once a
  // receiver is registered.
  private void registerExternalLogReceiver( String source )
  {
    _externalLogSource = source;
  }

  private void logExternalClick( String source )
  {
    if ( _externalLogSource == null )
      return;
    Log.i( "NativeAd", "external click from " + source + ": " + getPlacementId() );
    post( () -> _listener.onAdClicked( this ) );
  }

  private void logExternalImpression()
  {
    if ( _externalLogSource == null )
      return;
    Log.i( "NativeAd", "external impression from " + _externalLogSource + ": " + getPlacementId() );
    post( () -> _listener.onLoggingImpression( this ) );
  }
}
