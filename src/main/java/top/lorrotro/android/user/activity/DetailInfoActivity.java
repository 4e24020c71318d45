/*
 * Lets a signed-in user view and edit a profile made of a selfie image and an optional
 * 18-character PIN. On creation it binds views, receives its injected services, wires click
 * handlers and then loads the cached user info through SessionManager. Picking a photo starts an
 * upload: FileStorageService issues an upload token, then UploadManager puts the file, and the
 * resulting download URL replaces mSelfieUrl. Saving sends mSelfieUrl and any PIN to UserService,
 * clears the cached user info and closes the screen. mAccessToken is read once during loading and
 * is used by both the save and the upload calls.
 */
package top.lorrotro.android.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class DetailInfoActivity extends BaseActivity {

    @Inject
    SessionManager mSessionManager;

    @Inject
    UserService mUserService;

    @Inject
    FileStorageService mFileStorageService;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    UploadManager mUploadManager;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.layout_selfie)
    View mLayoutSelfie;
    @BindView(R.id.iv_selfie)
    ImageView mIvSelfie;
    @BindView(R.id.et_pin)
    EditText mEtPin;
    @BindView(R.id.btn_save)
    LorrotroButton mBtnSave;

    /**
     * Read from the session in refreshStatefulUI and passed to both the save request and the
     * upload-token request.
     */
    private String mAccessToken;
    /**
     * URL sent as selfieUrl on save. It starts as the value from the cached detail info and
     * changes only after an upload succeeds, so a picked image whose upload failed leaves the old
     * URL in place.
     */
    private String mSelfieUrl;

    public static Intent newIntent(Context context) {
        return new Intent(context, DetailInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__detail_info);
        // Views are bound before initStatelessUI attaches listeners to them, and injection happens
        // before refreshStatefulUI reads mSessionManager.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        refreshStatefulUI();
    }

    @SuppressLint("SdCardPath")
    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());
        // Opens a single-image picker with a square 600x600 crop compressed at quality 70. The
        // result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        mLayoutSelfie.setOnClickListener(view -> PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .setOutputCameraPath("/sdcard/lorrotro/photo")
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .previewEggs(true)
                .cropCompressQuality(70)
                .cropWH(600, 600)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        mBtnSave.setOnClickListener(view -> {
            String pin = mEtPin.getText().toString();
            // An empty PIN skips validation and is left out of the request. A non-empty one must
            // be 17 digits followed by a digit, X or x: "12345678901234567X" passes, while 16
            // digits or a trailing "Y" shows the invalid-field toast and sends nothing.
            if (!Strings.isNullOrEmpty(pin) && !pin.matches("\\d{17}(\\d|X|x)")) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_invalid), getString(R.string.txt__pin)), Toast.LENGTH_LONG).show();
                return;
            }
            ImmutableMap.Builder<String, Object> detailInfoBuilder = new ImmutableMap.Builder<String, Object>()
                    .put("selfieUrl", mSelfieUrl);
            if (!Strings.isNullOrEmpty(pin)) {
                detailInfoBuilder.put("pin", pin);
            }
            // The button stays in its loading state on success because the activity finishes; only
            // the error handler restores it with loaded().
            mBtnSave.loading();
            mUserService.updateMyDetailInfo(mAccessToken, detailInfoBuilder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        // Clears the cached user info only after the server accepts the change, so
                        // the cache no longer holds the old selfie or PIN.
                        mSessionManager.clearUserInfo();
                        finish();
                    }, new BaseExceptionHandler(this, e -> mBtnSave.loaded()));
        });
    }

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        mAccessToken = mSessionManager.getAccessToken();
        // Without a session token nothing is loaded: the form stays empty and mSelfieUrl stays
        // null.
        if (mAccessToken == null) {
            return;
        }
        // Paired with the loaded() call that opens the success callback.
        loading();
        mSessionManager.getUserInfo().subscribe(userInfo -> {
            loaded();
            // The user info map carries the detail fields as a JsonObject under detailInfo and an
            // already decoded selfie Bitmap under selfie. A missing pin becomes an empty field.
            JsonObject detailInfo = (JsonObject) userInfo.get("detailInfo");
            mSelfieUrl = detailInfo.get("selfieUrl").getAsString();
            mIvSelfie.setImageBitmap((Bitmap) userInfo.get("selfie"));
            mEtPin.setText(detailInfo.has("pin") ? detailInfo.get("pin").getAsString() : "");
        }, new BaseExceptionHandler(this));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed pick from the selfie picker; a cancelled pick or any other
        // request code gets nothing beyond the base class handling.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // This non-cancellable dialog blocks the screen until the upload chain ends; both the
            // success path and the error path dismiss it.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .title(R.string.txt__uploading)
                    .content(R.string.txt__loading)
                    .progress(true, 0)
                    .show();
            mFileStorageService.applyImageUploadToken(mAccessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .concatMap(uploadToken -> Observable.<Map<String, Object>>create(emitter -> {
                        // Uploads the compressed output of the first selected item; the picker
                        // runs in single-selection mode, so there is only one.
                        File file = new File(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
                        // No key is passed to put; the stored file's key is read from the key
                        // field of the upload response instead.
                        mUploadManager.put(file, null, uploadToken.get("uploadToken").getAsString(), (uploadKey, info, response) -> {
                            if (info.isOK()) {
                                String fileKey;
                                try {
                                    fileKey = response.getString("key");
                                } catch (JSONException e) {
                                    emitter.onError(e);
                                    return;
                                }
                                try {
                                    emitter.onNext(new ImmutableMap.Builder<String, Object>()
                                            .put("selfieFile", file)
                                            .put("selfieUrl", Uri.parse(getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1)).buildUpon().appendPath(fileKey).build().toString())
                                            .build());
                                } catch (PackageManager.NameNotFoundException e) {
                                    emitter.onError(e);
                                }
                            } else {
                                // A failed upload reaches the error handler as a RuntimeException
                                // carrying the upload's error text.
                                emitter.onError(new RuntimeException(info.error));
                            }
                        }, null);
                    }))
                    .subscribe(uploadedSelfie -> {
                        dialog.dismiss();
                        mSelfieUrl = (String) uploadedSelfie.get("selfieUrl");
                        // The preview loads the local compressed file rather than the remote URL,
                        // and shows the anonymous picture while loading or if loading fails.
                        Picasso.get().load((File) uploadedSelfie.get("selfieFile"))
                                .placeholder(R.drawable.pic_selfie__anonymous)
                                .error(R.drawable.pic_selfie__anonymous)
                                .into(mIvSelfie);
                    }, new BaseExceptionHandler(this, e -> {
                        dialog.dismiss();
                        mBtnSave.loaded();
                    }));
        }
    }

}
