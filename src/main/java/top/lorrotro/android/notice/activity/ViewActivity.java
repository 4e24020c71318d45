package top.lorrotro.android.notice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

/**
 * Shows one received notice: its title and the HTML content built by NewActivity. Loading it as
 * the receiver marks it read on the server.
 */
public class ViewActivity extends BaseActivity {

    private static final String EXTRA__SCHOOL_ID = "schoolId";
    private static final String EXTRA__NOTICE_ID = "noticeId";

    /**
     * The school comes from the notice, not from the current school, because received notices
     * are listed across schools.
     */
    public static Intent newReceiverIntent(Context context, long schoolId, long noticeId) {
        return new Intent(context, ViewActivity.class)
                .putExtra(EXTRA__SCHOOL_ID, schoolId)
                .putExtra(EXTRA__NOTICE_ID, noticeId);
    }

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wv_content)
    WebView mWvContent;

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    NoticeService mNoticeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__view);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        refreshStatefulUI();
    }

    private void initStatelessUI() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mWvContent.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setUserAgentString("Lorrotro");
        // The content's script calls imageBridge.view(...) when an image is tapped.
        webSettings.setJavaScriptEnabled(true);
        mWvContent.addJavascriptInterface(new ImageBridge(), "imageBridge");
    }

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;

        loading();

        mNoticeService.getById(
                accessToken,
                getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0),
                getIntent().getLongExtra(EXTRA__NOTICE_ID, 0),
                "RECEIVER"
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {
                    JsonObject notice = response.get("notice").getAsJsonObject();
                    mTvTitle.setText(notice.get("title").getAsString());
                    // The content is a whole HTML document, not a URL.
                    mWvContent.loadDataWithBaseURL(null, notice.get("content").getAsString(), "text/html", "utf-8", null);
                    loaded();
                }, new BaseExceptionHandler(this));
    }

    /**
     * Methods run on a web view thread, not the main thread.
     */
    class ImageBridge {
        @JavascriptInterface
        @SuppressLint("CheckResult")
        public void view(String images, String selectedSrc) {
            // The image viewer needs the main thread.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        // images is a JSON array of the page's image sources.
                        List<String> imagesArr = new Gson().fromJson(images, List.class);
                        Stream.of(imagesArr).findIndexed((idx, src) -> src.equals(selectedSrc)).ifPresent(entry ->
                                new ImageViewer.Builder<>(ViewActivity.this, imagesArr).
                                        setStartPosition(entry.getFirst()).show());
                    });
        }
    }
}
