// Stand-in for Flutter's BinaryMessenger: a channel's native handler is kept by its name, and calls go to
// the Dart side as they are (the stand-in engine encodes nothing).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
