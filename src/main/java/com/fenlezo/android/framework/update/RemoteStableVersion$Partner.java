/*
 * Holds the update details that RemoteStableVersion.parse fills in, plus a reference back to the
 * RemoteStableVersion that created it.
 */
package com.fenlezo.android.framework.update;

public class RemoteStableVersion$Partner
{
  public String appName;
  public String description;
  public boolean mustUpdate;
  public String packageName;
  public String url;
  public int version;
  final RemoteStableVersion remoteStableVersion;

  public RemoteStableVersion$Partner(RemoteStableVersion remoteStableVersion)
  {
    this.remoteStableVersion = remoteStableVersion;
  }
}
