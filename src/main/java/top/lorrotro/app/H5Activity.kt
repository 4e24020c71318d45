/*
 * Shows a web page inside the app under a titled toolbar, for intents built by createIntent with
 * "title" and "url" extras. onCreate sets up the toolbar, turns on JavaScript with its own user
 * agent and exposes an ImageBridge to page scripts as "imageBridge" before loading the URL, so the
 * bridge already exists when the page runs. Page scripts call view with a JSON list of image URLs
 * and the current one. The bridge finds its position and passes both to ImageViewerRunnable on the
 * UI thread. Views are looked up through an id-keyed cache.
 */
package top.lorrotro.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import top.lorrotro.android.prod.R

class H5Activity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_h5)

        window.setFormat(PixelFormat.TRANSLUCENT)
        setSupportActionBar(findCachedView(R.id.tb_appbar) as Toolbar?)

        supportActionBar!!.b(true)
        supportActionBar!!.c(false)

        (findCachedView(R.id.tb_appbar) as Toolbar).setNavigationOnClickListener(
            NavigationClickListener(
                this
            )
        )

        (findCachedView(R.id.tv_appbarTitle) as TextView).setText(
            intent.getStringExtra("title")
        )
        (findCachedView(R.id.wv_context) as WebView).webChromeClient = WebChromeClient()
        val settings: WebSettings = (findCachedView(R.id.wv_context) as WebView).settings
        // Pages loaded in this WebView see this string instead of the WebView's default user
        // agent.
        settings.userAgentString =
            "APP.EXAMPLE Embedded Browser"
        settings.javaScriptEnabled =
            true
        (findCachedView(R.id.wv_context) as WebView).addJavascriptInterface(
            ImageBridge(), "imageBridge"
        )
        (findCachedView(R.id.wv_context) as WebView).loadUrl(
            intent.getStringExtra("url")
        )
    }

    inner class ImageBridge {
        @JavascriptInterface
        fun view(urlsJson: String, current: String) {
            val urls = Gson().fromJson(
                urlsJson, List::class.java
            ) as List<String>
            // Position of current in urls by exact string match, or -1 when it is absent; for
            // ["a","b","c"] with current "b" this gives 1, and only the first match counts.
            var currentOrder = -1
            var count = 0
            for (url in urls) {
                if (url == current) {
                    currentOrder = count
                    break
                }
                count++
            }
            // JavaScript interface methods are called off the main thread, so the viewer work is
            // posted to the UI thread.
            runOnUiThread(
                ImageViewerRunnable(
                    this, urls, currentOrder
                )
            )
        }
    }

    private var viewCache: MutableMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry counts as a miss, so a view that findViewById did not find is searched for
        // again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        fun createIntent(
            context: Context,
            title: String, url: String
        ): Intent {
            return Intent()
                .setClass(context, H5Activity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
        }
    }
}
