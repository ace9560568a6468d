// Stand-in for the Audience Network ads SDK (no network): why an ad failed.
package com.facebook.ads;

public class AdError
{
  private final int _errorCode;
  private final String _errorMessage;

  public AdError( int errorCode, String errorMessage )
  {
    _errorCode = errorCode;
    _errorMessage = errorMessage;
  }

  public int getErrorCode()
  {
    return _errorCode;
  }

  public String getErrorMessage()
  {
    return _errorMessage;
  }
}
