package com.draderel.unityutilities;

import org.json.JSONObject;

import java.util.Map;

public class JSONUtils
{
  /**
   * A JSON object of the map's entries; a null value is written as JSON null.
   */
  public static JSONObject toJSON( Map<String,?> map )
  {
    return new JSONObject( map );
  }
}
