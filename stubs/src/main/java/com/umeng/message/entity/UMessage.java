// Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage).
package com.umeng.message.entity;

public class UMessage {
    public String custom;
    public String url;
    public String activity;
}
