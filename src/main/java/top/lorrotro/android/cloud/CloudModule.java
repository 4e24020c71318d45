/*
 * Reads the server base URL from the application's manifest meta-data and builds one Retrofit
 * client from it in the constructor. It then exposes Dagger provider methods that turn that client
 * into implementations of each REST service interface. Every service provider reads the shared
 * mRetrofit field, so the constructor must finish before any of them runs. All providers are
 * @Singleton except the KpiCheckService one. The AppResponseInterceptor provider is the only one
 * that does not use Retrofit; it takes the application object from the graph instead.
 */
package top.lorrotro.android.cloud;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.cloud.service.ClassCourseService;
import top.lorrotro.android.cloud.service.ClassService;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.ContactsService;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.cloud.service.HeadTeacherService;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.cloud.service.RepairCategoryService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.cloud.service.RepairScheduleService;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.cloud.service.StudentService;
import top.lorrotro.android.cloud.service.TermGradeService;
import top.lorrotro.android.cloud.service.UserSchoolDetailService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.cloud.service.UserTodoCountService;
import top.lorrotro.android.cloud.service.facade.ClassTeachInfoService;
import top.lorrotro.android.cloud.service.facade.StudentStudiedInfoService;
import top.lorrotro.android.cloud.service.facade.TeacherTeachInfoService;
import top.lorrotro.android.cloud.service.facade.WorkbenchService;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.cloud.service.gxkpi.KpiBookService;
import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;

/**
 * Dagger cannot create this module by itself because its only constructor takes the application,
 * so the component must be handed an instance. The factory classes below call into that instance.
 */
@dagger.Module
public class CloudModule {
    /**
     * Single Retrofit client shared by all service providers. It is assigned only in the
     * constructor, and if construction throws the module never exists, so no provider can read it
     * unset.
     */
    private Retrofit mRetrofit;

    /**
     * Loads configuration through PackageManager for the app's own package, so a missing or bad
     * value fails while the object graph is being set up rather than at the first network call.
     */
    public CloudModule(LorrotroApp app) {
        PackageManager pm = app.getPackageManager();
        String packageName = app.getPackageName();
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in; without the flag the
            // Bundle is null. If the CLOUD__BASE_URL key is absent, getString returns null and the
            // substring call throws NullPointerException.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // The stored meta-data value carries a one-character prefix before the URL
            String baseUrl = bundle.getString("CLOUD__BASE_URL").substring(1);
            // RxJava2CallAdapterFactory lets service methods return RxJava 2 types such as
            // Observable or Single, and GsonConverterFactory maps JSON bodies to and from model
            // objects. Retrofit's baseUrl rejects a URL whose path does not end in a slash.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception; wrapping it keeps the constructor free
            // of a throws clause while still aborting module creation.
            throw new RuntimeException(e);
        }
    }

    @Provides
    @Singleton
    AppResponseInterceptor provideAppResponseInterceptor(LorrotroApp app) {
        return new AppResponseInterceptor(app);
    }

    @Provides
    @Singleton
    AuthService provideAuthService() {
        return mRetrofit.create(AuthService.class);
    }

    @Provides
    @Singleton
    UserService provideUserService() {
        return mRetrofit.create(UserService.class);
    }

    @Provides
    @Singleton
    FileStorageService provideFileStorageService() {
        return mRetrofit.create(FileStorageService.class);
    }

    @Provides
    @Singleton
    UserTodoCountService provideUserTodoCountService() {
        return mRetrofit.create(UserTodoCountService.class);
    }

    @Provides
    @Singleton
    SchoolService provideSchoolService() {
        return mRetrofit.create(SchoolService.class);
    }

    @Provides
    @Singleton
    UserSchoolDetailService provideUserSchoolDetailService() {
        return mRetrofit.create(UserSchoolDetailService.class);
    }

    @Provides
    @Singleton
    TermGradeService provideTermGradeService() {
        return mRetrofit.create(TermGradeService.class);
    }

    @Provides
    @Singleton
    ClassService provideClassService() {
        return mRetrofit.create(ClassService.class);
    }

    @Provides
    @Singleton
    SchoolStaffApplicationService provideSchoolStaffApplicationService() {
        return mRetrofit.create(SchoolStaffApplicationService.class);
    }

    @Provides
    @Singleton
    ClassStudentApplicationService provideClassStudentApplicationService() {
        return mRetrofit.create(ClassStudentApplicationService.class);
    }

    @Provides
    @Singleton
    GuardianService provideGuardianService() {
        return mRetrofit.create(GuardianService.class);
    }

    @Provides
    @Singleton
    WorkbenchService provideWorkbenchService() {
        return mRetrofit.create(WorkbenchService.class);
    }

    @Provides
    @Singleton
    GroupService provideGroupService() {
        return mRetrofit.create(GroupService.class);
    }

    @Provides
    @Singleton
    NoticeService provideNoticeService() {
        return mRetrofit.create(NoticeService.class);
    }

    @Provides
    @Singleton
    ContactsService provideContactsService() {
        return mRetrofit.create(ContactsService.class);
    }

    @Provides
    @Singleton
    TeacherTeachInfoService provideTeacherTeachInfoService() {
        return mRetrofit.create(TeacherTeachInfoService.class);
    }

    @Provides
    @Singleton
    StudentStudiedInfoService provideStudentStudiedInfoService() {
        return mRetrofit.create(StudentStudiedInfoService.class);
    }

    @Provides
    @Singleton
    ClassTeachInfoService provideClassTeachInfoService() {
        return mRetrofit.create(ClassTeachInfoService.class);
    }

    @Provides
    @Singleton
    SchoolCourseService provideSchoolCourseService() {
        return mRetrofit.create(SchoolCourseService.class);
    }

    @Provides
    @Singleton
    HeadTeacherService provideHeadTeacherService() {
        return mRetrofit.create(HeadTeacherService.class);
    }

    @Provides
    @Singleton
    ClassCourseService provideClassCourseService() {
        return mRetrofit.create(ClassCourseService.class);
    }

    @Provides
    @Singleton
    SalarySheetService provideSalarySheetService() {
        return mRetrofit.create(SalarySheetService.class);
    }

    @Provides
    @Singleton
    RepairCategoryService provideRepairCategoryService() {
        return mRetrofit.create(RepairCategoryService.class);
    }

    @Provides
    @Singleton
    RepairScheduleService provideRepairScheduleService() {
        return mRetrofit.create(RepairScheduleService.class);
    }

    @Provides
    @Singleton
    RepairOrderService provideRepairOrderService() {
        return mRetrofit.create(RepairOrderService.class);
    }

    @Provides
    @Singleton
    KpiBookService provideKpiBookService() {
        return mRetrofit.create(KpiBookService.class);
    }

    @Provides
    @Singleton
    KpiAnswerService provideKpiAnswerService() {
        return mRetrofit.create(KpiAnswerService.class);
    }

    @Provides
    KpiCheckService provideKpiCheckService() {
        return mRetrofit.create(KpiCheckService.class);
    }

    @Provides
    @Singleton
    StudentService provideStudentService() {
        return mRetrofit.create(StudentService.class);
    }

    @Provides
    @Singleton
    FutaskService provideFutaskService() {
        return mRetrofit.create(FutaskService.class);
    }

}
