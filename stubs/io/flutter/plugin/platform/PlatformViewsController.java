// Stand-in for Flutter's PlatformViewsController. createView and disposeView are the Dart side's part.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Views come straight from registered factories and are kept by id until disposeView, with no
 * display embedding as in Flutter.
 */
public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final Context context;

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public Set<String> viewTypes() {
        return registry.factories.keySet();
    }

    public PlatformView createView(String viewType, int id, Object args) {
        PlatformView view = registry.factories.get(viewType).create(context, id, args);
        views.put(id, view);
        return view;
    }

    public void disposeView(int id) {
        views.remove(id).dispose();
    }
}
