// Stand-in for the JD Kepler SDK (com.kepler.jd), which no registry serves: the page-opening status callback.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status);
}
