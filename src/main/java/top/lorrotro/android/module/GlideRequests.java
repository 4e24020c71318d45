/*
 * Extends Glide's RequestManager so that every builder it hands out is typed as GlideRequest
 * rather than the base builder, which keeps GlideRequest's methods available when chaining. as()
 * is the single place that constructs a GlideRequest. The as*, load and download overrides call
 * super and cast the result, which works because the base class obtains its builders through as().
 * setRequestOptions makes sure the manager's stored options are always GlideOptions.
 */
package top.lorrotro.android.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests
    extends RequestManager {
    /**
     * All four arguments are passed unchanged to RequestManager.
     */
    public GlideRequests(
        @NonNull
            Glide glide,
        @NonNull
            Lifecycle lifecycle,
        @NonNull
            RequestManagerTreeNode treeNode,
        @NonNull
            Context context) {
        super(
            glide,
            lifecycle,
            treeNode,
            context
        );
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
        @NonNull
            Class<ResourceType> resourceClass) {
        // Every typed builder is created here with this manager as owner, and the casts in the
        // other overrides depend on that.
        return new GlideRequest<>(
            glide,
            this,
            resourceClass,
            context
        );
    }


    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(
        @NonNull
            RequestOptions requestOptions) {
        // The cast only narrows the return type, because super returns this same manager; it keeps
        // chained calls typed as GlideRequests.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(
        @NonNull
            RequestOptions requestOptions) {
        // Same as above: super replaces the defaults and returns this manager, which is narrowed
        // for chaining.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // super builds this via as(Bitmap.class), so the object really is a GlideRequest and the
        // cast holds.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // GIF requests also come through as(), so the cast matches.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Every load overload below starts from this drawable builder, so they all return
        // GlideRequest<Drawable>.
        return (GlideRequest<Drawable>) super.asDrawable();
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            String string) {
        // A null string is accepted and passed straight to the base load.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @RawRes
        @DrawableRes
        @Nullable
            Integer resourceId) {
        // The resource id may name a raw or drawable resource.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            URL url) {
        // Kept as an override of a deprecated base overload so that it also returns the typed
        // builder.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
        @Nullable
            Object model) {
        // Catch-all overload for model types without their own load method.
        return (GlideRequest<Drawable>) super.load(model);
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // The download variants build file requests through as(File.class), so the file-typed cast
        // matches.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(
        @Nullable
            Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(
        @NonNull
            RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given. Plain RequestOptions are
        // copied onto a fresh GlideOptions via apply, so the stored type is GlideOptions either
        // way.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
