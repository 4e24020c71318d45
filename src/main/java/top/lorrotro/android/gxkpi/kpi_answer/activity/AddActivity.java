/*
 * Builds an answer form at run time from a JSON array of field descriptions passed in the
 * launching intent, then checks and submits what the user entered. newIntent packs the item id,
 * name and description, and onCreate restores the pending class-field id before calling
 * initStatelessUI. That method adds a label and an input for each described field and records each
 * input in mPropViews under the field's id. The add button walks the same description again, reads
 * each input back from mPropViews and sends the description and values through KpiAnswerService.
 * onActivityResult writes a chosen class name into the field named by mChosenClassPropId, so that
 * id must be set before the chooser starts.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.fragment.FileUploaderFragment;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class AddActivity extends BaseActivity {

    @Inject
    SessionManager mSessionManager;
    @Inject
    KpiAnswerService mKpiAnswerService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;

    @BindView(R.id.layout_form)
    LinearLayout mLayoutForm;

    @BindView(R.id.btn_add)
    LorrotroButton mBtnAdd;

    /**
     * Id of the class field whose chooser is open; with several class fields, this is what lets
     * the chooser's result land in the one that was tapped.
     */
    private String mChosenClassPropId;
    private static final String STATE__CHOSEN_CLASS_PROP_ID = "chosenClassPropId";
    private static final String EXTRA__ITEM_ID = "ITEM_ID";
    private static final String EXTRA__ITEM_NAME = "ITEM_NAME";
    private static final String EXTRA__ITEM_FORM_DESC = "ITEM_FORM_DESC";

    /**
     * itemFormDesc must be a JSON array string of objects with "id", "name", "type" and an
     * optional boolean "required"; initStatelessUI parses it, and Gson's getAsJsonArray throws if
     * it is not an array.
     */
    public static Intent newIntent(Context context, long itemId, String itemName, String itemFormDesc) {
        return new Intent(context, AddActivity.class)
                .putExtra(EXTRA__ITEM_ID, itemId)
                .putExtra(EXTRA__ITEM_NAME, itemName)
                .putExtra(EXTRA__ITEM_FORM_DESC, itemFormDesc);
    }

    /**
     * Maps a field id to its input: a MaterialEditText for text and class fields, a
     * FileUploaderFragment for image and file fields. The submit handler casts by field type, so
     * entries and types must agree; a repeated id replaces the earlier entry.
     */
    private Map<String, Object> mPropViews = new HashMap<>();

    /**
     * Kept so onDestroy can dispose a submission still in flight and stop its callbacks from
     * touching a finished activity.
     */
    private Disposable mSubmitDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxkpi__kpi_answer__add);
        // Views must be bound before initStatelessUI adds children to mLayoutForm.
        ButterKnife.bind(this);
        // The click listeners set up below use the session manager and service, so injection must
        // come before any of them can run.
        LorrotroApp.getAppComponent().inject(this);
        // The chooser may return to a re-created screen, which needs the field it was opened for.
        if (savedInstanceState != null) {
            mChosenClassPropId = savedInstanceState.getString(STATE__CHOSEN_CLASS_PROP_ID);
        }
        initStatelessUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE__CHOSEN_CLASS_PROP_ID, mChosenClassPropId);
    }

    @Override
    protected void onDestroy() {
        // Stays null until the add button has passed validation and started a request.
        if (mSubmitDisposable != null) {
            mSubmitDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the whole form from the intent each time, including after re-creation; beyond
     * mChosenClassPropId, only what Android restores by view id or fragment container id carries
     * over.
     */
    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow finishes without submitting.
        mTbAppbar.setNavigationOnClickListener(__ -> finish());
        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__ITEM_NAME));


        JsonArray itemFormDescJsonArr = new JsonParser()
                .parse(getIntent().getStringExtra(EXTRA__ITEM_FORM_DESC)).getAsJsonArray();
        // Counts fields in array order and feeds the view ids; it grows even for unknown types, so
        // the field at position 3 always gets "8603", parsed as 8603.
        int i = 0;

        for (JsonElement element : itemFormDescJsonArr){
            final JsonObject propertyJsonObj = element.getAsJsonObject();

            TextView textView = new TextView(this);
            // The label is the field's name followed by a full-width colon.
            textView.setText(String.format(Locale.CHINESE, "%s：", propertyJsonObj.get("name").getAsString()));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutForm.addView(textView, textParams);

            // A type not listed here gets only its label, no input and no mPropViews entry; the
            // submit handler's default case skips it too.
            switch (propertyJsonObj.get("type").getAsString()) {
                case "text.single-line": {
                    MaterialEditText editText = new MaterialEditText(this);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Ids as for the file containers below, so a re-created screen gets the text
                    // back.
                    editText.setId(Integer.parseInt(String.format(Locale.ENGLISH, "86%02d", i)));
                    LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    editTextParams.topMargin = 10;
                    mLayoutForm.addView(editText, editTextParams);
                    mPropViews.put(propertyJsonObj.get("id").getAsString(), editText);
                    break;
                }
                case "text.multi-line": {
                    MaterialEditText editText = new MaterialEditText(this);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setId(Integer.parseInt(String.format(Locale.ENGLISH, "86%02d", i)));
                    LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    editTextParams.topMargin = 10;
                    mLayoutForm.addView(editText, editTextParams);
                    mPropViews.put(propertyJsonObj.get("id").getAsString(), editText);
                    break;
                }
                case "image": {
                    FileUploaderFragment file = FileUploaderFragment.newInstance(true, false);
                    FrameLayout layout = new FrameLayout(this);
                    layout.setId(Integer.parseInt(String.format(Locale.ENGLISH, "86%02d", i)));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 10;
                    // The container must be in the layout under its id before a fragment is added
                    // to that id.
                    mLayoutForm.addView(layout, layoutParams);
                    final FragmentManager fm = getSupportFragmentManager();
                    // A re-created screen already holds the restored fragment, with the files
                    // uploaded before; it is kept instead of adding a second one.
                    if (fm.findFragmentById(layout.getId()) != null) {
                        file = (FileUploaderFragment) fm.findFragmentById(layout.getId());
                    } else {
                        fm.beginTransaction()
                                .add(layout.getId(), file)
                                .commit();
                    }
                    // The map holds whichever fragment is live, restored or new, so submit reads
                    // the files it actually shows.
                    mPropViews.put(propertyJsonObj.get("id").getAsString(), file);
                    break;
                }
                case "file": {
                    FileUploaderFragment file = FileUploaderFragment.newInstance(true, true);
                    FrameLayout layout = new FrameLayout(this);
                    layout.setId(Integer.parseInt(String.format(Locale.ENGLISH, "86%02d", i)));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 10;
                    mLayoutForm.addView(layout, layoutParams);
                    final FragmentManager fm = getSupportFragmentManager();
                    if (fm.findFragmentById(layout.getId()) != null) {
                        file = (FileUploaderFragment) fm.findFragmentById(layout.getId());
                    } else {
                        fm.beginTransaction()
                                .add(layout.getId(), file)
                                .commit();
                    }
                    mPropViews.put(propertyJsonObj.get("id").getAsString(), file);
                    break;
                }
                case "class": {
                    MaterialEditText editText = new MaterialEditText(this);
                    // Not focusable, so a tap opens the chooser instead of a keyboard; the text is
                    // set only by onActivityResult.
                    editText.setFocusable(false);
                    editText.setId(Integer.parseInt(String.format(Locale.ENGLISH, "86%02d", i)));
                    editText.setHint(R.string.txt__choose_class);
                    editText.setOnClickListener(view -> {
                        // Recorded before the chooser starts because onActivityResult needs it to
                        // find this field, and it is saved across re-creation.
                        mChosenClassPropId = propertyJsonObj.get("id").getAsString();
                        // The request code 50001 is what onActivityResult matches to recognise
                        // this chooser's result.
                        startActivityForResult(ClassChooserTermGradeEntryActivity.newIntent(
                                this, mSessionManager.getCurrentSchoolId(), ClassChooserClassActivity.Mode.ALL
                        ), 50001);
                    });
                    LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    editTextParams.topMargin = 10;
                    mLayoutForm.addView(editText, editTextParams);
                    mPropViews.put(propertyJsonObj.get("id").getAsString(), editText);
                    break;
                }
            }

            i++;

        }

        // Collects values in description order and stops at the first required field that is
        // empty, showing a toast with its name; then nothing is sent and no dialog appears.
        mBtnAdd.setOnClickListener(__ -> {
            Map<String, Object> formContentValuesMap = new HashMap<>();
            for (JsonElement element : itemFormDescJsonArr) {
                final JsonObject propertyJsonObj = element.getAsJsonObject();
                final String propName = propertyJsonObj.get("name").getAsString();
                final String propId = propertyJsonObj.get("id").getAsString();
                switch (propertyJsonObj.get("type").getAsString()) {
                    case "text.single-line":
                    case "text.multi-line":
                    case "class": {
                        String val = ((MaterialEditText) mPropViews.get(propId)).getText().toString();
                        // "required" may be absent; absent or false lets an empty string through,
                        // and it is stored as the value.
                        if (propertyJsonObj.has("required") && propertyJsonObj.get("required").getAsBoolean() && TextUtils.isEmpty(val)) {
                            Toast.makeText(this,
                                    String.format(Locale.CHINESE, getString(R.string.msg__field_required), propName),
                                    Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        formContentValuesMap.put(propId, val);
                        break;
                    }
                    case "image":
                    case "file": {
                        FileUploaderFragment file = (FileUploaderFragment)mPropViews.get(propId);
                        // For file and image fields, required means at least one uploaded item.
                        if (propertyJsonObj.has("required") && propertyJsonObj.get("required").getAsBoolean() && file.getItems().isEmpty()) {
                            Toast.makeText(this,
                                    String.format(Locale.CHINESE, getString(R.string.msg__file_field_required), propName),
                                    Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        // Each uploaded item becomes a map of "contentKey" and "name", taken from
                        // its "key" and "name" entries by toString; an optional field with no
                        // uploads stores an empty list.
                        formContentValuesMap.put(propId, Stream.of(
                                file.getItems())
                                .map(item -> ImmutableMap.builder()
                                        .put("contentKey", item.get("key").toString())
                                        .put("name", item.get("name").toString())
                                        .build())
                                .toList());
                        break;
                    }
                    default:
                }
            }

            /* 执行提交 */
            String accessToken = mSessionManager.getAccessToken();
            // With no access token the handler just returns, after validation, without a dialog or
            // any message.
            if (accessToken == null) return;
            // The dialog cannot be cancelled, so the form stays blocked until the success or error
            // path dismisses it.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .title(R.string.txt__submitting)
                    .content(R.string.txt__loading)
                    .progress(true, 0)
                    .show();
            // The body holds itemId, which is 0 if the extra is missing, and formContent, a JSON
            // string of the description parsed again from the intent plus the values keyed by
            // field id. The call runs on the io scheduler, results come back on the main thread,
            // and each response passes through mAppResponseInterceptor before reaching the
            // subscriber.
            mSubmitDisposable = mKpiAnswerService.answer(accessToken, mSessionManager.getCurrentSchoolId(),
                    ImmutableMap.builder()
                            .put("itemId", getIntent().getLongExtra(EXTRA__ITEM_ID, 0))
                            .put("formContent", new Gson().toJson(ImmutableMap.builder()
                                    .put("desc", new JsonParser().parse(getIntent().getStringExtra(EXTRA__ITEM_FORM_DESC)))
                                    .put("values", formContentValuesMap)
                                    .build()))
                            .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(
                            response -> {
                                // The success message fills the msg__success pattern with the
                                // txt__submit text.
                                Toast.makeText(
                                        this,
                                        String.format(getString(R.string.msg__success), getString(R.string.txt__submit)),
                                        Toast.LENGTH_LONG)
                                        .show();
                                dialog.dismiss();
                                // Finishing only here means a failed submission leaves the form
                                // filled in for another try.
                                finish();
                            },
                            new BaseExceptionHandler(
                                    this,
                                    throwable -> dialog.dismiss()
                            )
                    );
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the class chooser's request code is handled; any other result is ignored.
        switch (requestCode) {
            case 50001: {
                // A cancelled chooser leaves the field's current text unchanged.
                if (resultCode != Activity.RESULT_OK) break;
                // The "class" extra is a JSON object string, and only its "name" is shown; that
                // text is what submit later sends for a class field.
                JsonObject selectedClassJsonObj = new Gson().fromJson(data.getStringExtra("class"), JsonObject.class);
                ((MaterialEditText)mPropViews.get(mChosenClassPropId)).setText(selectedClassJsonObj.get("name").getAsString());
            }
        }
    }
}
