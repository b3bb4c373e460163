/*
 * Abstract volume controller: subclasses report state, adjust or set the volume, and register a
 * VolumeCallback whose onVolumeChanged receives a controller.
 */
package unnamed;

public abstract class VolumeController {

    public abstract Object getVolumeState();

    public abstract void adjustVolume(int direction);

    public final int getCurrentVolume() {
        throw null;
    }

    public abstract void setVolumeTo(int volume);

    public abstract void setCallback(VolumeCallback callback);

    public static abstract class VolumeCallback {
        public abstract void onVolumeChanged(VolumeController controller);
    }
}
