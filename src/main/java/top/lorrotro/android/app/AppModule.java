package top.lorrotro.android.app;

import com.securepreferences.SecurePreferences;

import dagger.Provides;

import javax.inject.Singleton;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.cloud.service.UserTodoCountService;
import top.lorrotro.android.cloud.service.facade.WorkbenchService;
import top.lorrotro.android.session.SessionManager;

/**
 * Dagger module for the app itself: the app, its encrypted preferences and the session built on
 * them.
 */
@dagger.Module
public class AppModule {
    private LorrotroApp mApp;

    public AppModule(LorrotroApp app) {
        mApp = app;
    }

    @Provides
    @Singleton
    LorrotroApp provideApp() {
        return mApp;
    }

    /**
     * The library generates its key on first use and keeps it in the same preferences file.
     */
    @Provides
    @Singleton
    SecurePreferences provideAppPreferences() {
        return new SecurePreferences(mApp);
    }

    @Provides
    @Singleton
    SessionManager provideSessionManager(SecurePreferences appPreferences,
                                         AppResponseInterceptor appResponseInterceptor,
                                         UserService userService,
                                         UserTodoCountService userTodoCountService,
                                         SchoolService schoolService,
                                         WorkbenchService workbenchService) {
        return new SessionManager(mApp, appPreferences, appResponseInterceptor, userService,
                userTodoCountService, schoolService, workbenchService);
    }
}
