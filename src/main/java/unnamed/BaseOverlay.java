package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The overlay of a host view group: views added to it are drawn above the group's children
 * without taking part in its layout. One overlay per group, created on first request.
 */
public class BaseOverlay {
    public static final Map<ViewGroup, BaseOverlay> OVERLAYS = new WeakHashMap<>();

    public final Context context;
    public final ViewGroup hostView;
    public final View requestingView;
    public final ViewGroupOverlay overlay;

    public BaseOverlay(Context context, ViewGroup hostView, View requestingView) {
        this.context = context;
        this.hostView = hostView;
        this.requestingView = requestingView;
        this.overlay = hostView.getOverlay();
    }

    /** The group's overlay, created for it on first request. */
    public static BaseOverlay getOverlay(ViewGroup group) {
        synchronized (OVERLAYS) {
            BaseOverlay existing = OVERLAYS.get(group);
            if (existing == null) {
                existing = new GroupOverlay(group.getContext(), group, group);
                OVERLAYS.put(group, existing);
            }
            return existing;
        }
    }
}
