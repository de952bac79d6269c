/*
 * Result that records a native handler's answer for tests: success and error both land in value,
 * and notImplemented sets a flag. Callers read the fields right after call, so the answer must
 * arrive before it returns.
 */
package com.quanotra.wushu;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/** The Dart side's end of a method call: what the native handler answered. */
public class Reply implements MethodChannel.Result {
    public Object value;
    public boolean notImplemented;

    public static Reply call(DartExecutor dart, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        dart.call(channel, method, arguments, reply);
        return reply;
    }

    @Override
    public void success(Object result) {
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Only the error code is kept, so it cannot be told apart from a success value.
        value = errorCode;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
    }
}
