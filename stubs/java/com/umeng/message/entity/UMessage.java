// Stand-in for com.umeng.message.entity.UMessage (Umeng push, see PushAgent): a message's extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public Map<String, String> extra = new HashMap<>();
}
