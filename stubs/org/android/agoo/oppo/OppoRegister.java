// Stand-in for Umeng's OPPO push channel (not served): no vendor service to register with here.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
