/*
 * Holds the logged-in user's session: the access token, cached user info, the user's school list,
 * the current school id and per-school workbench basic info. The token and current school id
 * persist in SecurePreferences, and every other value is cached only in memory. Each network
 * method first calls getAccessToken and fails with UnauthorizedException when it returns null
 * (refreshMyTodoCount just returns). Requests run on the io scheduler and pass through
 * AppResponseInterceptor on the main thread. refreshMySchools hands its result to switchSchool so
 * the stored school id stays in the new list, and the clear methods drop caches so the next call
 * fetches again.
 */
package top.lorrotro.android.session;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LongSparseArray;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.securepreferences.SecurePreferences;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.cloud.service.UserTodoCountService;
import top.lorrotro.android.cloud.service.facade.WorkbenchService;
import top.lorrotro.android.event.ActionEnum;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.exception.UnauthorizedException;

/**
 * 已有登录用户的会话管理
 */
public class SessionManager {

    /**
     * Keys of the map emitted by getUserInfo.
     */
    public static final String USER_INFO_PROP__BASIC_INFO = "basicInfo";
    public static final String USER_INFO_PROP__DETAIL_INFO = "detailInfo";
    public static final String USER_INFO_PROP__SELFIE = "selfie";

    /**
     * Every preference key shares the "session." prefix, so both stored values sit in one
     * namespace.
     */
    private static final String PREFS_KEY_PREFIX = "session.";
    private static final String PREFS_KEY__ACCESS_TOKEN = PREFS_KEY_PREFIX + "accessKey";
    private static final String PREFS_KEY__CURRENT_SCHOOL_ID = PREFS_KEY_PREFIX + "currentSchoolId";

    private LorrotroApp mApp;
    private SecurePreferences mAppPreferences;
    private AppResponseInterceptor mAppResponseInterceptor;
    private UserService mUserService;
    private UserTodoCountService mUserTodoCountService;
    private SchoolService mSchoolService;
    private WorkbenchService mWorkbenchService;

    private String mAccessToken;

    /**
     * Set only by the zip function in getUserInfo; null means the next getUserInfo call fetches
     * both requests again.
     */
    private Map<String, Object> mUserInfo;

    /**
     * Null until refreshMySchools fetches; while set, refreshMySchools emits it without a request.
     */
    private JsonArray mMySchools;

    /**
     * Loaded lazily from preferences by getCurrentSchoolId; null means no school is selected.
     */
    private Long mCurrentSchoolId;
    /**
     * Filled by switchSchool only when loadWorkbenchBasicInfo is true; clearMySchools replaces it
     * with an empty array.
     */
    private LongSparseArray<JsonObject> mWorkbenchBasicInfoBySchoolId = new LongSparseArray<>();

    public SessionManager(LorrotroApp app,
                          SecurePreferences appPreferences,
                          AppResponseInterceptor appResponseInterceptor,
                          UserService userService, UserTodoCountService userTodoCountService,
                          SchoolService schoolService,
                          WorkbenchService workbenchService) {
        mApp = app;
        mAppPreferences = appPreferences;
        mAppResponseInterceptor = appResponseInterceptor;
        mUserService = userService;
        mUserTodoCountService = userTodoCountService;
        mSchoolService = schoolService;
        mWorkbenchService = workbenchService;
    }

    /**
     * Reads memory first, then preferences. Every call that ends with no token posts
     * SESSION__UNAUTHORIZED, so callers only need to check for null.
     */
    public String getAccessToken() {
        if (mAccessToken != null) {
            return mAccessToken;
        }

        if (mAppPreferences.contains(PREFS_KEY__ACCESS_TOKEN)) {
            mAccessToken = mAppPreferences.getString(PREFS_KEY__ACCESS_TOKEN, null);
        }

        if (mAccessToken == null) {
            EventBus.getDefault().post(new Event(ActionEnum.SESSION__UNAUTHORIZED, null));
        }

        return mAccessToken;
    }

    /**
     * commit() writes synchronously, so the token is stored before this method returns.
     */
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        mAppPreferences.edit().putString(PREFS_KEY__ACCESS_TOKEN, accessToken).commit();
    }

    @SuppressWarnings("unchecked")
    public Observable<Map<String, Object>> getUserInfo() {
        String accessToken = getAccessToken();
        if (accessToken == null) {
            return Observable.error(new UnauthorizedException());
        }

        // Emits the cached map, or zips the basic and detail requests. zip waits until both have
        // emitted, and an error from either fails the whole result, leaving the cache unset. The
        // final observeOn makes the cached path deliver on the main thread as well.
        return (
                mUserInfo != null ? Observable.just(mUserInfo) : Observable.zip(
                        mUserService.getMyBasicInfo(accessToken)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor)
                                .map(v -> {
                                    // Wrapping the info under "info" gives both zip inputs the
                                    // same map shape.
                                    return ImmutableMap.<String, Object>builder()
                                            .put("info", v.get("info").getAsJsonObject())
                                            .build();
                                }),
                        mUserService.getMyDetailInfo(accessToken)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor)
                                .observeOn(Schedulers.io())
                                .concatMap(v -> {
                                    // This runs on the io scheduler because of the preceding
                                    // observeOn, which the synchronous Picasso get() calls need.
                                    JsonObject info = v.get("info").getAsJsonObject();
                                    // Without a selfieUrl, or when it cannot be loaded (get()
                                    // throws instead of using the error drawable), the anonymous
                                    // drawable is loaded instead. The selfie entry therefore always
                                    // has a value, which ImmutableMap requires because it rejects
                                    // nulls.
                                    Bitmap selfie;
                                    try {
                                        selfie = info.has("selfieUrl") ?
                                                Picasso.get().load(Uri.parse(info.get("selfieUrl").getAsString()))
                                                        .placeholder(R.drawable.pic_selfie__anonymous)
                                                        .error(R.drawable.pic_selfie__anonymous)
                                                        .get() :
                                                Picasso.get().load(R.drawable.pic_selfie__anonymous)
                                                        .get();
                                    } catch (IOException e) {
                                        // If this fallback load also throws IOException, the
                                        // exception leaves the lambda and the stream ends with an
                                        // error.
                                        selfie = Picasso.get().load(R.drawable.pic_selfie__anonymous)
                                                .get();
                                    }
                                    return Observable.just(ImmutableMap.<String, Object>builder()
                                            .put("info", info)
                                            .put("selfie", selfie)
                                            .build());
                                }),
                        (Map<String, Object> basicInfo, Map<String, Object> detailInfo) -> {
                            // Caches the combined map as a side effect before emitting it.
                            mUserInfo = ImmutableMap.<String, Object>builder()
                                    .put(USER_INFO_PROP__BASIC_INFO, basicInfo.get("info"))
                                    .put(USER_INFO_PROP__DETAIL_INFO, detailInfo.get("info"))
                                    .put(USER_INFO_PROP__SELFIE, detailInfo.get("selfie"))
                                    .build();
                            return mUserInfo;
                        })
        )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forces the next getUserInfo call to fetch again.
     */
    public void clearUserInfo() {
        mUserInfo = null;
    }

    @SuppressLint("CheckResult")
    public void refreshMyTodoCount() {
        String accessToken = getAccessToken();
        if (accessToken == null) {
            // 这里没必要做什么响应
            return;
        }

        mUserTodoCountService.getMyTodoCount(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {
                    EventBus.getDefault().post(new Event(ActionEnum.SESSION__USER_TODO_COUNT_REFRESHED,
                            response.get("todoCount").getAsJsonObject()));
                }, new BaseExceptionHandler(mApp));
    }

    /**
     * Returns the cached list if there is one, so it fetches only after clearMySchools. After a
     * fetch it reconciles the current school without loading workbench info. For example, with
     * current id 7, a list [3, 7] keeps 7, a list [3, 5] switches to 3, and an empty list clears
     * the stored id.
     */
    public Observable<JsonArray> refreshMySchools() {
        String accessToken = getAccessToken();
        if (accessToken == null) {
            return Observable.error(new UnauthorizedException());
        }

        return (
                mMySchools != null ? Observable.just(mMySchools)
                        .observeOn(AndroidSchedulers.mainThread()) :
                        mSchoolService.listMySchools(accessToken)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor)
                                .concatMap(response -> {
                                    // Assigned before switchSchool runs, so the .map(v ->
                                    // mMySchools) calls below emit the new list.
                                    mMySchools = response.get("schools").getAsJsonArray();

                                    Long nowCurrentSchoolId = getCurrentSchoolId();
                                    if (
                                            nowCurrentSchoolId != null
                                                    &&
                                                    // 如果当前学校在新列表中找到
                                                    // 则自动切换学校
                                                    Stream.of(mMySchools)
                                                            .anyMatch(s -> {
                                                                JsonObject school = s.getAsJsonObject();
                                                                // The boxed Long is compared with a long that is
                                                                // autoboxed, so equals compares values.
                                                                return nowCurrentSchoolId.equals(school.get("id").getAsLong());
                                                            })
                                                    ) {
                                        return switchSchool(nowCurrentSchoolId, false)
                                                .map(v -> mMySchools);
                                    }

                                    // A null id makes switchSchool remove the stored school.
                                    return switchSchool(
                                            // 如果新列表不为空，则执行自动切换
                                            mMySchools.size() != 0 ?
                                                    mMySchools.get(0).getAsJsonObject().get("id").getAsLong() :
                                                    null,
                                            false)
                                            .map(v -> mMySchools);
                                })
        );
    }

    /**
     * The 0L default is never used, because contains() is checked first.
     */
    public Long getCurrentSchoolId() {
        if (mCurrentSchoolId != null) {
            return mCurrentSchoolId;
        }

        if (mAppPreferences.contains(PREFS_KEY__CURRENT_SCHOOL_ID)) {
            mCurrentSchoolId = mAppPreferences.getLong(PREFS_KEY__CURRENT_SCHOOL_ID, 0L);
        } else {
            mCurrentSchoolId = null;
        }
        return mCurrentSchoolId;
    }

    /**
     * A null id clears the school at once and emits JsonNull. Otherwise the id is saved only in
     * the final map, so nothing changes until subscription, and a failed workbench fetch leaves
     * the previous school in place. It emits the workbench info, or JsonNull when
     * loadWorkbenchBasicInfo is false.
     */
    public Observable<JsonElement> switchSchool(Long schoolId, boolean loadWorkbenchBasicInfo) {
        String accessToken = getAccessToken();
        if (accessToken == null) {
            return Observable.error(new UnauthorizedException());
        }

        if (schoolId == null) {
            mCurrentSchoolId = schoolId;
            mAppPreferences.edit().remove(PREFS_KEY__CURRENT_SCHOOL_ID).commit();
            return Observable.<JsonElement>just(JsonNull.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return (
                loadWorkbenchBasicInfo ? (
                        mWorkbenchBasicInfoBySchoolId.get(schoolId) != null ?
                                Observable.just(mWorkbenchBasicInfoBySchoolId.get(schoolId))
                                        .observeOn(AndroidSchedulers.mainThread()) :
                                mWorkbenchService.getBasicInfo(accessToken, schoolId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .concatMap(mAppResponseInterceptor)
                                        .doOnNext(info -> {
                                            // Cached only after the interceptor has passed the
                                            // response through.
                                            mWorkbenchBasicInfoBySchoolId.put(schoolId, info);
                                        })
                ) : Observable.<JsonElement>just(JsonNull.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
        )
                .map(r -> {
                    mCurrentSchoolId = schoolId;
                    // Persisted synchronously, so getCurrentSchoolId returns the new id after a
                    // restart.
                    mAppPreferences.edit().putLong(PREFS_KEY__CURRENT_SCHOOL_ID, mCurrentSchoolId).commit();
                    return r;
                });
    }

    /**
     * Does not touch the current school id; the next refreshMySchools re-validates it against the
     * fetched list.
     */
    public void clearMySchools() {
        mMySchools = null;
        mWorkbenchBasicInfoBySchoolId = new LongSparseArray<>();
    }
}
