// Stand-in for the Flutter engine's FlutterApplication (the engine is the host; it isn't served here).
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
