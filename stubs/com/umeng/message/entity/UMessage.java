// Stand-in for Umeng's push message: custom is the app's own payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
