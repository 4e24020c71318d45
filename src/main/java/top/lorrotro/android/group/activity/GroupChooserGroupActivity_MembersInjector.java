/*
 * Sets the three injected fields of the group chooser activity from providers. injectMembers takes
 * one value from each provider per call and writes them in a fixed order: session manager,
 * response interceptor, group service. The static inject methods write the package-private fields
 * directly, so they work without a providers instance.
 */
package top.lorrotro.android.group.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.session.SessionManager;

public final class GroupChooserGroupActivity_MembersInjector implements MembersInjector<GroupChooserGroupActivity> {
    private final Provider<SessionManager> mSessionManagerProvider;
    private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;
    private final Provider<GroupService> mGroupServiceProvider;

    public GroupChooserGroupActivity_MembersInjector(Provider<SessionManager> mSessionManagerProvider, Provider<AppResponseInterceptor> mAppResponseInterceptorProvider, Provider<GroupService> mGroupServiceProvider) {
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
        this.mGroupServiceProvider = mGroupServiceProvider;
    }

    /**
     * Factory with the same argument order as the constructor; it only stores the providers and
     * fetches nothing yet.
     */
    public static MembersInjector<GroupChooserGroupActivity> create(Provider<SessionManager> mSessionManagerProvider, Provider<AppResponseInterceptor> mAppResponseInterceptorProvider, Provider<GroupService> mGroupServiceProvider) {
        return new GroupChooserGroupActivity_MembersInjector(mSessionManagerProvider, mAppResponseInterceptorProvider, mGroupServiceProvider);
    }

    @Override
    public void injectMembers(GroupChooserGroupActivity instance) {

        // Each get may return a new or a shared object, depending on how the provider was bound.
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
        injectMGroupService(instance, mGroupServiceProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so a null argument leaves the field null.
     */
    public static void injectMSessionManager(GroupChooserGroupActivity instance, SessionManager sessionManager) {
        instance.mSessionManager = sessionManager;
    }

    public static void injectMAppResponseInterceptor(GroupChooserGroupActivity instance, AppResponseInterceptor appResponseInterceptor) {
        instance.mAppResponseInterceptor = appResponseInterceptor;
    }

    public static void injectMGroupService(GroupChooserGroupActivity instance, GroupService groupService) {
        instance.mGroupService = groupService;
    }
}
