/*
 * Fills FileUploaderFragment's four injected fields from providers. injectMembers fetches one
 * value from each provider, in the order session manager, response interceptor, storage service,
 * upload manager, and assigns each through a static setter. create is a factory that only calls
 * the constructor. The setters write the package-private fields directly, which is why this class
 * shares the fragment's package.
 */
package top.lorrotro.android.fragment;

import com.qiniu.android.storage.UploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.session.SessionManager;

public final class FileUploaderFragment_MembersInjector implements MembersInjector<FileUploaderFragment>
{
    /**
     * One provider per injected field; get is called again on every injectMembers call, so whether
     * instances repeat depends on the provider.
     */
    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

    private final Provider<FileStorageService> mFileStorageServiceProvider;

    private final Provider<UploadManager> mUploadManagerProvider;

    /**
     * Keeps the providers without calling them; values are fetched only at injection.
     */
    public FileUploaderFragment_MembersInjector(
            Provider<SessionManager> sessionManagerProvider,
            Provider<AppResponseInterceptor> appResponseInterceptorProvider,
            Provider<FileStorageService> fileStorageServiceProvider,
            Provider<UploadManager> uploadManagerProvider
    )
    {
        mSessionManagerProvider = sessionManagerProvider;
        mAppResponseInterceptorProvider = appResponseInterceptorProvider;
        mFileStorageServiceProvider = fileStorageServiceProvider;
        mUploadManagerProvider = uploadManagerProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<FileUploaderFragment> create(
            Provider<SessionManager> sessionManagerProvider,
            Provider<AppResponseInterceptor> appResponseInterceptorProvider,
            Provider<FileStorageService> fileStorageServiceProvider,
            Provider<UploadManager> uploadManagerProvider
    )
    {
        return new FileUploaderFragment_MembersInjector(
                sessionManagerProvider,
                appResponseInterceptorProvider,
                fileStorageServiceProvider,
                uploadManagerProvider
        );
    }

    /**
     * A provider that returns null leaves that field null; nothing here checks for it.
     */
    @Override
    public void injectMembers(FileUploaderFragment instance)
    {
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
        injectMFileStorageService(instance, mFileStorageServiceProvider.get());
        injectMUploadManager(instance, mUploadManagerProvider.get());
    }

    /**
     * Each setter overwrites its field unconditionally, null included.
     */
    public static void injectMSessionManager(FileUploaderFragment instance, SessionManager mSessionManager)
    {
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMAppResponseInterceptor(
            FileUploaderFragment instance,
            AppResponseInterceptor mAppResponseInterceptor
    )
    {
        instance.mAppResponseInterceptor = mAppResponseInterceptor;
    }

    public static void injectMFileStorageService(FileUploaderFragment instance, FileStorageService mFileStorageService)
    {
        instance.mFileStorageService = mFileStorageService;
    }

    public static void injectMUploadManager(FileUploaderFragment instance, UploadManager mUploadManager)
    {
        instance.mUploadManager = mUploadManager;
    }
}
