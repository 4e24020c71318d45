/*
 * Dagger module that builds a singleton upload manager whose zone is fixed to the single upload
 * host read from the app's manifest meta-data.
 */
package top.lorrotro.android.storage;

import android.content.pm.PackageManager;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import top.lorrotro.android.app.LorrotroApp;

@Module
public class StorageModule {

    private final String mUploadHost;

    /**
     * The upload host ("host:port") is the manifest meta-data STORAGE_UPLOAD__HOST, after its
     * one-character prefix, as CloudModule reads CLOUD__BASE_URL.
     */
    public StorageModule(LorrotroApp app) {
        try {
            // If the key is absent, getString returns null and substring throws
            // NullPointerException. A missing package surfaces as an unchecked RuntimeException.
            mUploadHost = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("STORAGE_UPLOAD__HOST").substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    @Singleton
    UploadManager provideUploadManager() {
        // Uploads go in 512 KiB chunks once the put threshold of 1 MiB is crossed, and FixedZone
        // sends every upload to the one configured host.
        Configuration storageConfig = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(30)
                .zone(new FixedZone(new String[]{mUploadHost}))
                .build();
        return new UploadManager(storageConfig);
    }
}
