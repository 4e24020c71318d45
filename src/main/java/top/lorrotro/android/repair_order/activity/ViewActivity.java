/*
 * Shows one repair order as a title plus an HTML page loaded into a WebView from a storage base
 * URL and a content key. Depending on the View value in the launching Intent, it either fetches
 * the order from RepairOrderService (repairer) or takes the title and key straight from the extras
 * (reporter). For a repairer with a PENDING order it wires repair and cancel buttons, and each of
 * their calls ends by running refreshStatefulUI again. Widgets are bound and services injected in
 * onCreate before any of this runs. A JavaScript bridge lets the page open its images in a
 * full-screen viewer.
 */
package top.lorrotro.android.repair_order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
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
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ViewActivity extends BaseActivity {

    private static final String EXTRA__VIEW = "view";
    private static final String EXTRA__SCHOOL_ID = "schoolId";
    private static final String EXTRA__CATEGORY_ID = "categoryId";
    private static final String EXTRA__ORDER_ID = "orderId";
    private static final String EXTRA__TITLE = "title";
    private static final String EXTRA__CONTENT_KEY = "contentKey";

    /**
     * Builds the Intent for the repairer view. Only the three ids are passed, and the title and
     * content are fetched from the server later.
     */
    public static Intent newRepairerIntent(Context context, long schoolId, long categoryId, long orderId) {
        return new Intent(context, ViewActivity.class)
                .putExtra(EXTRA__VIEW, View.REPAIRER)
                .putExtra(EXTRA__SCHOOL_ID, schoolId)
                .putExtra(EXTRA__CATEGORY_ID, categoryId)
                .putExtra(EXTRA__ORDER_ID, orderId);
    }

    /**
     * Builds the Intent for the reporter view. No ids are passed, so the order is never fetched
     * and the title and key are shown as given.
     */
    public static Intent newReporterIntent(Context context, String title, String contentKey) {
        return new Intent(context, ViewActivity.class)
                .putExtra(EXTRA__VIEW, View.REPORTER)
                .putExtra(EXTRA__TITLE, title)
                .putExtra(EXTRA__CONTENT_KEY, contentKey);
    }

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.layout_footer)
    android.view.View mLayoutFooter;
    @BindView(R.id.btn_repair)
    LorrotroButton mBtnRepair;
    @BindView(R.id.btn_cancel)
    LorrotroButton mBtnCancel;

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    RepairOrderService mRepairOrderService;

    /**
     * Read once in onCreate and prefixed to each content key to form the WebView URL.
     */
    private String mStorageDownloadBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_order__view);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        // 获取动态存储下载根URL
        try {
            // If the application entry has no meta-data bundle, or the key is missing, this chain
            // throws instead of leaving the field null.
            mStorageDownloadBaseUrl = getApplication().getPackageManager().
                    getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA).
                    metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1); // 去掉首位字符
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        // The static widget setup runs once, while refreshStatefulUI is run again after every
        // repair or cancel attempt.
        initStatelessUI();
        refreshStatefulUI();
    }

    private void initStatelessUI() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow simply closes this screen.
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mWvContent.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setUserAgentString("Lorrotro");
        webSettings.setJavaScriptEnabled(true);
        // The page can call imageBridge.view(...) from JavaScript, which only works because
        // JavaScript is enabled on the line above.
        mWvContent.addJavascriptInterface(new ImageBridge(), "imageBridge");
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void refreshStatefulUI() {
        String accessToken = mSessionManager.getAccessToken();
        // Without a session token nothing is loaded. The loading state is never entered, and the
        // title and page stay empty even in the reporter view.
        if (accessToken == null) return;

        loading();


        // Compares the enum stored by the Intent factories. Any value other than REPAIRER,
        // including REPORTER, takes the else branch.
        if (getIntent().getSerializableExtra(EXTRA__VIEW).equals(View.REPAIRER)) {
            // region 获取报修工单
            mRepairOrderService.getById(
                    accessToken,
                    getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0),
                    getIntent().getLongExtra(EXTRA__CATEGORY_ID, 0),
                    getIntent().getLongExtra(EXTRA__ORDER_ID, 0),
                    "REPAIRER"
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        // The AppResponseInterceptor step has already run on the response. This
                        // line expects a repairOrder object with title, contentKey and state
                        // fields.
                        JsonObject repairOrder = response.get("repairOrder").getAsJsonObject();
                        // region 设置标题
                        mTvTitle.setText(getString(R.string.txt__title) + getString(R.string.txt__field_separator) + repairOrder.get("title").getAsString());
                        // endregion
                        // region 设置内容
                        mWvContent.loadUrl(Uri.parse(mStorageDownloadBaseUrl).buildUpon()
                                .appendEncodedPath(repairOrder.get("contentKey").getAsString()).build().toString());
                        // endregion
                        // region 如果报修状态为PENDING，表示可以报修或取消报修
                        if (repairOrder.get("state").getAsString().equals("PENDING")) {
                            // region 报修
                            mBtnRepair.setOnClickListener(v -> {
                                // The button stays in its loading state until the call either
                                // succeeds or fails. Both paths call loaded() and refresh the
                                // screen.
                                mBtnRepair.loading();
                                // The ids default to 0 if an extra is missing. The empty map is
                                // sent as the request body.
                                mRepairOrderService.repair(
                                        accessToken,
                                        getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0),
                                        getIntent().getLongExtra(EXTRA__CATEGORY_ID, 0),
                                        getIntent().getLongExtra(EXTRA__ORDER_ID, 0),
                                        ImmutableMap.of()
                                ).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .concatMap(mAppResponseInterceptor)
                                        .subscribe(repairedResponse -> {
                                            mBtnRepair.loaded();
                                            Toast.makeText(ViewActivity.this, R.string.txt__repaired, Toast.LENGTH_LONG).show();
                                            // Refetching picks up the new state. If the order is
                                            // no longer PENDING, the footer is hidden and the
                                            // buttons can no longer be used.
                                            refreshStatefulUI();
                                        }, new BaseExceptionHandler(this, e -> {
                                            // On failure the screen is still refreshed, so it
                                            // matches whatever state the server now reports.
                                            mBtnRepair.loaded();
                                            refreshStatefulUI();
                                        }));
                            });
                            // endregion
                            // region 取消报修
                            mBtnCancel.setOnClickListener(v -> {
                                // Asks for a free-text reason with an empty prefill. The request
                                // is only sent when the dialog's input callback runs.
                                new MaterialDialog.Builder(ViewActivity.this)
                                        .title(R.string.txt__repair_order__cancelled)
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .input(
                                                getString(R.string.txt__cancelled_for), "",
                                                (dialog, sequence) -> {
                                                    mBtnCancel.loading();
                                                    // The typed reason is sent under the key
                                                    // cancelledFor, and its text may be empty.
                                                    mRepairOrderService.cancel(
                                                            accessToken,
                                                            getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0),
                                                            getIntent().getLongExtra(EXTRA__CATEGORY_ID, 0),
                                                            getIntent().getLongExtra(EXTRA__ORDER_ID, 0),
                                                            ImmutableMap.<String, Object>builder()
                                                                    .put("cancelledFor", sequence.toString())
                                                                    .build()
                                                    ).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .concatMap(mAppResponseInterceptor)
                                                            .subscribe(cancelledResponse -> {
                                                                mBtnCancel.loaded();
                                                                Toast.makeText(ViewActivity.this, R.string.txt__cancelled, Toast.LENGTH_LONG).show();
                                                                // As with repair, each refresh sets new click
                                                                // listeners on both buttons, replacing the old ones
                                                                // rather than adding to them.
                                                                refreshStatefulUI();
                                                            }, new BaseExceptionHandler(this, e -> {
                                                                mBtnCancel.loaded();
                                                                refreshStatefulUI();
                                                            }));
                                                }
                                        ).show();
                            });
                            // endregion
                            mLayoutFooter.setVisibility(android.view.View.VISIBLE);
                        } else {
                            // Any state other than PENDING hides both action buttons.
                            mLayoutFooter.setVisibility(android.view.View.GONE);
                        }
                        // endregion
                        loaded();
                    }, new BaseExceptionHandler(this));
            // endregion
        } else {
            // region 设置标题
            mTvTitle.setText(getString(R.string.txt__title) + getString(R.string.txt__field_separator) + getIntent().getStringExtra(EXTRA__TITLE));
            // endregion
            // region 设置内容
            mWvContent.loadUrl(Uri.parse(mStorageDownloadBaseUrl).buildUpon()
                    .appendEncodedPath(getIntent().getStringExtra(EXTRA__CONTENT_KEY)).build().toString());
            // endregion
            loaded();
        }


    }

    /**
     * Stored in the Intent as a Serializable extra and read back by refreshStatefulUI to choose
     * between the two views.
     */
    public enum View {
        REPORTER, REPAIRER
    }

    /**
     * Registered under the name imageBridge, and its methods are called from scripts on the loaded
     * page.
     */
    class ImageBridge {
        @JavascriptInterface
        @SuppressLint("CheckResult")
        public void view(String images, String selectedSrc) {
            // Moves the work onto the Android main thread before building the viewer, because this
            // method is called from the page's script rather than from normal UI code.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        // The images argument is expected to be a JSON array of image URLs as
                        // strings.
                        List<String> imagesArr = new Gson().fromJson(images, List.class);
                        // Opens the viewer at the first URL equal to selectedSrc. For images
                        // ["a","b","c"] and selectedSrc "b" it starts at position 1, and if no
                        // entry matches, nothing is shown.
                        Stream.of(imagesArr).findIndexed((idx, src) -> src.equals(selectedSrc)).ifPresent(entry ->
                                new ImageViewer.Builder<>(ViewActivity.this, imagesArr).
                                        setStartPosition(entry.getFirst()).show());
                    });
        }
    }
}
