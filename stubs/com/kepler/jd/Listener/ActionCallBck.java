// Stand-in for the JD Kepler SDK (com.kepler.jd), which no registry serves: a check result callback.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int key, String info);

    boolean onErrCall(int key, String error);
}
