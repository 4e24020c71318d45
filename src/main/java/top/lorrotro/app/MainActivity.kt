/*
 * Hosts the Flutter UI and connects five method channels to native handlers. It subscribes, on the
 * main thread, to the application's stream of opened offline messages and registers a push
 * listener; onDestroy disposes the subscription and removes the listener. handleNoticeAction opens
 * an H5Activity at most once per notice id. pendingResult holds a channel result until
 * onActivityResult answers it for request code 1001.
 */
package top.lorrotro.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.mob.pushsdk.MobPush
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

class MainActivity : FlutterActivity() {
    // Result waiting for the scan answer delivered in onActivityResult
    @Volatile
    var pendingResult: MethodChannel.Result? = null
    /**
     * Keys are "NOTICE.VIEW:" plus the notice id; putIfAbsent on this concurrent map checks and
     * inserts in one atomic step.
     */
    private val shownNotices = ConcurrentHashMap<String, Boolean>()
    // Released in onDestroy, so a destroyed activity no longer receives messages
    private var offlineMessageDisposable: Disposable? = null
    /**
     * The same instance is kept in a field so that onDestroy removes exactly the listener that
     * onCreate passed to MobPush.
     */
    private val pushSdkListener = PushSdkListener(this)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        Thread.sleep(2000L);
        super.onCreate(savedInstanceState)

        GeneratedPluginRegistrant.registerWith(this)

        // Each channel name must match the name used on the Dart side, or calls from Flutter reach
        // no handler.
        MethodChannel(flutterView, "top.lorrotro.app/activity")
            .setMethodCallHandler(ActivityMethodHandler(this))
        MethodChannel(flutterView, "top.lorrotro.app/push")
            .setMethodCallHandler(PushMethodHandler)
        MethodChannel(flutterView, "top.lorrotro.app/image")
            .setMethodCallHandler(ImageMethodHandler(this))
        MethodChannel(flutterView, "top.lorrotro.app/qr-code")
            .setMethodCallHandler(QrCodeMethodHandler(this))
        MethodChannel(flutterView, "top.lorrotro.app/h5")
            .setMethodCallHandler(H5MethodHandler(this))

        offlineMessageDisposable = (application as LorrotroApp)
            .offlineOpenedMessageObservable
            .a(AndroidSchedulers.mainThread())
            .a(OfflineMessageConsumer(this))

        MobPush.a(pushSdkListener)
    }

    override fun onDestroy() {
        offlineMessageDisposable?.dispose()
        MobPush.removePushReceiver(pushSdkListener)
        super.onDestroy()
    }

    fun handleNoticeAction(map: Map<String, String>) {
        // Actions other than "NOTICE.VIEW" are ignored. A missing "title" or "contentUrl" throws
        // at the !!, and a missing id makes the key "NOTICE.VIEW:null", which all such notices
        // share.
        when (map["action"]) {
            "NOTICE.VIEW" -> {
                // Each notice is opened only once
                if (shownNotices.putIfAbsent(
                        "NOTICE.VIEW:" + map["id"], true
                    ) == null
                ) {
                    startActivity(
                        H5Activity.createIntent(
                            this, map["title"]!!, map["contentUrl"]!!
                        )
                    )
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. A cancelled scan, or one with no data, answers the
        // result with null.
        if (requestCode == 1001) {
            pendingResult?.success(
                if (resultCode == RESULT_OK && data != null) {
                    data.getStringExtra("SCAN_RESULT")
                } else {
                    null
                }
            )
            // Cleared because a MethodChannel.Result may be answered only once.
            pendingResult = null
        }
    }

    companion object {
    }
}
