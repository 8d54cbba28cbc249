/*
 * Lets a StorageReference be passed to Glide as a load source. Glide calls registerComponents
 * while setting itself up, and the FirebaseImageLoader factory appended there turns each reference
 * into an InputStream for Glide's usual decoders. applyOptions leaves Glide's defaults unchanged.
 */
package studio.mellatra.mratm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Lets Glide load a StorageReference, such as a bank logo. Registered in the manifest.
 */
public class StorageGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        // append adds this loader after any loaders already registered for these types instead of
        // replacing them.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
