package top.lorrotro.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class StorageModule {

    @Provides
    @Singleton
    UploadManager provideUploadManager() {
        // Uploads use 512 KiB chunks. Files over 1 MiB (1024 * 1024 bytes) use chunked upload,
        // while smaller ones go in one request. The connection timeout is 30 seconds.
        Configuration storageConfig = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(30)
                .zone(FixedZone.zone2)
                .build();
        return new UploadManager(storageConfig);
    }
}
