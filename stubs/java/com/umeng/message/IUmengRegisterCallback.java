// Stand-in for com.umeng.message.IUmengRegisterCallback (Umeng push, see PushAgent).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
