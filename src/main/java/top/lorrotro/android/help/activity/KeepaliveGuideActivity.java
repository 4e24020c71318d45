/*
 * Loads a local HTML guide chosen by a string extra into a web view and lets that page ask the app
 * to open other apps' screens. newIntent stores the string, and onCreate puts it into an asset
 * path. onCreate also binds the views, wires the toolbar's back arrow, enables JavaScript and
 * registers the bridge before loading the page. The page's script calls go with a JSON list of
 * "package/activity" strings. The bridge moves that work onto the main thread and starts the first
 * entry that resolves and launches without throwing.
 */
package top.lorrotro.android.help.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;

public class KeepaliveGuideActivity
    extends AppCompatActivity {
    /**
     * Key for the string that picks the folder under guide/ whose index.html is shown.
     */
    private static final String EXTRA_ROM = "rom";
    @BindView(R.id.tb_appbar)
    Toolbar       mTbAppbar;
    @BindView(R.id.wv_content)
    WebView       mWvContent;

    /**
     * A null rom still builds a path, because String.format renders null as the text "null".
     */
    public static Intent newIntent(Context context, String rom) {
        return new Intent(
            context,
            KeepaliveGuideActivity.class
        )
            .putExtra(EXTRA_ROM, rom);
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help__keepalive_guide);
        // Binding has to come before any use of mTbAppbar or mWvContent below, since both are null
        // until the generated binding fills them.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        //------------------------------------------------------------------------------------------
        setSupportActionBar(mTbAppbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's back arrow just closes this screen.
        mTbAppbar.setNavigationOnClickListener
            (
                view -> finish()
            );
        mWvContent.setWebChromeClient
            (
                new WebChromeClient()
            );
        WebSettings webSettings = mWvContent.getSettings();
        // Replaces the whole default user agent with this fixed value rather than appending to it.
        webSettings.setUserAgentString("Lorrotro");
        // JavaScript must be on, or the page cannot reach the bridge registered next.
        webSettings.setJavaScriptEnabled(true);
        // The page script reaches the bridge through this global name, so renaming it here breaks
        // every guide page that calls it.
        mWvContent.addJavascriptInterface
            (
                new ActivityBridge(),
                "activityBridge"
            );
        mWvContent.loadUrl
            (
                Uri.fromFile
                    (
                        new File
                            (
                                String.format
                                    (
                                        Locale.CHINESE,
                                        "//android_asset/guide/%s/index.html",
                                        getIntent().getStringExtra(EXTRA_ROM)
                                    )
                            )
                    )
                    .toString()
            );
    }

    /**
     * This is an inner class rather than a static one, so go can call the activity's
     * getPackageManager and startActivity.
     */
    class ActivityBridge {
        @JavascriptInterface
        @SuppressLint("CheckResult")
        public void go(String intents) {
            Observable
                .just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                    (
                        o -> {
                            // intents is parsed as a JSON array and each element is cast to
                            // String. For example, ["com.a/com.a.Settings","com.b/com.b.Main"]
                            // yields two candidates, tried in order.
                            for (Object item : new Gson().
                                fromJson(intents, List.class)) {
                                final String intent = (String) item;
                                //----------------------------------------------------------------------
                                final String packageName = intent.split("/")[0];
                                // The text before the first "/" is the package and the text after
                                // it is the class. Anything after a second "/" is dropped.
                                final String activityName = intent.split("/")[1];
                                //----------------------------------------------------------------------
                                final Intent targetIntent = new Intent()
                                    .setComponent(new ComponentName(packageName, activityName))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //----------------------------------------------------------------------
                                final List<ResolveInfo> activities =
                                    getPackageManager().queryIntentActivities
                                        (targetIntent, PackageManager.MATCH_ALL);
                                //----------------------------------------------------------------------
                                if (activities.isEmpty()) {
                                    continue;
                                }
                                //----------------------------------------------------------------------
                                try {
                                    startActivity(targetIntent);
                                    break;
                                } catch (Exception e) {
                                    // try the next candidate
                                }
                            }
                        }
                    );
        }
    }
}
