// Stand-in for Flutter's legacy plugin registry: the legacy embedding hands a Registrar to registerWith.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Context activeContext();
    }
}
