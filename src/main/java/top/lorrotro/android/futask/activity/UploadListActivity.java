/*
 * Shows the uploads attached to one item, chosen by the id extra, and refreshes them from
 * FutaskService on every resume. When the item is not stopped, the user can pick one image or
 * video. The file is compressed, put into storage with a token from FileStorageService, and then
 * the server's upload list is replaced by the fetched entries plus the new one. Each row offers a
 * preview and, when not stopped, a delete, which resubmits the list without that row. mUploads is
 * shared by fetch, the adapter and both submissions. mSelectedFileType carries the picked kind
 * from the choice dialog to onActivityResult, even across activity re-creation.
 */
package top.lorrotro.android.futask.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.github.clans.fab.FloatingActionButton;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iceteck.silicompressorr.SiliCompressor;
import com.qiniu.android.storage.UploadManager;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tencent.smtt.sdk.TbsVideo;

import droidninja.filepicker.FilePickerBuilder;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.MimeType;

public class UploadListActivity extends BaseActivity {
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.tv_uploadHelp)
    TextView mTvUploadHelp;
    @BindView(R.id.rv_uploadList)
    RecyclerView mRvUploadList;
    @BindView(R.id.fab_upload)
    FloatingActionButton mFabUpload;

    @SuppressWarnings("WeakerAccess")
    @Inject
    SessionManager mSessionManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @SuppressWarnings("WeakerAccess")
    @Inject
    FutaskService mFutaskService;
    @SuppressWarnings("WeakerAccess")
    @Inject
    FileStorageService mFileStorageService;
    @SuppressWarnings("WeakerAccess")
    @Inject
    UploadManager mUploadManager;

    /**
     * Only ever replaced wholesale by fetch, never edited in place. Additions and deletions build
     * their request from it, so they are based on the last fetched list.
     */
    private List<JsonObject> mUploads = new ArrayList<>();
    /**
     * Base for preview links. A row's content key and name are appended to it.
     */
    private String mStorageDownloadBaseUrl;

    private UploadRecyclerViewAdapter mUploadRecyclerViewAdapter;
    /**
     * Holds "IMAGE" or "VIDEO" once the user chooses in the upload dialog; it is null before that.
     */
    private String mSelectedFileType = null;

    /**
     * Intent extra and saved-state keys. newIntent and the activity must use the same strings.
     */
    private static final String EXTRA__ID = "id";
    private static final String EXTRA__NAME = "name";
    private static final String EXTRA__STOPPED = "stopped";
    private static final String STATE__SELECTED_FILE_TYPE = "selectedFileType";

    /**
     * The id is sent as the item id in every list and upload request. The name becomes the app bar
     * title. A true stopped value hides the upload button and the delete operation.
     */
    public static Intent newIntent(Context context, long id, String name, boolean stopped) {
        return new Intent(context, UploadListActivity.class)
                .putExtra(EXTRA__ID, id)
                .putExtra(EXTRA__NAME, name)
                .putExtra(EXTRA__STOPPED, stopped);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futask__upload_list);
        ButterKnife.bind(this);
        // Injection has to happen here, because onResume calls fetch right after onCreate and
        // fetch needs the session and services.
        LorrotroApp.getAppComponent().inject(this);
        // The picker may return to a re-created screen, which needs the type it was opened for.
        if (savedInstanceState != null) {
            this.mSelectedFileType = savedInstanceState.getString(STATE__SELECTED_FILE_TYPE);
        }

        try {
            // The first character of the meta-data value is dropped before the value is kept as
            // the base URL. A missing package name is turned into a RuntimeException.
            mStorageDownloadBaseUrl = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("STORAGE_DOWNLOAD__BASE_URL")
                    .substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        this.initStatelessUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE__SELECTED_FILE_TYPE, this.mSelectedFileType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume also refreshes the list after the user comes back from the
        // picker, a viewer or another app.
        this.fetch();
    }

    private void initStatelessUI() {
        this.setSupportActionBar(this.mTbAppbar);
        // The action bar is non-null only because setSupportActionBar ran just before this.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.mTbAppbar.setNavigationOnClickListener(v -> {
            this.finish();
        });

        this.mTvAppbarTitle.setText(this.getIntent().getStringExtra(EXTRA__NAME));
        this.mTvUploadHelp.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .content(R.string.msg__upload_help_detail)
                .positiveText(R.string.txt__confirm)
                .show());
        this.mRvUploadList.setLayoutManager(new LinearLayoutManager(this));
        this.mUploadRecyclerViewAdapter = new UploadRecyclerViewAdapter();
        this.mRvUploadList.setAdapter(this.mUploadRecyclerViewAdapter);
        // Adds a one-pixel gap under every row.
        this.mRvUploadList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });
        // With the extra absent, the default of false means the item counts as open and the button
        // is shown.
        if (!this.getIntent().getBooleanExtra(EXTRA__STOPPED, false)) {
            this.mFabUpload.setVisibility(View.VISIBLE);
            this.mFabUpload.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title(R.string.txt__please_select)
                    .items(ImmutableList.of(this.getString(R.string.txt__image),
                            this.getString(R.string.txt__video)))
                    .itemsCallback((dialog, itemView, position, text) -> {
                        // The tapped text is compared with the resource strings rather than using
                        // the position, so the order of the items can change safely.
                        if (this.getString(R.string.txt__image).contentEquals(text)) {
                            // The type must be set before the picker opens, because
                            // onActivityResult reads it to build the upload.
                            this.mSelectedFileType = "IMAGE";
                            // A max count of 1 matches onActivityResult, which only uses the first
                            // selected path.
                            new FilePickerBuilder()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .enableImagePicker(true)
                                    .enableCameraSupport(true)
                                    .enableVideoPicker(false)
                                    .enableDocSupport(false)
                                    .showFolderView(false)
                                    .pickPhoto(this);
                        } else if (this.getString(R.string.txt__video).contentEquals(text)) {
                            this.mSelectedFileType = "VIDEO";
                            new FilePickerBuilder()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .enableImagePicker(false)
                                    .enableCameraSupport(true)
                                    .enableVideoPicker(true)
                                    .enableDocSupport(false)
                                    .showFolderView(false)
                                    .pickPhoto(this);
                        }
                    })
                    .show());
        }
    }

    @SuppressLint("CheckResult")
    private void fetch() {
        String accessToken = this.mSessionManager.getAccessToken();
        // Without a session the request is skipped and the current list stays on screen.
        if (accessToken == null) {
            return;
        }
        this.mFutaskService
                .listUploadByIdAndUploaderId(accessToken,
                        this.mSessionManager.getCurrentSchoolId(),
                        this.getIntent().getLongExtra(EXTRA__ID, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(this.mAppResponseInterceptor)
                .subscribe(result -> {
                    // The result's "uploads" array becomes a new list of objects. The full rebind
                    // then follows the new size.
                    this.mUploads = Stream.of(result.get("uploads").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    this.mUploadRecyclerViewAdapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this));
    }

    @SuppressLint({
            "CheckResult"
    })
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for any other request code, for a cancel, or for an unknown type, and in
        // those cases the method does nothing.
        Map<String, Object> newUpload = null;

        // Result of the file picker opened from the upload button
        if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen paths under this key. Only index 0 is read, which
            // matches the max count of 1.
            List<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (this.mSelectedFileType.contentEquals("IMAGE")) {
                String path = selectedPhotos.get(0);
                String name = FilenameUtils.getName(path);
                newUpload = new HashMap<>();
                newUpload.put("type", this.mSelectedFileType);
                // The MIME type comes from the file name, so the compression branch below depends
                // on the extension.
                newUpload.put("mimeType", MimeType.getMimeType(name));
                newUpload.put("name", name);
                newUpload.put("path", path);
            } else if (this.mSelectedFileType.contentEquals("VIDEO")) {
                String path = selectedPhotos.get(0);
                String name = FilenameUtils.getName(path);
                newUpload = new HashMap<>();
                newUpload.put("type", this.mSelectedFileType);
                newUpload.put("mimeType", MimeType.getMimeType(name));
                newUpload.put("name", name);
                newUpload.put("path", path);
            }
        }
        if (newUpload != null) {
            String path = newUpload.get("path").toString();
            String mimeType = newUpload.get("mimeType").toString();
            // The user cannot dismiss this dialog; it closes on success, on a server error or
            // without a session.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .title(R.string.txt__uploading)
                    .content(R.string.txt__loading)
                    .progress(true, 0)
                    .show();
            String accessToken = this.mSessionManager.getAccessToken();
            // The token is checked after the dialog is shown, so the dialog must be dismissed here
            // or it would stay up for good.
            if (accessToken == null) {
                dialog.dismiss();
                return;
            }
            // An effectively final copy lets the subscriber lambda reach the map.
            Map<String, Object> finalNewUpload = newUpload;
            // Compress and upload the file to storage, then re-submit the whole upload list with the new file appended
            this.mFileStorageService
                    .applyAttachmentUploadToken(accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(this.mAppResponseInterceptor)
                    .observeOn(Schedulers.io())
                    .concatMap(dto -> Observable.create(emitter -> {
                        File file = new File(path);
                        // Images go through Compressor and videos are transcoded into the external
                        // cache dir. Any other type is uploaded unchanged.
                        if (mimeType.startsWith("image/")) {
                            file = new Compressor(this)
                                    .compressToFile(file);
                        } else if (mimeType.startsWith("video/")) {
                            file = new File(SiliCompressor.with(this)
                                    .compressVideo(path, this.getExternalCacheDir().getPath(),
                                            0, 480, 1_024_000));
                        }
                        // The upload token comes from the token reply's "uploadToken". The stored
                        // object's key is read from the response JSON, and a parse failure is
                        // reported as an error.
                        this.mUploadManager.put(file, null, dto.get("uploadToken").getAsString(),
                                (key, info, response) -> {
                                    if (info.isOK()) {
                                        String uploadKey;
                                        try {
                                            uploadKey = response.getString("key");
                                        } catch (JSONException e) {
                                            emitter.onError(e);
                                            return;
                                        }
                                        emitter.onNext(uploadKey);
                                    } else {
                                        emitter.onError(new RuntimeException(info.error));
                                    }
                                }, null);
                    }))
                    .observeOn(Schedulers.io())
                    .concatMap(
                            contentKey -> this.mFutaskService.upload(accessToken,
                                    this.mSessionManager.getCurrentSchoolId(),
                                    this.getIntent().getLongExtra(EXTRA__ID, 0),
                                    ImmutableMap
                                            .<String, Object>builder()
                                            .put("uploads", ImmutableList
                                                    .<Map<String, Object>>builder()
                                                    .addAll(Stream.of(this.mUploads)
                                                            .map(upload -> ImmutableMap
                                                                    .<String, Object>builder()
                                                                    .put("name", upload.get("name").getAsString())
                                                                    .put("contentKey",
                                                                            upload.get("contentKey").getAsString())
                                                                    .build()
                                                            ).toList())
                                                    .add(ImmutableMap
                                                            .<String, Object>builder()
                                                            .put("name", "文件." + FilenameUtils.getExtension(path))
                                                            .put("contentKey", contentKey)
                                                            .build())
                                                    .build())
                                            .build()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(this.mAppResponseInterceptor)
                    .subscribe(result -> {
                        // On success the dialog closes and the list is refetched, so the new entry
                        // appears.
                        finalNewUpload.put("key", result);
                        dialog.dismiss();
                        this.fetch();
                    }, new BaseExceptionHandler(this, e -> dialog.dismiss()));
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    private class UploadRecyclerViewAdapter extends RecyclerView.Adapter<UploadRecyclerViewHolder> {
        @SuppressLint({
                "InflateParams"
        })
        @NonNull
        @Override
        public UploadRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach false lets the row use the parent's layout params
            // without being added twice.
            return new UploadRecyclerViewHolder(
                    UploadListActivity.this.getLayoutInflater()
                            .inflate(R.layout.layout_futask__upload, parent, false));
        }

        @SuppressLint({
                "SetTextI18n",
                "CheckResult"
        })
        @Override
        public void onBindViewHolder(@NonNull UploadRecyclerViewHolder holder, int position) {
            JsonObject upload = UploadListActivity.this.mUploads.get(position).getAsJsonObject();

            holder.mTvName.setText(upload.get("name").getAsString());
            // Preview is always offered. Delete is offered only while the item is not stopped.
            List<String> operations = new ArrayList<>();
            operations.add(UploadListActivity.this.getString(R.string.txt__preview));
            if (!UploadListActivity.this.getIntent().getBooleanExtra(EXTRA__STOPPED, false)) {
                operations.add(UploadListActivity.this.getString(R.string.txt__delete));
            }
            holder.mLayoutContent.setOnClickListener(v -> new MaterialDialog.Builder(UploadListActivity.this)
                    .title(R.string.txt__operation)
                    .items(operations)
                    .itemsCallback((dialog, itemView, index, text) -> {
                        if (UploadListActivity.this.getString(R.string.txt__preview).contentEquals(text)) {
                            String mimeType = MimeType.getMimeType(upload.get("name").getAsString());
                            // The content key is appended as an already-encoded path, and the name
                            // is added as the "attname" query. With key "abc" and name "a.pdf"
                            // this gives base/abc?attname=a.pdf.
                            Uri uri = Uri.parse(UploadListActivity.this.mStorageDownloadBaseUrl)
                                    .buildUpon()
                                    .appendEncodedPath(upload.get("contentKey").getAsString())
                                    .appendQueryParameter("attname", upload.get("name").getAsString())
                                    .build();
                            // The viewer is picked from the MIME type of the stored name: images,
                            // then video, then the listed document types. Anything else only shows
                            // a toast.
                            if (mimeType.startsWith("image/")) {
                                new ImageViewer.Builder<>(UploadListActivity.this,
                                        ImmutableList.of(uri))
                                        .setStartPosition(0)
                                        .show();
                            } else if (mimeType.startsWith("video/")) {
                                TbsVideo.openVideo(UploadListActivity.this, uri.toString());
                            } else if (mimeType.contentEquals("application/msword") ||
                                    mimeType.contentEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                                    mimeType.contentEquals("application/vnd.ms-excel") ||
                                    mimeType.contentEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
                                    mimeType.contentEquals("application/vnd.ms-powerpoint") ||
                                    mimeType.contentEquals("application/vnd.openxmlformats-officedocument.presentationml.presentation") ||
                                    mimeType.contentEquals("application/pdf") ||
                                    mimeType.contentEquals("text/plain")) {
                                // Office documents are opened read-only in WPS
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // These extras ask the viewer to open read-only and to clear its
                                // buffer and trace.
                                bundle.putString("OpenMode", "ReadOnly");
                                bundle.putBoolean("ClearBuffer", true);
                                bundle.putBoolean("ClearTrace", true);
                                // NEW_TASK makes the document viewer start in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("cn.wps.moffice_eng",
                                        "cn.wps.moffice.documentmanager.PreStartActivity2");
                                intent.setData(uri);
                                intent.putExtras(bundle);

                                try {
                                    UploadListActivity.this.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    new MaterialDialog.Builder(UploadListActivity.this)
                                            .title(R.string.txt__alert)
                                            .content(String.format(Locale.CHINESE,
                                                    UploadListActivity.this.getString(R.string.msg__app_not_installed),
                                                    UploadListActivity.this.getString(R.string.txt__wps)))
                                            .positiveText(UploadListActivity.this.getString(R.string.txt__goto_install))
                                            .onPositive((dialog1, which) -> {
                                                try {
                                                    UploadListActivity.this.startActivity(
                                                            new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse("market://details?id=cn.wps.moffice_eng")));
                                                } catch (ActivityNotFoundException e1) {
                                                    Toast.makeText(UploadListActivity.this, R.string.msg__install_unsupported,
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                Toast.makeText(UploadListActivity.this, R.string.msg__preview_unsupported,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else if (UploadListActivity.this.getString(R.string.txt__delete).contentEquals(text)) {
                            // Without a session the delete is dropped without any message.
                            String accessToken = UploadListActivity.this.mSessionManager.getAccessToken();
                            if (accessToken == null) {
                                return;
                            }
                            // The copy keeps mUploads unchanged. The row at the bound position is
                            // removed, the remaining entries are submitted as they were fetched,
                            // and a fetch then refreshes the screen.
                            List<JsonObject> newUploads = new ArrayList<>(UploadListActivity.this.mUploads);
                            newUploads.remove(position);
                            UploadListActivity.this.mFutaskService.upload(accessToken,
                                    UploadListActivity.this.mSessionManager.getCurrentSchoolId(),
                                    UploadListActivity.this.getIntent().getLongExtra(EXTRA__ID, 0),
                                    ImmutableMap
                                            .<String, Object>builder()
                                            .put("uploads", newUploads)
                                            .build())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .concatMap(UploadListActivity.this.mAppResponseInterceptor)
                                    .subscribe(result -> UploadListActivity.this.fetch(),
                                            new BaseExceptionHandler(UploadListActivity.this));
                        }
                    })
                    .show());
        }

        @Override
        public int getItemCount() {
            // Zero before the first fetch, so the list starts empty.
            return UploadListActivity.this.mUploads.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity. Its fields are filled by its binding
     * class.
     */
    static class UploadRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_content)
        View mLayoutContent;
        @BindView(R.id.tv_name)
        TextView mTvName;

        private UploadRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTvName.setSelected(true);
        }
    }
}
