// Stand-in for the JD Kepler SDK (com.kepler.jd), which no registry serves: the sign-in callback.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess();

    void authFailed(int errorCode);
}
