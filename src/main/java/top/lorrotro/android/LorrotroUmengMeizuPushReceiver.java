package top.lorrotro.android;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * Receiver for Umeng push messages on Meizu devices.
 */
public class LorrotroUmengMeizuPushReceiver extends UmengMeizuPushReceiver {
}
