// Stand-in for com.tencent.smtt.sdk.WebChromeClient (X5 SDK, not served): the platform's.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
