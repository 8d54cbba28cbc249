// Stands in for FirebaseUI's FirebaseImageLoader, written for this project; not the real library.
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/** Lets Glide load a StorageReference: the object's bytes become the image stream. */
public class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {
    private static final long MAX_BYTES = 10 * 1024 * 1024;

    /** Register with {@code registry.append(StorageReference.class, InputStream.class, ...)}. */
    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(StorageReference reference, int width, int height,
                                               Options options) {
        return new LoadData<>(new ObjectKey(reference), new Fetcher(reference));
    }

    @Override
    public boolean handles(StorageReference reference) {
        return true;
    }

    /** Runs on Glide's background thread, so it can wait for the download. */
    private static class Fetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;

        Fetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                // This stub downloads the whole object into memory and fails once it exceeds 10
                // MiB. FirebaseUI's loader streams the download instead.
                byte[] bytes = Tasks.await(reference.getBytes(MAX_BYTES));
                callback.onDataReady(new ByteArrayInputStream(bytes));
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                callback.onLoadFailed(cause instanceof Exception ? (Exception) cause : e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        /**
         * Empty here, so a cancelled load still waits for the whole download. FirebaseUI's fetcher
         * cancels its running stream task.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
