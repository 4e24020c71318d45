/*
 * Lets a user compose a notice with a title, body text, either up to nine images or one video, and
 * recipients made of cc members and receiving groups, then sends it. The picker and chooser
 * screens report back through onActivityResult, which fills the two grids, the transcoded video
 * field and the two recipient sets that the tag views mirror. The send button only validates and
 * opens the confirmation screen. The upload and send run only when that screen returns OK. Each
 * attachment is then uploaded with its own upload token, its download URL is rendered into an HTML
 * body by a Mustache template, and the notice service receives that body with the title, public
 * flag and recipient ids.
 */
package top.lorrotro.android.notice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.inject.Inject;

import org.json.JSONException;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.group.activity.GroupChooserBaseActivity;
import top.lorrotro.android.group.activity.StaffChooserActivity;
import top.lorrotro.android.group.bean.ChosenGroup;
import top.lorrotro.android.group.bean.ChosenMember;
import top.lorrotro.android.session.SessionManager;

/**
 * Screen for composing a notice. Attachments are either images or one video, and recipients are cc
 * members and/or receiving groups. Sending happens only after SendConfirmationActivity returns
 * RESULT_OK for REQUEST_CODE__SEND_CONFIRMATION.
 */
public class NewActivity extends BaseActivity {


    /**
     * Tag that keeps the chosen group it displays, so the delete listener can remove that same
     * object from mReceivedGroups without looking it up by title.
     */
    private static class ReceivedGroupTag extends Tag {
        private ChosenGroup mChosenGroup;

        ReceivedGroupTag(String title, ChosenGroup chosenGroup) {
            super(title);
            mChosenGroup = chosenGroup;
        }
    }

    /**
     * Tag that carries the chosen member behind its alias, letting a tag deletion drop exactly
     * that member from mCcReceivers.
     */
    private static class CcReceiverTag extends Tag {
        private ChosenMember mChosenMember;

        CcReceiverTag(String title, ChosenMember chosenMember) {
            super(title);
            mChosenMember = chosenMember;
        }
    }


    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    /**
     * View fields are bound by ButterKnife.bind in onCreate, which must run after setContentView
     * so the ids resolve.
     */
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.cb_public)
    CheckBox mCbPublic;
    @BindView(R.id.et_ccReceiver)
    EditText mEtCcReceiver;
    @BindView(R.id.et_content)
    TextView mEtContent;
    @BindView(R.id.et_receivedGroup)
    EditText mEtReceivedGroup;
    @BindView(R.id.et_title)
    TextView mEtTitle;
    @Inject
    FileStorageService mFileStorageService;
    /**
     * Holds the picked images; each bean keeps its LocalMedia as payload, which both the picker's
     * preselection and the upload path read back.
     */
    @BindView(R.id.ngv_image)
    NineGridView mNgvImage;
    /**
     * Shows the picked video's thumbnail; limited to one slot in onCreate.
     */
    @BindView(R.id.ngv_video)
    NineGridView mNgvVideo;
    @Inject
    NoticeService mNoticeService;
    /**
     * Its checked state decides which grid is visible, which grid a picker result fills, and which
     * attachment branch the send takes.
     */
    @BindView(R.id.radiobtn_image)
    RadioButton mRadiobtnImage;
    @BindView(R.id.radiobtn_video)
    RadioButton mRadiobtnVideo;
    @Inject
    SessionManager mSessionManager;
    @BindView(R.id.tagview_ccReceiver)
    TagView mTagviewCcReceiver;
    @BindView(R.id.tagview_receivedGroup)
    TagView mTagviewReceivedGroup;
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @Inject
    UploadManager mUploadManager;


    /**
     * Plain intent with no extras; the screen starts empty.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, NewActivity.class);
    }

    /**
     * Transcoded video to upload; null until transcoding succeeds, and reset to null on failure or
     * when the thumbnail is deleted.
     */
    private File mVideo;
    /**
     * Replaced wholesale by the staff chooser's result; its insertion order fixes the order of the
     * tokens sent.
     */
    private LinkedHashSet<ChosenMember> mCcReceivers;
    /**
     * Replaced wholesale by the group chooser's result; iteration order gives the order of group
     * ids sent.
     */
    private LinkedHashSet<ChosenGroup> mReceivedGroups;

    /**
     * Both sets start empty so the chooser intents and the recipient check on send work before any
     * chooser has returned.
     */
    public NewActivity() {
        mCcReceivers = new LinkedHashSet<>();
        mReceivedGroups = new LinkedHashSet<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__new);
        // Binding needs the layout set above, and injection must come before any listener below
        // can fire and reach the services.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        /* 配置标题栏 */
        {
            // The toolbar must be installed before getSupportActionBar is called, or that call
            // returns no bar; the navigation arrow just finishes the screen and discards the
            // draft.
            setSupportActionBar(mTbAppbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mTbAppbar.setNavigationOnClickListener(v -> finish());
        }

        /* 图片/视频附件的类型选择 */
        {
            // Each listener acts only when its button becomes checked; the other grid is hidden
            // but keeps its data, which the send path then ignores because it branches on the
            // radio state.
            mRadiobtnImage.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mNgvVideo.setVisibility(View.GONE);
                    mNgvImage.setVisibility(View.VISIBLE);
                }
            });
            mRadiobtnVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mNgvImage.setVisibility(View.GONE);
                    mNgvVideo.setVisibility(View.VISIBLE);
                }
            });
        }

        /* 配置图片选择控件 */
        {
            // The two-argument load shows the file as is, while the sized load center-crops it to
            // the cell's width and height.
            mNgvImage.setImageLoader(new INineGridImageLoader() {
                @Override
                public void displayNineGridImage(Context context, String url, ImageView imageView) {
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }

                @Override
                public void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height) {
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions().centerCrop().override(width, height))
                            .into(imageView);
                }
            });
            mNgvImage.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @SuppressLint("SdCardPath")
                @Override
                public void onNineGirdAddMoreClick(int i) {
                    // Opens a multi-select gallery capped at 9 images, preselecting the LocalMedia
                    // already in the grid, so the result is the full new list and replaces the
                    // grid's data in onActivityResult.
                    PictureSelector.create(NewActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.MULTIPLE)
                            .maxSelectNum(9)
                            .setOutputCameraPath("/sdcard/lorrotro/photo")
                            .compress(true)
                            .selectionMedia(Stream.of(mNgvImage.getDataList())
                                    .map(bean -> (LocalMedia) bean.getT())
                                    .toList())
                            .previewEggs(true)
                            .cropCompressQuality(70)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

                @Override
                public void onNineGirdItemClick(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                    // Builds a file URI from each bean's origin path, which is the compressed
                    // path, and opens the viewer at the tapped index i; for example tapping the
                    // third image starts at position 2.
                    new ImageViewer.Builder(NewActivity.this, Stream.of(mNgvImage.getDataList())
                            .map(bean -> new Uri.Builder().scheme("file").path(bean.getOriginUrl()).toString())
                            .toList())
                            .setStartPosition(i)
                            .show();
                }

                @Override
                public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                }
            });
            mNgvImage.setIsEditMode(true);
        }
        /* 配置视频选择控件 */
        {
            mNgvVideo.setImageLoader(new INineGridImageLoader() {
                @Override
                public void displayNineGridImage(Context context, String url, ImageView imageView) {
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }

                @Override
                public void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height) {
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions().centerCrop().override(width, height))
                            .into(imageView);
                }
            });
            // A maximum of one item hides the add slot once a video is present, so at most one
            // file ever reaches mVideo.
            mNgvVideo.setMaxNum(1);
            mNgvVideo.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int i) {
                    // Single-select video picker with a length cap of 30 * 60 = 1800 seconds; it
                    // reuses CHOOSE_REQUEST, so onActivityResult tells the two pickers apart only
                    // by which radio button is checked.
                    PictureSelector.create(NewActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .videoQuality(0)
                            .videoMaxSecond(30 * 60)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

                @Override
                public void onNineGirdItemClick(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                    // Plays the transcoded file held in mVideo, not the picked original whose path
                    // the grid shows.
                    TbsVideo.openVideo(NewActivity.this, mVideo.getAbsolutePath());
                }

                @Override
                public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                    // With mVideo cleared, a later send with video selected falls through to the
                    // branch that sends no attachment.
                    mVideo = null;
                }
            });
            mNgvVideo.setIsEditMode(true);
        }

        /* 选择抄送人 */
        {
            // The current set is passed so the chooser can show the existing picks. The request
            // code must match its branch in onActivityResult.
            mEtCcReceiver.setOnClickListener(v -> startActivityForResult(StaffChooserActivity.newIntent(this, mCcReceivers), StaffChooserActivity.REQUEST_CODE__CHOOSE));
            // The cast holds because this view only ever receives CcReceiverTag instances from the
            // staff chooser's result branch.
            mTagviewCcReceiver.setOnTagDeleteListener((view, tag, position) -> {
                // The set is updated before the view so the next chooser launch and the next send
                // no longer see this member.
                mCcReceivers.remove(((NewActivity.CcReceiverTag) tag).mChosenMember);
                view.remove(position);
            });
        }

        /* 选择接收群组 */
        {
            // The request code must match its branch in onActivityResult.
            mEtReceivedGroup.setOnClickListener(v -> startActivityForResult(GroupChooserReceivedGroupEntryActivity.newIntent(this, mReceivedGroups), GroupChooserBaseActivity.REQUEST_CODE__CHOOSE));
            // The cast holds because this view only receives ReceivedGroupTag instances from the
            // group chooser's result branch; the set is updated first so later sends and chooser
            // launches see the removal.
            mTagviewReceivedGroup.setOnTagDeleteListener((view, tag, position) -> {
                mReceivedGroups.remove(((NewActivity.ReceivedGroupTag) tag).mChosenGroup);
                view.remove(position);
            });
        }

        /* 构建发送通知的请求 */
        {
            // Checks run in a fixed order (title present, title length, content present, at least
            // one recipient); the first failure shows a long toast and stops, so only one message
            // appears per tap.
            mBtnSend.setOnClickListener(v -> {
                {
                    String title = mEtTitle.getText().toString();
                    if (Strings.isNullOrEmpty(title)) {
                        Toast.makeText(this,
                                String.format(getString(R.string.msg__field_required), getString(R.string.txt__title)),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // In Java regex '.' does not match line terminators, so a 101-character title
                    // fails, and so does a title containing a line break; 1 to 100 characters on
                    // one line pass.
                    if (!title.matches(".{1,100}")) {
                        Toast.makeText(this,
                                String.format(
                                        getString(R.string.msg__field_pattern_1),
                                        getString(R.string.txt__title),
                                        1,
                                        100,
                                        getString(R.string.txt__any_characters)
                                ),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                {
                    // Content is only required to be non-empty; there is no length or line check
                    // as there is for the title.
                    if (Strings.isNullOrEmpty(mEtContent.getText().toString())) {
                        Toast.makeText(this,
                                String.format(getString(R.string.msg__field_required), getString(R.string.txt__content)),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // One recipient of either kind is enough; for example no cc members and one group
                // passes this check.
                if (mCcReceivers.isEmpty() && mReceivedGroups.isEmpty()) {
                    Toast.makeText(this, getString(R.string.msg__choose_cc_receiver_or_received_group), Toast.LENGTH_LONG).show();
                    return;
                }

                {
                    // These lists feed only the confirmation screen; the confirmation branch of
                    // onActivityResult rebuilds them from the sets when it sends.
                    ArrayList<String> ccReceiverTokens = new ArrayList<>(Stream.of(mCcReceivers)
                            .map(o -> o.getToken())
                            .toList());
                    ArrayList<Long> receivedGroupIds = new ArrayList<>(Stream.of(mReceivedGroups)
                            .map(o -> o.getGroupId())
                            .toList());
                    // The public flag and recipient lists go only to the confirmation screen. The
                    // confirmation branch reads the fields again when it sends.
                    startActivityForResult(
                            SendConfirmationActivity.newIntent(this, mCbPublic.isChecked(), ccReceiverTokens, receivedGroupIds),
                            SendConfirmationActivity.REQUEST_CODE__SEND_CONFIRMATION);
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers share this request code, so the radio state at return time picks the target
        // grid.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (mRadiobtnImage.isChecked()) {
                // The whole grid is replaced because the picker was preselected with the old list;
                // both bean URLs are the compressed path, and the LocalMedia payload is what the
                // upload later reads.
                mNgvImage.setDataList(Stream.of(PictureSelector.obtainMultipleResult(data))
                        .map(o -> new NineGridBean(o.getCompressPath(), o.getCompressPath(), o))
                        .toList());
            } else {
                // Single-select mode yields one item; the grid shows the original path at once,
                // while mVideo is set only when transcoding finishes.
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                mNgvVideo.setDataList(
                        ImmutableList.<NineGridBean>builder()
                                .add(new NineGridBean(localMedia.getPath(), localMedia.getPath(), localMedia))
                                .build()
                );
                // A non-cancelable dialog keeps the user from sending while the transcode runs;
                // both callbacks below dismiss it.
                MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .title(R.string.txt__transcoding)
                        .content(R.string.txt__loading)
                        .progress(true, 0)
                        .show();
                // Compression runs on an io thread and the result is delivered on the main thread,
                // where the views and mVideo are touched; one onNext is all the subscriber needs.
                Observable.create(emitter -> {
                    String newPath = SiliCompressor.with(this)
                            .compressVideo(localMedia.getPath(), getExternalCacheDir().getPath(), 0, 480, 1024000);
                    emitter.onNext(new File(newPath));
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(video -> {
                                    // The cast is needed because Observable.create is untyped
                                    // here; the emitted value is always the File built above.
                                    mVideo = (File) video;
                                    progressDialog.dismiss();
                                },
                                exception -> {
                                    // The failed video is neither shown nor sent.
                                    mVideo = null;
                                    mNgvVideo.setDataList(ImmutableList.of());
                                    progressDialog.dismiss();
                                    Toast.makeText(this, R.string.msg__unknown_exception, Toast.LENGTH_LONG).show();
                                });
            }
        } else if (requestCode == StaffChooserActivity.REQUEST_CODE__CHOOSE && resultCode == RESULT_OK) {
            // The chooser returns the complete selection, so the set is replaced and every tag is
            // rebuilt; this keeps the tag view and the set in step.
            mCcReceivers = (LinkedHashSet<ChosenMember>) data.getSerializableExtra("chosenMembers");
            mTagviewCcReceiver.removeAll();
            for (ChosenMember chosenMember : mCcReceivers) {
                CcReceiverTag ccReceiverTag = new CcReceiverTag(chosenMember.getAlias(), chosenMember);
                ccReceiverTag.layoutColor = getResources().getColor(R.color.primary);
                ccReceiverTag.tagTextColor = Color.WHITE;
                // Deletable tags route removals through the delete listener set in onCreate, which
                // also updates the set.
                ccReceiverTag.isDeletable = true;
                mTagviewCcReceiver.addTag(ccReceiverTag);
            }
        } else if (requestCode == GroupChooserBaseActivity.REQUEST_CODE__CHOOSE && resultCode == RESULT_OK) {
            // As with members, the returned set replaces the old one and the tags are rebuilt from
            // scratch, one per group, titled by group name.
            mReceivedGroups = (LinkedHashSet<ChosenGroup>) data.getSerializableExtra("chosenGroups");
            mTagviewReceivedGroup.removeAll();
            for (ChosenGroup receivedGroup : mReceivedGroups) {
                ReceivedGroupTag receivedGroupTag = new ReceivedGroupTag(receivedGroup.getGroupName(), receivedGroup);
                receivedGroupTag.layoutColor = getResources().getColor(R.color.primary);
                receivedGroupTag.tagTextColor = Color.WHITE;
                receivedGroupTag.isDeletable = true;
                mTagviewReceivedGroup.addTag(receivedGroupTag);
            }
        } else if (requestCode == SendConfirmationActivity.REQUEST_CODE__SEND_CONFIRMATION && resultCode == RESULT_OK) {

            // The values sent are read from the fields and sets now, not from the intent given to
            // the confirmation screen.
            String title = mEtTitle.getText().toString();
            String content = mEtContent.getText().toString();
            ArrayList<String> ccReceiverTokens = new ArrayList<>(Stream.of(mCcReceivers)
                    .map(o -> o.getToken())
                    .toList());
            ArrayList<Long> receivedGroupIds = new ArrayList<>(Stream.of(mReceivedGroups)
                    .map(o -> o.getGroupId())
                    .toList());
            // 通知正文的 HTML 模板：正文、图片列表和视频
            Template template = Mustache.compiler().compile("<!doctype html>" +
                    "<html lang=\"zh_CN\">" +
                    "<head>" +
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
            // Without an access token the method returns before any dialog is shown, so nothing is
            // uploaded or sent and no message appears.
            String accessToken = mSessionManager.getAccessToken();
            if (accessToken == null)
                return;
            // This dialog stays up through all uploads and the send; it is dismissed in both the
            // success and error callbacks.
            MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .title(R.string.txt__sending)
                    .content(R.string.txt__loading)
                    .progress(true, 0)
                    .show();
            (mRadiobtnImage.isChecked() && !mNgvImage.getDataList().isEmpty()
                    ? Observable.zip(
                    Stream.of(mNgvImage.getDataList())
                            .map(bean -> mFileStorageService
                                    .applyImageUploadToken(accessToken)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .concatMap(mAppResponseInterceptor)
                                    .concatMap(tokenResponse -> Observable.<String>create(
                                            (emitter) -> {
                                                // Each image's source first requests its own upload
                                                // token on an io thread, passes the response through
                                                // the interceptor, then uploads the compressed file
                                                // named by its LocalMedia payload; zip waits until
                                                // every source has emitted and combines the URLs in
                                                // grid order, and the non-empty check above ensures
                                                // it always has at least one source.
                                                File file = new File(((LocalMedia) bean.getT()).getCompressPath());
                                                // The upload reports through this callback; only the
                                                // key read from a successful response is used to
                                                // form the download URL.
                                                mUploadManager.put(file, null, tokenResponse.get("uploadToken").getAsString(), (key, info, response) -> {
                                                    if (info.isOK()) {
                                                        String fileKey;
                                                        try {
                                                            fileKey = response.getString("key");
                                                        } catch (JSONException ex) {
                                                            emitter.onError(ex);
                                                            return;
                                                        }
                                                        try {
                                                            // The download base URL comes from the app's
                                                            // manifest metadata under STORAGE_DOWNLOAD__BASE_URL
                                                            // with its first character dropped, and the file key
                                                            // is appended as a path segment.
                                                            emitter.onNext(Uri
                                                                    .parse(getApplicationContext()
                                                                            .getPackageManager()
                                                                            .getApplicationInfo(getApplicationContext().getPackageName(),
                                                                                    PackageManager.GET_META_DATA)
                                                                            .metaData
                                                                            .getString("STORAGE_DOWNLOAD__BASE_URL")
                                                                            .substring(1))
                                                                    .buildUpon()
                                                                    .appendPath(fileKey)
                                                                    .build()
                                                                    .toString());
                                                        } catch (PackageManager.NameNotFoundException ex) {
                                                            emitter.onError(ex);
                                                        }
                                                    } else {
                                                        // A failed upload errors its source, which errors
                                                        // the zip and so the whole chain; no notice is sent
                                                        // and the error handler below runs.
                                                        emitter.onError(new RuntimeException(info.error));
                                                    }
                                                }, null);
                                            })))
                            .toList(),
                    objects -> ImmutableMap.<String, Object>builder()
                            .put("haveImages", true)
                            .put("images", Stream.of(objects)
                                    .map(object -> ImmutableMap.<String, Object>builder()
                                            .put("src", object.toString())
                                            .build())
                                    .toList())
                            .build())
                    : mRadiobtnVideo.isChecked() && mVideo != null
                    ? mFileStorageService.applyVideoUploadToken(accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .concatMap(tokenResponse -> Observable.<ImmutableMap<String, Object>>create(
                            (emitter) -> mUploadManager.put(mVideo, null, tokenResponse.get("uploadToken").getAsString(), (key, info, response) -> {
                                // The video branch mirrors the image upload for the single file in
                                // mVideo and emits a map whose "video?" entry fills the template's
                                // video section.
                                if (info.isOK()) {
                                    String fileKey;
                                    try {
                                        fileKey = response.getString("key");
                                    } catch (JSONException ex) {
                                        emitter.onError(ex);
                                        return;
                                    }
                                    try {
                                        emitter.onNext(ImmutableMap.<String, Object>builder()
                                                .put("video?", ImmutableMap.<String, Object>builder()
                                                        .put("videoSrc", Uri
                                                                .parse(getApplicationContext()
                                                                        .getPackageManager()
                                                                        .getApplicationInfo(getApplicationContext().getPackageName(),
                                                                                PackageManager.GET_META_DATA)
                                                                        .metaData
                                                                        .getString("STORAGE_DOWNLOAD__BASE_URL")
                                                                        .substring(1))
                                                                .buildUpon()
                                                                .appendPath(fileKey)
                                                                .build()
                                                                .toString())
                                                        .put("posterSrc", Uri
                                                                .parse(getApplicationContext()
                                                                        .getPackageManager()
                                                                        .getApplicationInfo(getApplicationContext().getPackageName(),
                                                                                PackageManager.GET_META_DATA)
                                                                        .metaData
                                                                        .getString("STORAGE_DOWNLOAD__BASE_URL")
                                                                        .substring(1))
                                                                .buildUpon()
                                                                .appendPath(fileKey)
                                                                .query("vframe/jpg/offset/1") // 七牛视频截帧作为封面
                                                                .build()
                                                                .toString())
                                                        .build())
                                                .build());
                                    } catch (PackageManager.NameNotFoundException ex) {
                                        emitter.onError(ex);
                                    }
                                } else {
                                    // As with images, a failed upload ends the chain before the
                                    // send.
                                    emitter.onError(new RuntimeException(info.error));
                                }
                            }, null)))
                    : Observable.<ImmutableMap<String, Object>>just(ImmutableMap.of()))
                    .concatMap(attachment -> {
                        // The attachment map is merged with the content; for example the image
                        // branch yields haveImages, images and content, while the branch without
                        // attachments yields only content.
                        String htmlContent = template.execute(ImmutableMap.<String, Object>builder()
                                .putAll(attachment)
                                .put("content", content)
                                .build());
                        // The title, content and recipient lists were captured when the
                        // confirmation returned; the public checkbox is read at send time.
                        return mNoticeService
                                .send(accessToken,
                                        mSessionManager.getCurrentSchoolId(),
                                        ImmutableMap.<String, Object>builder()
                                                .put("title", title)
                                                .put("content", htmlContent)
                                                .put("isPublic", mCbPublic.isChecked())
                                                .put("ccReceiverTokens", ccReceiverTokens)
                                                .put("receivedGroupIds", receivedGroupIds)
                                                .build())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // Success is reported before the screen closes, so the toast
                                // outlives the finished activity.
                                Toast.makeText(this,
                                        String.format(getString(R.string.msg__success), getString(R.string.txt__send)),
                                        Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                                finish();
                            },
                            new BaseExceptionHandler(this, exception -> {
                                // Errors go to BaseExceptionHandler and this callback only
                                // dismisses the dialog; the screen stays open with its draft, so
                                // the user can send again.
                                progressDialog.dismiss();
                            })
                    );
        }
    }
}
