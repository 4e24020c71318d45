/*
 * Fills the three injected fields of SendConfirmationActivity from providers. The factory method
 * and the constructor take the providers in the order session manager, response interceptor,
 * notice service. injectMembers pulls one instance from each provider on every call and assigns it
 * through the static per-field setters. Those setters can also be called directly to set a single
 * field.
 */
package top.lorrotro.android.notice.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class SendConfirmationActivity_MembersInjector implements MembersInjector<SendConfirmationActivity> {

    /**
     * The fields are declared in a different order from the constructor parameters. Assignment is
     * by name, so the order does not matter.
     */
    private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<NoticeService> mNoticeServiceProvider;

    public SendConfirmationActivity_MembersInjector(Provider<SessionManager> mSessionManagerProvider,
                                                    Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
                                                    Provider<NoticeService> mNoticeServiceProvider) {
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
        this.mNoticeServiceProvider = mNoticeServiceProvider;
    }

    public static MembersInjector<SendConfirmationActivity> create(Provider<SessionManager> mSessionManagerProvider,
                                                                   Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
                                                                   Provider<NoticeService> mNoticeServiceProvider) {
        return new SendConfirmationActivity_MembersInjector(mSessionManagerProvider,
                mAppResponseInterceptorProvider,
                mNoticeServiceProvider);
    }

    @Override
    public void injectMembers(SendConfirmationActivity instance) {
        // get runs at each injection, so whether instances are shared across activities depends on
        // each provider.
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
        injectMNoticeService(instance, mNoticeServiceProvider.get());
    }

    /**
     * These setters write package-private fields of the activity directly, which works only
     * because both classes are in the same package.
     */
    public static void injectMSessionManager(SendConfirmationActivity instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMAppResponseInterceptor(SendConfirmationActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
        instance.mAppResponseInterceptor = mAppResponseInterceptor;
    }

    public static void injectMNoticeService(SendConfirmationActivity instance, NoticeService mNoticeService) {
        instance.mNoticeService = mNoticeService;
    }
}
