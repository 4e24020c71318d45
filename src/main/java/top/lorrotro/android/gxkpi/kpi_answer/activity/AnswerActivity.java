/*
 * Shows the answers the signed-in user has submitted for one item, and lets them add a new answer
 * or delete an existing one. onCreate binds the views, injects the services, reads the storage
 * base URL from manifest metadata and sets up the toolbar, list and add button. onResume calls
 * fetch, so the list reloads each time the screen returns to the foreground, including after the
 * add screen closes. fetch refills the shared mItems list that the adapter reads, and the adapter
 * builds each card's views at bind time from that answer's own form description. Every network
 * subscription goes into mDisposables, which onDestroy disposes.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tencent.smtt.sdk.TbsVideo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;
import top.lorrotro.android.util.DateUtil;
import top.lorrotro.android.util.MimeType;

/**
 * Expects the three extras set by newIntent; when an extra is absent, the item id falls back to 0
 * and the name and form description to null.
 */
public class AnswerActivity extends BaseActivity {
  /**
   * Intent extra keys shared by newIntent and every getIntent() read in this class, so the key
   * strings must match on both sides.
   */
  private static final String EXTRA__ITEM_ID = "ITEM_ID";
  private static final String EXTRA__ITEM_NAME = "ITEM_NAME";
  private static final String EXTRA__ITEM_FORM_DESC = "ITEM_FORM_DESC";

  /**
   * The id, name and form description put here are read back by initStatelessUI, fetch and the add
   * button, which forwards all three to AddActivity unchanged.
   */
  public static Intent newIntent(final Context context, final long itemId,
       final String itemName, final String itemFormDesc) {
    return new Intent(context, AnswerActivity.class)
        .putExtra(EXTRA__ITEM_ID, itemId)
        .putExtra(EXTRA__ITEM_NAME, itemName)
        .putExtra(EXTRA__ITEM_FORM_DESC, itemFormDesc)
        ;
  }

  @Inject
  SessionManager mSessionManager;
  @Inject
  KpiAnswerService mKpiAnswerService;
  @Inject
  AppResponseInterceptor mAppResponseInterceptor;
  /**
   * Set once in onCreate and used as the prefix of every image, video and document URL built in
   * this class.
   */
  private String mStorageDownloadBaseUrl;

  @BindView(R.id.tb_appbar)
  Toolbar mTbAppbar;
  @BindView(R.id.tv_appbarTitle)
  TextView mTvAppbarTitle;
  @BindView(R.id.tv_totalOfAnswers)
  TextView mTvTotalAnswers;
  @BindView(R.id.rv_answer)
  RecyclerView mRvAnswer;
  private AnswerRecyclerViewAdapter mAnswerRecyclerViewAdapter;
  /**
   * Owned by the activity and read by the adapter by position; fetch refills it and then calls
   * notifyDataSetChanged so the list matches the new contents.
   */
  private List<JsonObject> mItems = new ArrayList<>();
  /**
   * Holds the list request and every delete request; disposing it in onDestroy stops late
   * responses from reaching the views of a finished activity.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();
  @BindView(R.id.fab_answer)
  FloatingActionButton mFabAnswer;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_gxkpi__kpi_answer__answer);
    // Views must be bound before initStatelessUI touches the toolbar and list, and injection must
    // happen before onResume calls fetch, which uses the injected services.
    ButterKnife.bind(this);

    LorrotroApp.getAppComponent().inject(this);

    try {
      final ApplicationInfo applicationInfo = getApplication().getPackageManager()
          .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
      final Bundle metaData = applicationInfo.metaData;
      // Drops the first character of the metadata value; content keys are appended to the rest as
      // path segments.
      mStorageDownloadBaseUrl = metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1);
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package should always be found, so this lookup failure is rethrown unchecked
      // and the launch crashes.
      throw new RuntimeException(e);
    }

    initStatelessUI();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Fetching here rather than in onCreate refreshes the list whenever the user comes back, for
    // example after saving in AddActivity.
    fetch();
  }

  @Override
  protected void onDestroy() {
    // Disposed before super.onDestroy so pending callbacks cannot run against destroyed views.
    mDisposables.dispose();
    super.onDestroy();
  }

  private void initStatelessUI() {
    setSupportActionBar(mTbAppbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // The title comes from the custom text view below, and the up arrow simply finishes this
    // activity.
    mTbAppbar.setNavigationOnClickListener(btn -> finish());
    mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__ITEM_NAME));

    mRvAnswer.setLayoutManager(new LinearLayoutManager(this));
    mAnswerRecyclerViewAdapter = new AnswerRecyclerViewAdapter();
    mRvAnswer.setAdapter(mAnswerRecyclerViewAdapter);
    mRvAnswer.addItemDecoration(new RecyclerView.ItemDecoration(){
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds 30 pixels of space below every card.
        outRect.bottom = 30;
      }
    });


    mFabAnswer.setOnClickListener(fab -> {
      // Passes on this screen's item id, name and form description; the new answer shows up only
      // when onResume runs the next fetch.
      startActivity(AddActivity.newIntent(this, getIntent().getLongExtra(EXTRA__ITEM_ID, 0)
          , getIntent().getStringExtra(EXTRA__ITEM_NAME)
          , getIntent().getStringExtra(EXTRA__ITEM_FORM_DESC)));
    });
  }

  @SuppressLint("CheckResult")
  private void fetch() {
    final String accessToken = mSessionManager.getAccessToken();
    // Without a token no request is sent and the list keeps whatever it showed before.
    if(accessToken == null) {
      return;
    }

    // Queries by answerer with the current school, the item id from the intent (0 if absent) and
    // today's date formatted by DateUtil.formatCloudDate. Each response passes through
    // mAppResponseInterceptor via concatMap before reaching the success handler, and errors go to
    // BaseExceptionHandler.
    mDisposables.add(mKpiAnswerService.searchByAnswerer(accessToken, mSessionManager.getCurrentSchoolId()
        , getIntent().getLongExtra(EXTRA__ITEM_ID, 0L), DateUtil.formatCloudDate(new Date()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap(mAppResponseInterceptor)
        .subscribe(json -> {
          // Turns the response's kpiAnswers array into a list of objects; any element that is not
          // a JSON object makes getAsJsonObject throw.
          final List<JsonObject> answers = Stream.of(json.get("kpiAnswers").getAsJsonArray())
              .map(JsonElement::getAsJsonObject)
              .toList();

          // The total label is a format string that takes the count, so three answers put 3 into
          // its placeholder.
          mTvTotalAnswers.setText(String.format(Locale.CHINESE, getString(R.string.msg__total_of_answers)
              , answers.size()));

          // Clears and refills the same list instance rather than replacing it, because the
          // adapter reads mItems directly.
          mItems.clear();
          mItems.addAll(answers);
          mAnswerRecyclerViewAdapter.notifyDataSetChanged();
        }
        , new BaseExceptionHandler(this)
        ));
  }

  /**
   * Builds every card from scratch on each bind, because a card's content depends on that answer's
   * form description rather than on a fixed layout.
   */
  private class AnswerRecyclerViewAdapter extends RecyclerView.Adapter<AnswerRecyclerViewHolder> {
    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public AnswerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflated against the parent for layout params but not attached, because RecyclerView
      // attaches the view itself.
      return new AnswerRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_common__dynamic_item, parent, false));
    }

    /**
     * Clears the reused holder's container, adds one group of views per entry in the answer's form
     * description, then a created-at line, and finally sets a click handler for deletion. The
     * clearing must come first because holders are recycled; without it a recycled card would keep
     * the previous answer's fields above the new ones.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull final AnswerRecyclerViewHolder holder, final int position) {
      //清空所有动态生成的view
      holder.mLayoutContent.removeAllViews();

      final JsonObject item = mItems.get(position).getAsJsonObject();
      // formContent arrives as a JSON string and is parsed here. Its desc array lists the fields
      // (type, name, id), and its values object maps each field id to that field's answer. For
      // example, a desc entry with type text.single-line, name Title and id f1, plus values {f1:
      // Hello}, renders "Title：Hello".
      final JsonObject formContent = new JsonParser().parse(item.get("formContent").getAsString()).getAsJsonObject();
      final JsonObject formValues = formContent.get("values").getAsJsonObject();

      for (final JsonElement descJsonElement : formContent.get("desc").getAsJsonArray()) {
        final JsonObject descJson = descJsonElement.getAsJsonObject();
        final String descType = descJson.get("type").getAsString();
        // There is no default branch, so a field type not listed here adds no views and is
        // silently left off the card.
        switch (descType) {
          case "text.single-line":
          case "text.multi-line":
          case "class": {
            final TextView propTextView = new TextView(AnswerActivity.this);
            //跑马灯效果单行显示
            propTextView.setSingleLine(true);
            propTextView.setHorizontallyScrolling(true);
            propTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            propTextView.setMarqueeRepeatLimit(-1);//始终重复
            // The value is read with getAsString, so these three types expect a plain string
            // stored under the field id.
            propTextView.setText(String.format(Locale.CHINESE, "%s：%s"
                , descJson.get("name").getAsString()
                , formValues.get(descJson.get("id").getAsString()).getAsString()
            ));
            final LinearLayout.LayoutParams propTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mLayoutContent.addView(propTextView, propTextViewLayoutParams);

            //跑马灯效果必须调用此方法 才会滚动字幕
            propTextView.setSelected(true);
          }
          break;
          // The field's value must be an array of objects, each with a contentKey; they are shown
          // as a thumbnail grid under the label.
          case "image": {
            final TextView imageTextView = new TextView(AnswerActivity.this);
            imageTextView.setText(String.format(Locale.CHINESE, "%s：", descJson.get("name").getAsString()));
            final LinearLayout.LayoutParams imageTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mLayoutContent.addView(imageTextView, imageTextViewLayoutParams);

            final NineGridImageView<JsonObject> imagePropNineGridImageView = new NineGridImageView<>(AnswerActivity.this);
            imagePropNineGridImageView.setGap(4);
            imagePropNineGridImageView.setShowStyle(0);
            // Each grid gets a new adapter, whose methods build every image URL from
            // mStorageDownloadBaseUrl.
            imagePropNineGridImageView.setAdapter(new ImagePropNineGridImageViewAdapter());
            imagePropNineGridImageView.setImagesData(Stream.of(formValues.get(descJson.get("id").getAsString()).getAsJsonArray())
                .map(JsonElement::getAsJsonObject)
                .toList());

            final LinearLayout.LayoutParams imagePropNineGridImageViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imagePropNineGridImageViewLayoutParams.topMargin = 10;
            imagePropNineGridImageViewLayoutParams.bottomMargin = 10;
            holder.mLayoutContent.addView(imagePropNineGridImageView, imagePropNineGridImageViewLayoutParams);
          }
          break;
          // Each entry in the field's value array becomes a grey box holding the file name and a
          // preview link; an empty array leaves only the label.
          case "file": {
            final TextView filePropTextView = new TextView(AnswerActivity.this);
            filePropTextView.setText(String.format(Locale.CHINESE, "%s：", descJson.get("name").getAsString()));
            final LinearLayout.LayoutParams filePropTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mLayoutContent.addView(filePropTextView, filePropTextViewLayoutParams);

            for (final JsonElement fieldJsonElement : formValues.get(descJson.get("id").getAsString()).getAsJsonArray()) {
              final JsonObject fileJson = fieldJsonElement.getAsJsonObject();

              final LinearLayout fileLinearLayout = new LinearLayout(AnswerActivity.this);
              fileLinearLayout.setOrientation(LinearLayout.VERTICAL);
              fileLinearLayout.setPadding(10, 10, 10, 10);
              fileLinearLayout.setBackgroundColor(Color.rgb(237, 237, 237));

              final TextView fileNameTextView = new TextView(AnswerActivity.this);
              fileNameTextView.setTextColor(getResources().getColor(R.color.black));
              fileNameTextView.setText(fileJson.get("name").getAsString());
              final LinearLayout.LayoutParams fileTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              fileLinearLayout.addView(fileNameTextView, fileTextViewLayoutParams);

              final LinearLayout fileFunctionLinearLayout = new LinearLayout(AnswerActivity.this);
              fileFunctionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

              final TextView filePreviewTextView = new TextView(AnswerActivity.this);
              filePreviewTextView.setTextColor(getResources().getColor(R.color.colorLink));
              filePreviewTextView.setText(R.string.txt__preview);
              filePreviewTextView.setOnClickListener(view -> {
                // The preview target is chosen from the MIME type that MimeType guesses from the
                // file name. The checks run in order: images, videos, a fixed set of office, PDF
                // and plain-text types, and a toast for everything else.
                final String mimeType = MimeType.getMimeType(fileJson.get("name").getAsString());

                if (mimeType.startsWith("image/")) {
                  // Opens the full-screen viewer on a one-image list built from this file's
                  // contentKey.
                  new ImageViewer.Builder<>(AnswerActivity.this, Stream.of(fileJson)
                      .map(file -> {
                        // contentKey is appended as an already-encoded path after the base, so a
                        // base path ending in /files with key a/b.jpg gives the path
                        // /files/a/b.jpg.
                        return Uri.parse(mStorageDownloadBaseUrl)
                            .buildUpon().appendEncodedPath(file.get("contentKey").getAsString())
                            .build().toString();
                      })
                      .toList())
                      .setStartPosition(0)
                      .show();
                } else if (mimeType.startsWith("video/")) {
                  // Hands videos to the TbsVideo player by URL; the file name goes along as the
                  // attname query parameter.
                  TbsVideo.openVideo(AnswerActivity.this, Uri.parse(mStorageDownloadBaseUrl)
                      .buildUpon().appendEncodedPath(fileJson.get("contentKey").getAsString())
                      .appendQueryParameter("attname", fileJson.get("name").getAsString())
                      .build().toString());
                } else if (mimeType.contentEquals("application/msword")
                    || mimeType.contentEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                    || mimeType.contentEquals("application/vnd.ms-excel")
                    || mimeType.contentEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                    || mimeType.contentEquals("application/vnd.ms-powerpoint")
                    || mimeType.contentEquals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                    || mimeType.contentEquals("application/pdf")
                    || mimeType.contentEquals("text/plain")) {
                  // Opens document types in an external viewer activity named by explicit package
                  // and class, with read-only extras; NEW_TASK starts it in its own task.
                  Intent intent = new Intent();
                  Bundle bundle = new Bundle();
                  bundle.putString("OpenMode", "ReadOnly"); // 以只读方式打开
                  bundle.putBoolean("ClearBuffer", true); // 清除最近打开文件的使用痕迹
                  bundle.putBoolean("ClearTrace", true); // 清除所有的使用痕迹
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setAction(Intent.ACTION_VIEW);
                  intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
                  intent.setData(Uri.parse(mStorageDownloadBaseUrl)
                      .buildUpon().appendEncodedPath(fileJson.get("contentKey").getAsString())
                      .appendQueryParameter("attname", fileJson.get("name").getAsString())
                      .build());
                  intent.putExtras(bundle);

                  try {
                    startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                    final MaterialDialog installAppAlertDialog = new MaterialDialog.Builder(AnswerActivity.this)
                        .title(R.string.txt__alert)
                        .content(String.format(Locale.CHINESE, getString(R.string.msg__app_not_installed), getString(R.string.txt__wps)))
                        .positiveText(getString(R.string.txt__goto_install))
                        .onPositive((materialDialog, dialogAction) -> {
                          try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.wps.moffice_eng")));
                          } catch (ActivityNotFoundException e1) {
                            Toast.makeText(AnswerActivity.this, R.string.msg__install_unsupported, Toast.LENGTH_LONG).show();
                          }
                        })
                        .show();
                  }
                } else {
                  // No other MIME type has a preview path here.
                  Toast.makeText(AnswerActivity.this, R.string.msg__preview_unsupported, Toast.LENGTH_LONG).show();
                }
              });
              // The horizontal row holds only the preview action and sits 20 pixels below the file
              // name.
              fileFunctionLinearLayout.addView(filePreviewTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

              final LinearLayout.LayoutParams fileFunctionLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              fileFunctionLinearLayoutParams.topMargin = 20;
              fileLinearLayout.addView(fileFunctionLinearLayout, fileFunctionLinearLayoutParams);

              final LinearLayout.LayoutParams fileLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              fileLinearLayoutParams.topMargin = 10;
              holder.mLayoutContent.addView(fileLinearLayout, fileLinearLayoutParams);
            }
          }
          break;
        }
      }

      // Added after every form field, so the creation time is always the last line of the card;
      // createdAt is parsed with DateUtil.parseCloud and shown with formatDateTime.
      final TextView createdAtTextView = new TextView(AnswerActivity.this);
      createdAtTextView.setText(String.format(Locale.CHINESE, "%s：%s", getString(R.string.txt__created_at)
          , DateUtil.formatDateTime(DateUtil.parseCloud(item.get("createdAt").getAsString()))));
      final LinearLayout.LayoutParams createdAtTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      holder.mLayoutContent.addView(createdAtTextView, createdAtTextViewLayoutParams);

      // Tapping a card opens a one-item chooser; choosing delete asks for confirmation and then
      // deletes this answer by its id.
      holder.mLayoutContent.setOnClickListener(btn -> {
        final MaterialDialog chooseDialog = new MaterialDialog.Builder(AnswerActivity.this)
            .title(R.string.txt__please_select)
            .items(getString(R.string.txt__delete))
            .itemsCallback((materialDialog, view, index, text) -> {
              if (getString(R.string.txt__delete).contentEquals(text)) {
                // The token is read when delete is chosen; if the user is signed out by then, the
                // tap does nothing.
                final String accessToken = mSessionManager.getAccessToken();
                if(accessToken == null) {
                  return;
                }

                final MaterialDialog alertDialog = new MaterialDialog.Builder(AnswerActivity.this)
                    .title(R.string.txt__alert)
                    .content(String.format(getString(R.string.msg__confirm), getString(R.string.msg__delete)))
                    .positiveText(R.string.txt__confirm)
                    .neutralText(R.string.txt__cancel)
                    .onPositive((dialog, action) -> {
                      MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);

                      // Sends an empty parameter map. item is the JSON captured at bind time, so
                      // the id is that of the answer shown when this listener was set. On success
                      // the confirm dialog closes and fetch reloads the whole list, which also
                      // updates the total count.
                      mDisposables.add(mKpiAnswerService.delete(accessToken, mSessionManager.getCurrentSchoolId(), item.get("id").getAsLong()
                          , ImmutableMap.of())
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .concatMap(mAppResponseInterceptor)
                          .subscribe(json -> {
                                dialog.dismiss();
                                fetch();
                              }
                              , new BaseExceptionHandler(AnswerActivity.this)));
                    })
                    .onNeutral((dialog, action) -> {
                      dialog.dismiss();
                    })
                    .show();
              }
            })
            .show();
      });
    }

    @Override
    public int getItemCount() {
      // The count follows mItems, which fetch keeps in step by calling notifyDataSetChanged.
      return mItems.size();
    }
  }

  /**
   * Static, so it holds no reference to the activity; ButterKnife.bind fills mLayoutContent, the
   * container that every card's views are added to.
   */
  static class AnswerRecyclerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    private AnswerRecyclerViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Loads and handles taps for the thumbnail grids of image fields, both from the same list of
   * objects carrying contentKey.
   */
  private class ImagePropNineGridImageViewAdapter extends NineGridImageViewAdapter<JsonObject> {
    @Override
    protected void onDisplayImage(Context context, ImageView imageView, JsonObject t) {
      // Glide loads each thumbnail from the base URL plus the object's contentKey.
      Glide.with(context)
          .load(Uri.parse(mStorageDownloadBaseUrl)
              .buildUpon().appendEncodedPath(t.get("contentKey").getAsString()).build().toString())
          .into(imageView);

    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<JsonObject> list) {
      // Opens the full-screen viewer over all images of the tapped field, starting at the tapped
      // one; tapping the second of three thumbnails passes index 1.
      new ImageViewer.Builder<>(AnswerActivity.this, Stream.of(list)
          .map(object -> {
            return Uri.parse(mStorageDownloadBaseUrl)
                .buildUpon().appendEncodedPath(object.get("contentKey").getAsString())
                .build().toString();
          })
          .toList())
          .setStartPosition(index)
          .show();
    }
  }
}
