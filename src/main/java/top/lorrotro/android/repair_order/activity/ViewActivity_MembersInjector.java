/*
 * Fills the three injected service fields of ViewActivity from providers given at construction.
 * injectMembers asks each provider for a value every time it runs and assigns the three fields in
 * a fixed order. The static inject methods perform single assignments on a given instance.
 * ViewActivity reads these fields as soon as onCreate has injected, so injection has to happen
 * before refreshStatefulUI runs.
 */
package top.lorrotro.android.repair_order.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;

public final class ViewActivity_MembersInjector implements MembersInjector<ViewActivity> {
    /**
     * Kept as providers rather than values, so each injection asks for a fresh get().
     */
    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

    private final Provider<RepairOrderService> mRepairOrderServiceProvider;

    public ViewActivity_MembersInjector(
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
            Provider<RepairOrderService> mRepairOrderServiceProvider) {
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
        this.mRepairOrderServiceProvider = mRepairOrderServiceProvider;
    }

    /**
     * Same as calling the constructor directly, with the three providers in the same order.
     */
    public static MembersInjector<ViewActivity> create(
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
            Provider<RepairOrderService> mRepairOrderServiceProvider) {
        return new ViewActivity_MembersInjector(
                mSessionManagerProvider, mAppResponseInterceptorProvider, mRepairOrderServiceProvider);
    }

    @Override
    public void injectMembers(ViewActivity instance) {
        // The session manager is assigned first, then the interceptor, then the service. Each
        // get() happens only when this method is called.
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
        injectMRepairOrderService(instance, mRepairOrderServiceProvider.get());
    }

    public static void injectMSessionManager(
            ViewActivity instance, SessionManager mSessionManager) {
        // Writes the package-visible field directly, so it only works for classes in the same
        // package as ViewActivity.
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMAppResponseInterceptor(
            ViewActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
        instance.mAppResponseInterceptor = mAppResponseInterceptor;
    }

    public static void injectMRepairOrderService(
            ViewActivity instance, RepairOrderService mRepairOrderService) {
        instance.mRepairOrderService = mRepairOrderService;
    }
}
