// Stand-in for Umeng's Huawei push channel (not served): no vendor service to register with here.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
