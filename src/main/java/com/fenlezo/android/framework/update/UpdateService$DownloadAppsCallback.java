/*
 * Interface with no methods, so it defines no behaviour.
 */
package com.fenlezo.android.framework.update;

public interface UpdateService$DownloadAppsCallback
{
}
