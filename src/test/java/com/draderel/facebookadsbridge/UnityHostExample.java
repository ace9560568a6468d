package com.draderel.facebookadsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draderel.unityutilities.UnityPluginActivity;
import com.facebook.ads.AdSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the part of Unity: starts the game's activity, creates the bridge, and calls its methods by
 * name from the file named by -Dcalls, a line at a time (see the README).
 */
@RunWith( RobolectricTestRunner.class )
public class UnityHostExample
{
  @Test
  public void run() throws Exception
  {
    ShadowLog.stream = System.out;
    Robolectric.buildActivity( UnityPluginActivity.class ).setup();
    FacebookAdsNativeBridge bridge = new FacebookAdsNativeBridge();
    for ( String line : Files.readAllLines( Paths.get( System.getProperty( "calls" ) ) ) )
    {
      String[] words = line.trim().split( " ", 3 );
      if ( words[0].isEmpty() || words[0].startsWith( "#" ) )
        continue;
      System.out.println( "> " + line.trim() );
      if ( words[0].equals( "fill" ) )
      {
        Map<String,String> fields = new HashMap<String,String>();
        for ( String field : words.length > 2 ? words[2].split( "\\|" ) : new String[0] )
          fields.put( field.substring( 0, field.indexOf( '=' ) ), field.substring( field.indexOf( '=' ) + 1 ) );
        AdSettings.fill( words[1], fields );
      }
      else
      {
        Object result = call( bridge, words[0], words.length > 1 ? line.trim().substring( words[0].length() + 1 ) : null );
        if ( method( words[0] ).getReturnType() != void.class )
          System.out.println( words[0] + " returned " + result );
      }
      shadowOf( Looper.getMainLooper() ).idle();
    }
  }

  /**
   * Calls a bridge method by name, as Unity's AndroidJavaObject.Call does, private ones included.
   * The argument is passed as a String, or as a boolean where the method takes one.
   */
  public static Object call( FacebookAdsNativeBridge bridge, String name, String argument ) throws Exception
  {
    Method m = method( name );
    m.setAccessible( true );
    if ( m.getParameterCount() == 0 )
      return m.invoke( bridge );
    if ( m.getParameterTypes()[0] == boolean.class )
      return m.invoke( bridge, Boolean.parseBoolean( argument ) );
    return m.invoke( bridge, argument );
  }

  private static Method method( String name )
  {
    for ( Method m : FacebookAdsNativeBridge.class.getDeclaredMethods() )
      if ( m.getName().equals( name ) )
        return m;
    throw new IllegalArgumentException( "No bridge method " + name );
  }
}
