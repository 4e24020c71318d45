/*
 * Lets the user pick an image or video, compresses it, uploads it with a server-issued token and
 * lists the uploaded files for preview or removal. onCreateView binds views, injects services,
 * reads the download base URL and wires the add button to a type menu that opens a single-file
 * picker. The picker result reaches onActivityResult, which uploads off the main thread; once a
 * stored key comes back, it appends a map describing the file to mItems. ItemRecyclerViewAdapter
 * renders mItems, the chosen type and the list survive re-creation through saved state, and
 * getItems exposes the list.
 */
package top.lorrotro.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.MimeType;

/**
 * Arguments fix which types can be added; runtime state is the list of uploaded entries plus the
 * type that is waiting for a picker result.
 */
public class FileUploaderFragment extends BaseFragment
{
    /**
     * Argument key for whether the add menu offers images; newInstance writes it and onCreate
     * reads it.
     */
    private static final String ARG_IMAGE_ENABLED = "imageEnabled";

    private static final String ARG_VIDEO_ENABLED = "videoEnabled";

    /**
     * Saved-state keys, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SELECTED_FILE_TYPE = "selectedFileType";

    private static final String STATE_ITEMS = "items";

    /**
     * Assigned by ButterKnife.bind in onCreateView, so these are null before the view is created.
     */
    @BindView(R.id.rv_file)
    RecyclerView mRvFile;

    @BindView(R.id.tv_add)
    TextView mTvAdd;

    /**
     * Decide which entries the add menu shows; both stay false when the fragment has no arguments.
     */
    private boolean mImageEnabled;

    private boolean mVideoEnabled;

    /**
     * One map per uploaded file, with keys 'type', 'mimeType', 'name', 'path' and 'key'. An entry
     * is added only after its upload returns a key, and the adapter reads this list directly.
     */
    private List<Map<String, Object>> mItems = new ArrayList<>();

    /**
     * Either 'IMAGE' or 'VIDEO'. It is set when a menu entry is chosen and read when the picker
     * result arrives, and it stays null until then.
     */
    private String mSelectedFileType = null;

    /**
     * Base of document download links; it is taken from the app's manifest meta-data in
     * onCreateView and used by document preview.
     */
    private String mStorageDownloadBaseUrl;

    /**
     * Created in onCreateView and kept so that the upload callback and delete can refresh the
     * list.
     */
    private ItemRecyclerViewAdapter mRvItemAdapter;

    /**
     * The injected fields stay null until onCreateView calls the app component's inject.
     */
    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    FileStorageService mFileStorageService;

    @Inject
    UploadManager mUploadManager;

    /**
     * Stores the two flags as arguments so they survive re-creation; with both false, the add menu
     * is empty.
     */
    public static FileUploaderFragment newInstance(boolean imageEnabled, boolean videoEnabled)
    {
        FileUploaderFragment fragment = new FileUploaderFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IMAGE_ENABLED, imageEnabled);
        args.putBoolean(ARG_VIDEO_ENABLED, videoEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, both flags keep their default of false.
        if (getArguments() != null)
        {
            mImageEnabled = getArguments().getBoolean(ARG_IMAGE_ENABLED);
            mVideoEnabled = getArguments().getBoolean(ARG_VIDEO_ENABLED);
        }
        // The picker may return to a re-created fragment, which needs the type it was opened for
        // and the items uploaded before.
        if (savedInstanceState != null)
        {
            mSelectedFileType = savedInstanceState.getString(STATE_SELECTED_FILE_TYPE);
            //noinspection unchecked
            mItems = (List<Map<String, Object>>) savedInstanceState.getSerializable(STATE_ITEMS);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SELECTED_FILE_TYPE, mSelectedFileType);
        // ArrayList is Serializable while the List type is not, so a shallow copy is stored; the
        // maps themselves are not copied.
        outState.putSerializable(STATE_ITEMS, new ArrayList<>(mItems));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_file_uploader, container, false);
        ButterKnife.bind(this, view);
        // Injection runs here, after view binding; the services are used only from
        // onActivityResult, which runs after the view exists.
        LorrotroApp.getAppComponent().inject(this);

        try
        {
            // Reads the manifest meta-data of this app's own package; the checked
            // NameNotFoundException is rethrown unchecked.
            ApplicationInfo ai = (
                    (Activity) getContext()
            ).getApplication().getPackageManager().getApplicationInfo(
                    ((Activity) getContext()).getApplication().getPackageName(),
                    PackageManager.GET_META_DATA
            );
            // substring(1) drops the first character of the meta-data value before it becomes the
            // base URL.
            mStorageDownloadBaseUrl = ai.metaData.getString("STORAGE_DOWNLOAD__BASE_URL").substring(1);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException(e);
        }

        // Vertical scrolling of this list is switched off, so the list does not scroll on its own.
        mRvFile.setLayoutManager(new LinearLayoutManager(getContext())
                                 {
                                     @Override
                                     public boolean canScrollVertically()
                                     {
                                         return false;
                                     }
                                 }
        );
        mRvItemAdapter = new ItemRecyclerViewAdapter();
        mRvFile.setAdapter(mRvItemAdapter);
        // Adds a 1-pixel bottom offset to every row, which leaves a thin gap between files.
        mRvFile.addItemDecoration(new RecyclerView.ItemDecoration()
                                  {
                                      @Override
                                      public void getItemOffsets(
                                              Rect outRect,
                                              View view,
                                              RecyclerView parent,
                                              RecyclerView.State state
                                      )
                                      {
                                          super.getItemOffsets(outRect, view, parent, state);
                                          outRect.bottom = 1;
                                      }
                                  }
        );

        // The menu lists only the enabled types: images only gives one entry, video only gives
        // one, and both give two. The callback compares the picked text with the same strings to
        // choose the picker.
        mTvAdd.setOnClickListener(
                v ->
                {
                    List<String> items = new ArrayList<>();
                    if (mImageEnabled) items.add(getString(R.string.txt__image));
                    if (mVideoEnabled) items.add(getString(R.string.txt__video));

                    new MaterialDialog.Builder(getContext())
                            .title(R.string.txt__please_select)
                            .items(items)
                            .itemsCallback(
                                    (dialog, itemView, position, text) ->
                                    {
                                        // Matching by the displayed text means the string
                                        // resources decide the branch, not the row position.
                                        if (getString(R.string.txt__image).contentEquals(text))
                                        {

                                            // Recorded before the picker opens because the result
                                            // arrives later, in onActivityResult.
                                            mSelectedFileType = "IMAGE";
                                            // At most one file, in image mode with the camera
                                            // allowed; videos, documents and the folder view are
                                            // off.
                                            new FilePickerBuilder()
                                                    .setMaxCount(1)
                                                    .setActivityTheme(R.style.LibAppTheme)
                                                    .enableImagePicker(true)
                                                    .enableCameraSupport(true)
                                                    .enableVideoPicker(false)
                                                    .enableDocSupport(false)
                                                    .showFolderView(false)
                                                    .pickPhoto(this);
                                        }
                                        else if (getString(R.string.txt__video).contentEquals(text))
                                        {
                                            // The same picker in video mode; pickPhoto is the
                                            // entry point for both types.
                                            mSelectedFileType = "VIDEO";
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
                                    }
                            )
                            .show();
                }
        );

        return view;
    }

    /**
     * The subscription's Disposable is not kept, hence the suppressed check.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Stays null for other request codes, cancelled picks or missing data, and in those cases
        // nothing happens.
        Map<String, Object> item = null;

        // 233 is the request code used by the file picker
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null)
        {
            // With a max count of 1, the first path is the picked file.
            List<String> filePathList = data.getStringArrayListExtra("SELECTED_PHOTOS");

            // Both branches build the same map and differ only in 'type'. For example, a picked
            // /sd/a.jpg gives type IMAGE, name a.jpg, path /sd/a.jpg and the MIME type that
            // MimeType derives from the name.
            if (mSelectedFileType.contentEquals("IMAGE"))
            {
                String path = filePathList.get(0);
                String name = FilenameUtils.getName(path);
                item = new HashMap<>();
                item.put("type", mSelectedFileType);
                item.put("mimeType", MimeType.getMimeType(name));
                item.put("name", name);
                item.put("path", path);
            }
            else if (mSelectedFileType.contentEquals("VIDEO"))
            {
                String path = filePathList.get(0);
                String name = FilenameUtils.getName(path);
                item = new HashMap<>();
                item.put("type", mSelectedFileType);
                item.put("mimeType", MimeType.getMimeType(name));
                item.put("name", name);
                item.put("path", path);
            }
        }

        if (item != null)
        {
            // Read into locals because the lambdas below need effectively final values.
            String path = item.get("path").toString();
            String mimeType = item.get("mimeType").toString();

            // A modal, non-cancelable progress dialog; it closes on success, on a server error or
            // without a session.
            final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .cancelable(false)
                    .title(R.string.txt__uploading)
                    .content(R.string.txt__loading)
                    .progress(true, 0)
                    .show();

            // Without an access token, the dialog closes and nothing is uploaded or reported.
            final String accessToken = mSessionManager.getAccessToken();
            if (accessToken == null)
            {
                dialog.dismiss();
                return;
            }

            // item is reassigned above, so it is not effectively final; this copy lets the success
            // lambda add it.
            final Map<String, Object> pickedItem = item;

            // The token request runs on the io scheduler, and its response goes through
            // mAppResponseInterceptor on the main thread. Compression and upload then run on io,
            // and the outcome is handled back on the main thread.
            mFileStorageService.applyAttachmentUploadToken(accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .observeOn(Schedulers.io())
                    .concatMap(
                            response -> Observable.<String>create(
                                    e ->
                                    {
                                        // The original file is used unless compression replaces
                                        // it: images go through Compressor and videos through
                                        // SiliCompressor into the external cache directory; other
                                        // MIME types upload unchanged.
                                        File file = new File(path);

                                        // The entry's 'path' still names the original file, so
                                        // thumbnails and local previews show the uncompressed
                                        // version.
                                        if (mimeType.startsWith("image/"))
                                            file = new Compressor(getContext()).compressToFile(file);
                                        else if (mimeType.startsWith("video/"))
                                        {
                                            String compressedVideoPath = SiliCompressor.with(getContext())
                                                    .compressVideo(
                                                            path,
                                                            getContext().getExternalCacheDir().getPath(),
                                                            0,
                                                            480,
                                                            1024 * 1000
                                                    );
                                            file = new File(compressedVideoPath);
                                        }

                                        // No key is passed, so the stored name is read back from
                                        // the result's 'key'; the token comes from the
                                        // interceptor's output under 'uploadToken'.
                                        mUploadManager.put(
                                                file,
                                                null,
                                                response.get("uploadToken").getAsString(),
                                                (key, info, result) ->
                                                {
                                                    // The upload callback becomes one stream event: the
                                                    // key on success, otherwise an error with info.error
                                                    // as its message.
                                                    if (info.isOK())
                                                    {
                                                        String remoteFilename;
                                                        try
                                                        {
                                                            // A result without a string 'key' becomes a stream
                                                            // error instead of an uncaught exception.
                                                            remoteFilename = result.getString("key");
                                                        }
                                                        catch (JSONException ex)
                                                        {
                                                            // The return stops onNext from also firing without a
                                                            // key.
                                                            e.onError(ex);
                                                            return;
                                                        }
                                                        e.onNext(remoteFilename);
                                                    }
                                                    else
                                                        e.onError(new RuntimeException(info.error));
                                                },
                                                null
                                        );
                                    }
                            )
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            key ->
                            {
                                // The key is stored before the entry joins mItems, so every listed
                                // entry has the 'key' that document preview builds its URL from.
                                pickedItem.put("key", key);
                                dialog.dismiss();
                                mItems.add(pickedItem);
                                // A full refresh redraws every row, including the new one at the
                                // end.
                                mRvItemAdapter.notifyDataSetChanged();
                            },
                            new BaseExceptionHandler(getContext(), throwable -> dialog.dismiss())
                    );
        }
    }

    /**
     * Returns the live list, not a copy; the host reads the uploaded entries, with their keys,
     * from it.
     */
    public List<Map<String, Object>> getItems()
    {
        return mItems;
    }

    /**
     * Row views for one file, bound by ButterKnife when the holder is built.
     */
    static class ItemRecyclerViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_filename)
        TextView mTvFilename;

        private ItemRecyclerViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so it can read mItems, the context and the fragment's string resources directly.
     * Every change to mItems made here is followed by a full notifyDataSetChanged.
     */
    private class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewHolder>
    {
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public ItemRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new ItemRecyclerViewHolder(
                    getLayoutInflater().inflate(R.layout.layout_common__file_uploader__item, parent, false)
            );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ItemRecyclerViewHolder holder, int position)
        {
            final Map<String, Object> item = mItems.get(position);

            // 'path' is the local file picked on this device, not the uploaded copy.
            String path = item.get("path").toString();
            final String mimeType = item.get("mimeType").toString();
            final String name = item.get("name").toString();

            // Images load through Glide from the local path, and videos show a micro thumbnail
            // made from their frames. Other types get a null bitmap so a recycled row shows no
            // earlier icon.
            if (mimeType.startsWith("image/"))
                Glide.with(getContext()).load(new File(path)).into(holder.mIvIcon);
            else if (mimeType.startsWith("video/"))
            {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                try
                {
                    retriever.release();
                }
                catch (IOException ignored)
                {
                    // Nothing more can be freed.
                }
                // MICRO_KIND is the smallest thumbnail size.
                holder.mIvIcon.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND));
            }
            else
                holder.mIvIcon.setImageBitmap(null);

            // The row's click listener is replaced on every bind, so it acts on the entry bound
            // last.
            holder.mTvFilename.setText(name);
            holder.itemView.setOnClickListener(
                    v ->
                    {
                        // Preview and delete entries; the callback matches the picked text against
                        // these strings.
                        String[] operations = new String[2];
                        operations[0] = getString(R.string.txt__preview);
                        operations[1] = getString(R.string.txt__delete);

                        new MaterialDialog.Builder(getContext())
                                .title(R.string.txt__operation)
                                .items(operations)
                                .itemsCallback(
                                        (dialog, itemView, which, text) ->
                                        {
                                            if (getString(R.string.txt__preview).contentEquals(text))
                                            {
                                                // Preview depends on the MIME type. Images open in a
                                                // full-screen viewer from the local file and videos
                                                // through TbsVideo. The listed office-document, PDF
                                                // and plain-text types open in an external viewer
                                                // app by download URL, and anything else shows a
                                                // toast.
                                                if (mimeType.startsWith("image/"))
                                                {
                                                    new ImageViewer.Builder<Uri>(
                                                            getContext(),
                                                            ImmutableList.of(Uri.fromFile(new File(path)))
                                                    )
                                                            .setStartPosition(0)
                                                            .show();
                                                }
                                                else if (mimeType.startsWith("video/"))
                                                {
                                                    // TbsVideo opens the local path directly, so no
                                                    // download URL is needed.
                                                    TbsVideo.openVideo(getContext(), path);
                                                }
                                                else if (mimeType.contentEquals("application/msword") ||
                                                        mimeType.contentEquals(
                                                                "application/vnd.openxmlformats-officedocument" +
                                                                        ".wordprocessingml.document"
                                                        ) ||
                                                        mimeType.contentEquals("application/vnd.ms-excel") ||
                                                        mimeType.contentEquals(
                                                                "application/vnd.openxmlformats-officedocument" +
                                                                        ".spreadsheetml.sheet"
                                                        ) ||
                                                        mimeType.contentEquals("application/vnd.ms-powerpoint") ||
                                                        mimeType.contentEquals(
                                                                "application/vnd.openxmlformats-officedocument" +
                                                                        ".presentationml.presentation"
                                                        ) ||
                                                        mimeType.contentEquals("application/pdf") ||
                                                        mimeType.contentEquals("text/plain"))
                                                {
                                                    // Fixed package and activity of the external viewer;
                                                    // the package name also builds the app-store link
                                                    // below.
                                                    final String PACKAGE_NAME = "cn.wps.moffice_eng";
                                                    final String CLASS_NAME =
                                                            "cn.wps.moffice.documentmanager.PreStartActivity2";

                                                    // The intent names that activity explicitly, and its
                                                    // extras are handed over with 'OpenMode' set to
                                                    // 'ReadOnly'.
                                                    Intent viewIntent = new Intent();
                                                    Bundle extras = new Bundle();
                                                    extras.putString("OpenMode", "ReadOnly");
                                                    extras.putBoolean("ClearBuffer", true);
                                                    extras.putBoolean("ClearTrace", true);
                                                    // NEW_TASK lets the viewer activity start in a task
                                                    // of its own.
                                                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    viewIntent.setAction(Intent.ACTION_VIEW);
                                                    viewIntent.setClassName(PACKAGE_NAME, CLASS_NAME);
                                                    // Builds the base, then the key appended as already
                                                    // encoded, then attname set to the file name with
                                                    // encoding. For example, key abc and name 'a b.pdf'
                                                    // give base/abc?attname=a%20b.pdf.
                                                    viewIntent.setData(
                                                            Uri
                                                                    .parse(mStorageDownloadBaseUrl)
                                                                    .buildUpon()
                                                                    .appendEncodedPath(item.get("key").toString())
                                                                    .appendQueryParameter(
                                                                            "attname",
                                                                            item.get("name").toString()
                                                                    )
                                                                    .build()
                                                    );
                                                    viewIntent.putExtras(extras);
                                                    try
                                                    {
                                                        startActivity(viewIntent);
                                                    }
                                                    catch (ActivityNotFoundException e)
                                                    {
                                                        // When the viewer is missing, a dialog offers its
                                                        // app-store page; if no store app handles that link
                                                        // either, a toast says installing is unsupported.
                                                        new MaterialDialog.Builder(getContext())
                                                                .title(R.string.txt__alert)
                                                                .content(String.format(
                                                                        Locale.CHINESE,
                                                                        getString(R.string.msg__app_not_installed),
                                                                        getString(R.string.txt__wps)
                                                                ))
                                                                .positiveText(getString(R.string.txt__goto_install))
                                                                .onPositive(
                                                                        (d, w) ->
                                                                        {
                                                                            try
                                                                            {
                                                                                Intent intent = new Intent(
                                                                                        Intent.ACTION_VIEW,
                                                                                        Uri.parse("market://details?id=" + PACKAGE_NAME)
                                                                                );
                                                                                startActivity(intent);
                                                                            }
                                                                            catch (ActivityNotFoundException e1)
                                                                            {
                                                                                Toast.makeText(
                                                                                        getContext(),
                                                                                        R.string.msg__install_unsupported,
                                                                                        Toast.LENGTH_LONG
                                                                                ).show();
                                                                            }
                                                                        }
                                                                )
                                                                .show();
                                                    }
                                                }
                                                else
                                                {
                                                    // Other types, for example a zip archive, only get a
                                                    // toast saying that preview is unsupported.
                                                    Toast.makeText(
                                                            getContext(),
                                                            R.string.msg__preview_unsupported,
                                                            Toast.LENGTH_LONG
                                                    ).show();
                                                }
                                            }
                                            else if (getString(R.string.txt__delete).contentEquals(text))
                                            {
                                                // remove(Object) drops the first entry that is equal
                                                // by content, which is this one unless an earlier
                                                // entry holds the same values.
                                                mItems.remove(item);
                                                // Rows are redrawn in full, as after an upload.
                                                mRvItemAdapter.notifyDataSetChanged();
                                            }
                                        }
                                )
                                .show();
                    }
            );
        }

        @Override
        public int getItemCount()
        {
            // The row count is the number of uploaded entries.
            return mItems.size();
        }
    }
}
