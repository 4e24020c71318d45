/*
 * Lets the user file a repair report. It loads the current school's repair categories into a
 * spinner and lets the user pick up to nine images or one video. On send it checks the title and
 * content, uploads the media, renders an HTML body that holds the media URLs, and posts the
 * report. Picker results arrive in onActivityResult, which fills the grid that matches the checked
 * radio button and, for a video, transcodes the file into mVideo. The send chain reads those grids
 * and mVideo, so media has to be picked and transcoded before send.
 */
package top.lorrotro.android.repair_order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lwkandroid.widget.ninegridview.INineGridImageLoader;
import com.lwkandroid.widget.ninegridview.NineGirdImageContainer;
import com.lwkandroid.widget.ninegridview.NineGridBean;
import com.lwkandroid.widget.ninegridview.NineGridView;
import com.qiniu.android.storage.UploadManager;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tencent.smtt.sdk.TbsVideo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.RepairCategoryService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;

public class ReportActivity extends BaseActivity {

  /**
   * Callers start the screen with this intent. It carries no extras, because onCreate gets the
   * school and token from the session.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, ReportActivity.class);
  }

  @Inject
  SessionManager mSessionManager;

  @Inject
  AppResponseInterceptor mAppResponseInterceptor;

  @Inject
  FileStorageService mFileStorageService;

  @Inject
  RepairCategoryService mRepairCategoryService;

  @Inject
  RepairOrderService mRepairOrderService;

  /**
   * Sends each file to storage with an upload token that the server hands out per request. Both
   * media branches of send use it.
   */
  @Inject
  UploadManager mUploadManager;

  @BindView(R.id.tb_appbar)
  Toolbar mTbAppbar;
  @BindView(R.id.tv_myReportedList)
  TextView mTvMyReportedList;
  @BindView(R.id.sp_category)
  NiceSpinner mSpCategory;
  @BindView(R.id.et_title)
  TextView mEtTitle;
  @BindView(R.id.radiobtn_video)
  RadioButton mRadiobtnVideo;
  @BindView(R.id.radiobtn_image)
  RadioButton mRadiobtnImage;
  @BindView(R.id.et_content)
  TextView mEtContent;
  @BindView(R.id.ngv_video)
  NineGridView mNgvVideo;
  @BindView(R.id.ngv_image)
  NineGridView mNgvImage;
  @BindView(R.id.btn_send)
  Button mBtnSend;

  /**
   * Category objects in server order. Spinner index i refers to element i, and each object is read
   * for "name" and "id".
   */
  private List<JsonObject> mCategories;
  /**
   * The transcoded copy of the picked video, not the original that the grid shows. It is null when
   * no video is picked, after deletion, or after a failed transcode. Send uploads this file only
   * when the video radio is checked.
   */
  private File mVideo;
  /**
   * Holds only the category request, so onDestroy can cancel it. The send and transcode chains are
   * not kept here.
   */
  private Disposable mDisposable;

  @Override
  @SuppressLint("CheckResult")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_order__report);
    ButterKnife.bind(this);
    // Injection has to run before the category request below, which uses mRepairCategoryService
    // and mSessionManager.
    LorrotroApp.getAppComponent().inject(this);

    setSupportActionBar(mTbAppbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    mTbAppbar.setNavigationOnClickListener(v -> finish());

    mTvMyReportedList.setOnClickListener(v -> startActivity(MyReportedListActivity.newIntent(this)));

    // Requests the categories off the main thread and handles the reply on it. Each response
    // passes through mAppResponseInterceptor before its body is read, and failures go to
    // BaseExceptionHandler.
    mDisposable = mRepairCategoryService.list(mSessionManager.getCurrentSchoolId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap(mAppResponseInterceptor)
        .subscribe(response -> {
          mCategories = Stream.of(response.get("repairCategories").getAsJsonArray())
              .map(JsonElement::getAsJsonObject).toList();
          // With no categories no report can be filed, so the screen closes after the toast.
          if (mCategories.size() == 0) {
            Toast.makeText(this, R.string.msg__no_repair_category, Toast.LENGTH_LONG).show();
            finish();
            return;
          }

          // Spinner labels come from the same list in the same order, which keeps the selected
          // index and mCategories aligned.
          mSpCategory.attachDataSource(Stream.of(mCategories)
              .map(jo -> jo.get("name").getAsString())
              .toList());
        }, new BaseExceptionHandler(this));

    // Each listener acts only when its button becomes checked. Switching hides the other grid but
    // keeps its data, and send picks its branch from the checked radio.
    mRadiobtnImage.setOnCheckedChangeListener((btn, isChecked) -> {
      if (isChecked) {
        mNgvVideo.setVisibility(View.GONE);
        mNgvImage.setVisibility(View.VISIBLE);
      }
    });
    mRadiobtnVideo.setOnCheckedChangeListener((btn, isChecked) -> {
      if (isChecked) {
        mNgvImage.setVisibility(View.GONE);
        mNgvVideo.setVisibility(View.VISIBLE);
      }
    });

    // Glide loads the grid thumbnails. The sized overload center-crops each one to the cell's
    // width and height.
    mNgvImage.setImageLoader(new INineGridImageLoader() {
      @Override
      public void displayNineGridImage(Context context, String url, ImageView ivImage) {
        Glide.with(context).load(url).into(ivImage);
      }

      @Override
      public void displayNineGridImage(Context context, String url, ImageView ivImage, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().override(width, height)).into(ivImage);
      }
    });
    mNgvImage.setOnItemClickListener(new NineGridView.onItemClickListener() {
      @Override
      @SuppressLint("SdCardPath")
      public void onNineGirdAddMoreClick(int i) {
        // Passes the current grid items as preselected media, so the picker returns the whole new
        // selection, which onActivityResult puts in place of the old list. For example, 3 shown
        // plus 2 picked returns 5, capped at 9.
        PictureSelector.create(ReportActivity.this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(9)
            .setOutputCameraPath("/sdcard/lorrotro/photo")
            .compress(true)
            .selectionMedia(Stream.of(mNgvImage.getDataList())
                .map(NineGridBean::getT).toList())
            .previewEggs(true)
            .cropCompressQuality(70)
            .forResult(PictureConfig.CHOOSE_REQUEST);
      }

      @Override
      public void onNineGirdItemClick(int index, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
        // Opens a viewer over all grid images, as file URIs built from each item's origin path,
        // starting at the tapped index.
        new ImageViewer.Builder<>(ReportActivity.this,
            Stream.of(mNgvImage.getDataList())
                .map(pb -> new Uri.Builder().scheme("file").path(pb.getOriginUrl()).toString())
                .toList())
            .setStartPosition(index)
            .show();
      }

      // Send reads images straight from mNgvImage.getDataList(), so no separate state needs
      // updating here.
      @Override
      public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
      }
    });
    mNgvImage.setIsEditMode(true);

    mNgvVideo.setImageLoader(new INineGridImageLoader() {
      @Override
      public void displayNineGridImage(Context context, String url, ImageView ivImage) {
        Glide.with(context).load(url).into(ivImage);
      }

      @Override
      public void displayNineGridImage(Context context, String url, ImageView ivImage, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().override(width, height)).into(ivImage);
      }
    });
    // Allows one video in the grid, matching the single-selection picker below.
    mNgvVideo.setMaxNum(1);
    mNgvVideo.setOnItemClickListener(new NineGridView.onItemClickListener() {
      @Override
      public void onNineGirdAddMoreClick(int i) {
        // Uses the same request code as the image picker. onActivityResult tells the two apart by
        // the checked radio button.
        PictureSelector.create(ReportActivity.this)
            .openGallery(PictureMimeType.ofVideo())
            .selectionMode(PictureConfig.SINGLE)
            .videoQuality(0)
            .videoMaxSecond(1800)
            .forResult(PictureConfig.CHOOSE_REQUEST);
      }

      @Override
      public void onNineGirdItemClick(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
        // Plays the transcoded file in mVideo, not the original path shown in the grid.
        TbsVideo.openVideo(ReportActivity.this, mVideo.getAbsolutePath());
      }

      @Override
      public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
        // Clearing mVideo keeps a deleted video out of the send, since send checks mVideo rather
        // than the grid.
        mVideo = null;
      }
    });
    mNgvVideo.setIsEditMode(true);

    mBtnSend.setOnClickListener(v -> {
      // -1 means no category is selected, and the click then does nothing and shows no message.
      int selectedIndex = mSpCategory.getSelectedIndex();
      if (selectedIndex == -1) {
        return;
      }
      // The index lines up with mCategories because the spinner was filled from that list in
      // order.
      long categoryId = mCategories.get(selectedIndex).get("id").getAsLong();

      String title = mEtTitle.getText().toString();
      if (Strings.isNullOrEmpty(title)) {
        Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__title)), Toast.LENGTH_LONG).show();
        return;
      }
      // matches() needs the whole string to fit, and '.' does not match line breaks. A one-line
      // title of 1 to 100 characters passes, while 101 characters or any newline fails.
      if (!title.matches(".{1,100}")) {
        Toast.makeText(this, String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__title), 1, 100, getString(R.string.txt__any_characters)), Toast.LENGTH_LONG).show();
        return;
      }
      // Content is only checked for emptiness. No length limit applies to it here.
      String content = mEtContent.getText().toString();
      if (Strings.isNullOrEmpty(content)) {
        Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__content)), Toast.LENGTH_LONG).show();
        return;
      }
      // The template is compiled again on every send. Its sections are filled from the upload
      // stage's map (haveImages and images, or video?) plus the typed content. The rendered HTML
      // becomes the report's content field.
      Template template = Mustache.compiler().compile("<!doctype html><html lang=\"zh_CN\"><head>" +
          "  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
          "  <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
          "  <link href=\"https://cdn.staticfile.org/normalize/6.0.0/normalize.min.css\" rel=\"stylesheet\">" +
          "  <link href=\"https://cdn.staticfile.org/fancybox/3.0.47/jquery.fancybox.min.css\" rel=\"stylesheet\">" +
          "</head>" +
          "<style>" +
          "  body {" +
          "    margin: 0 auto;" +
          "    position: relative;" +
          "    display: block;" +
          "  }" +
          "  .image-list {" +
          "    padding: 1px;" +
          "    overflow: hidden;" +
          "    zoom: 1;" +
          "  }" +
          "  .img-box {" +
          "    position: relative;" +
          "    width: 33.33%;" +
          "    float: left;" +
          "    overflow: hidden;" +
          "  }" +
          "  .img-box .img-item {" +
          "    display: block;" +
          "    margin: 5px;" +
          "    position: relative;" +
          "  }" +
          "  .img-box .img-item:before {" +
          "    content: \"\";" +
          "    display: block;" +
          "    position: relative;" +
          "    padding-top: 100%;" +
          "  }" +
          "  .img-box .img-item img {" +
          "    left: 0;" +
          "    top: 0;" +
          "    position: absolute;" +
          "    display: block;" +
          "    width: 100%;" +
          "    height: 100%;" +
          "  }" +
          "</style>" +
          "<body>" +
          "<div>" +
          "  <p style=\"padding: 5px;\">" +
          "    {{content}}" +
          "  </p>" +
          "  {{#haveImages}}" +
          "  <ul class=\"image-list\">" +
          "    {{#images}}" +
          "    <li class=\"img-box\">" +
          "      <a class=\"img-item\">" +
          "        <img src=\"{{src}}\">" +
          "      </a>" +
          "    </li>" +
          "    {{/images}}" +
          "  </ul>" +
          "  {{/haveImages}}" +
          "  {{#video?}}" +
          "  <div style=\"padding: 5px;\">" +
          "    <video width=\"100%\" height=\"160\" controls poster=\"{{posterSrc}}\" style=\"border: 2px solid #EBEBEB;\">" +
          "<source src=\"{{videoSrc}}\" type=\"video/mp4\">" +
          "</video>" +
          "  </div>" +
          "  {{/video?}}" +
          "</div>" +
          "<script src=\"https://cdn.staticfile.org/jquery/3.2.1/jquery.min.js\"></script>" +
          "<script src=\"https://cdn.staticfile.org/fancybox/3.0.47/jquery.fancybox.min.js\"></script>" +
          "<script>" +
          "$('img').click(function () {" +
          "  var $that = $(this);" +
          "  var imgs = $.makeArray($('img').map(function () {" +
          "    return $(this);" +
          "  }));" +
          "  if (window.imageBridge) {" +
          "    imageBridge.view(JSON.stringify($.map(imgs, function ($img) {" +
          "      return $img.attr('src');" +
          "    })), $that.attr('src'));" +
          "  } else if (window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.viewImage) {" +
          "    window.webkit.messageHandlers.viewImage.postMessage(JSON.stringify({ images: $.map(imgs, function ($img) { return $img.attr('src'); }), current: $that.attr('src') }));" +
          "  } else {" +
          "    $.fancybox.open($.map(imgs, function ($img) {" +
          "      return {src: $img.attr('src'), type: 'image'};" +
          "    }), {}, imgs.findIndex(function ($img) {" +
          "      return $img.attr('src') === $that.attr('src');" +
          "    }));" +
          "  }" +
          "});" +
          "</script>" +
          "</body>" +
          "</html>");

      // Without a token nothing is uploaded and the click ends silently, before the progress
      // dialog appears.
      String accessToken = mSessionManager.getAccessToken();
      if (accessToken == null) {
        return;
      }

      // A non-cancelable dialog blocks a second send while the chain runs. The success handler and
      // the error handler both dismiss it.
      MaterialDialog materialDialog = new MaterialDialog.Builder(this)
          .cancelable(false)
          .title(R.string.txt__sending)
          .content(R.string.txt__loading)
          .progress(true, 0)
          .show();

      // Upload the chosen images or video first, then submit the report with the rendered HTML body
      Observable.just(ImmutableMap.<String, Object>of())
          .<Map<String, Object>>concatMap(params -> {
            // Images are used only when their radio is checked and the grid has items. Otherwise a
            // picked video is used, and with neither the report carries text only.
            if (mRadiobtnImage.isChecked() && !mNgvImage.getDataList().isEmpty()) {
              // Makes one token request and one upload per image. zip waits for every upload to
              // emit its URL and combines them in grid order, so 3 images give an images list of 3
              // src maps. Any failed upload fails the whole send.
              return Observable.zip(Stream.of(mNgvImage.getDataList())
                      .map(pb -> mFileStorageService.applyImageUploadToken(accessToken)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .concatMap(mAppResponseInterceptor)
                          .concatMap(response -> Observable.create(emitter -> {
                            // Uploads the compressed file the picker produced, which is also the
                            // path the grid shows.
                            File file = new File(((LocalMedia) pb.getT()).getCompressPath());
                            mUploadManager.put(file, null, response.get("uploadToken").getAsString(), (key, info, res) -> {
                              // On success the reply's key becomes a download URL. Any failure is
                              // passed on as an error, which stops the send.
                              if (info.isOK()) {
                                String _key;
                                try {
                                  _key = res.getString("key");
                                } catch (JSONException e) {
                                  emitter.onError(e);
                                  return;
                                }
                                String srcUri;
                                try {
                                  // Takes the manifest meta-data value without its first
                                  // character, then appends the returned key as a path segment.
                                  srcUri = Uri.parse(getApplicationContext().getPackageManager()
                                          .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                                          .metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1)).buildUpon()
                                      .appendPath(_key)
                                      .build().toString();
                                } catch (PackageManager.NameNotFoundException e) {
                                  emitter.onError(e);
                                  return;
                                }
                                emitter.onNext(srcUri);
                              } else {
                                emitter.onError(new RuntimeException(info.error));
                              }
                            }, null);
                          })))
                      .toList(),
                  os -> ImmutableMap.<String, Object>builder()
                      .put("haveImages", true)
                      .put("images", Stream.of(os)
                          .map(o -> ImmutableMap.builder().put("src", o.toString()).build())
                          .toList())
                      .build());
            } else if (mRadiobtnVideo.isChecked() && mVideo != null) {
              // Requests one token and uploads mVideo once. The result is a one-entry map whose
              // "video?" key opens the template's video section with its two URLs.
              return mFileStorageService.applyVideoUploadToken(accessToken)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .concatMap(mAppResponseInterceptor)
                  .concatMap(response -> Observable.<Map<String, Object>>create(emitter -> {
                    mUploadManager.put(mVideo, null, response.get("uploadToken").getAsString(), (key, info, res) -> {
                      if (info.isOK()) {
                        String _key;
                        try {
                          _key = res.getString("key");
                        } catch (JSONException e) {
                          emitter.onError(e);
                          return;
                        }
                        String videoSrc;
                        String posterSrc;
                        try {
                          videoSrc = Uri.parse(getApplicationContext().getPackageManager()
                                  .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                                  .metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1)).buildUpon()
                              .appendPath(_key)
                              .build().toString();
                          // Built from the same base and key as videoSrc plus a fixed query, so
                          // the poster and video URLs differ only in the query.
                          posterSrc = Uri.parse(getApplicationContext().getPackageManager()
                                  .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                                  .metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1)).buildUpon()
                              .appendPath(_key)
                              .query("vframe/jpg/offset/1")
                              .build().toString();
                        } catch (PackageManager.NameNotFoundException e) {
                          emitter.onError(e);
                          return;
                        }
                        emitter.onNext(ImmutableMap.<String, Object>builder()
                            .put("video?", ImmutableMap.builder()
                                .put("videoSrc", videoSrc)
                                .put("posterSrc", posterSrc)
                                .build())
                            .build());
                      } else {
                        emitter.onError(new RuntimeException(info.error));
                      }
                    }, null);
                  }));
            } else {
              // An empty map sends the report with no media keys.
              return Observable.just(ImmutableMap.<String, Object>of());
            }
          })
          .concatMap(map -> {
            // Merges the upload result with the content. The two stages use different keys, which
            // matters because ImmutableMap's builder throws on duplicate keys at build().
            String htmlContent = template.execute(ImmutableMap.builder()
                .putAll(map)
                .put("content", content)
                .build());

            // Posts the title and HTML to the current school under the chosen category. concatMap
            // makes this run only after the uploads have emitted.
            return mRepairOrderService.report(accessToken, mSessionManager.getCurrentSchoolId(), categoryId,
                ImmutableMap.<String, Object>builder()
                    .put("title", title)
                    .put("content", htmlContent)
                    .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor);
          }).observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            // Success closes the screen. On error the handler only dismisses the dialog, so the
            // input stays for another try.
            Toast.makeText(this, String.format(getString(R.string.msg__success), getString(R.string.txt__submit)), Toast.LENGTH_LONG).show();
            materialDialog.dismiss();
            finish();
          }, new BaseExceptionHandler(this, e -> materialDialog.dismiss()));
    });
  }

  @Override
  @SuppressLint("CheckResult")
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both pickers use CHOOSE_REQUEST. A cancelled pick returns early and leaves the grids as they
    // were.
    if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
      return;
    }
    // The checked radio shows which picker answered, since the request code is shared.
    if (mRadiobtnImage.isChecked()) {
      // Replaces the whole image list, using each compressed path for display and keeping the
      // LocalMedia for upload.
      mNgvImage.setDataList(Stream.of(PictureSelector.obtainMultipleResult(data))
          .map(m -> new NineGridBean<>(m.getCompressPath(), m.getCompressPath(), m)).toList());
    } else {
      // The picker ran in single selection, so the first result is the only one.
      LocalMedia video = PictureSelector.obtainMultipleResult(data).get(0);
      // The grid shows the original video at once. mVideo keeps its old value until transcoding
      // succeeds.
      mNgvVideo.setDataList(ImmutableList.<NineGridBean<LocalMedia>>builder()
          .add(new NineGridBean<>(video.getPath(), video.getPath(), video))
          .build());
      // Non-cancelable, so send can't run while mVideo still holds the old state.
      MaterialDialog materialDialog = new MaterialDialog.Builder(this)
          .cancelable(false)
          .title(R.string.txt__transcoding)
          .content(R.string.txt__loading)
          .progress(true, 0)
          .show();
      // Compression into the external cache dir runs on an I/O thread, and the resulting file is
      // handled on the main thread.
      Observable.create(emitter -> emitter.onNext(new File(SiliCompressor.with(this)
          .compressVideo(video.getPath(), getExternalCacheDir().getPath(), 0, 480, 1024_000))))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(transcodedVideo -> {
            // Send uploads, and the grid plays, this transcoded file rather than the original.
            mVideo = (File) transcodedVideo;
            materialDialog.dismiss();
          }, e -> {
            // The failed video is neither shown nor sent.
            mVideo = null;
            mNgvVideo.setDataList(ImmutableList.of());
            materialDialog.dismiss();
            Toast.makeText(this, R.string.msg__unknown_exception, Toast.LENGTH_LONG).show();
          });
    }
  }

  @Override
  protected void onDestroy() {
    // Cancels the category request so that its callback does not act on a destroyed screen.
    mDisposable.dispose();
    super.onDestroy();
  }

}
