/*
 * Wraps Glide so a caller can start an image load in one call. A builder step turns a URL, File,
 * Uri or resource id into a Drawable or Bitmap request with automatic disk caching and the shared
 * placeholder and error drawables. An apply step then adds an optional transformation or
 * RequestOptions and a listener, and starts the load into an ImageView or a CustomTarget. The
 * placeholder and error drawables are fields of the shared instance, so values set by
 * initDefaultImages or assigned directly reach every later request, and each builder reads them
 * only when it builds. Fragment and Activity overloads bundle their flags into an
 * ImageRequestConfig, get a RequestManager from Glide.with and pass both on to the RequestManager
 * overloads.
 */
package com.ixtalin.utilslibrary.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixtalin.utilslibrary.image.transform.ImageRequestConfig;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;

/**
 * desc   :  图片加载工具类
 */
public class GlideImageLoader implements ImageLoader
{
    //加载中图片
    public Drawable placeholder = null;
    //加载失败图片
    public Drawable errorImage = null;

    /**
     * Lazily created shared instance; because it is public, outside code can also read or replace
     * it directly.
     */
    public static GlideImageLoader instance;

    /**
     * Returns the shared loader and creates it on first use. The outer null check skips locking
     * once the instance exists. The inner check under the class lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static GlideImageLoader getInstance()
    {
        if (instance == null)
        {
            synchronized (GlideImageLoader.class)
            {
                if (instance == null)
                {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Each bitmap overload builds a bitmap request that carries the shared placeholder and error
     * drawables, then lets applyBitmapOptions add whichever options it passes and start the load.
     * A null argument means that step is skipped.
     */
    public void loadBitmap(RequestManager requestManager, ImageView imageView, String url)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), imageView, null, null, null, null);
    }

    public void loadBitmap(RequestManager requestManager, ImageView imageView, String url, Transformation transformation)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), imageView, transformation, null, null, null);
    }

    /**
     * Here the int is the image to load, a resource id handed to bitmapRequest, not a placeholder.
     * The drawable shown while loading is still the shared placeholder field.
     */
    public void loadBitmap(RequestManager requestManager, ImageView view, int placeholder, Transformation transformation)
    {
        applyBitmapOptions(bitmapRequest(requestManager, placeholder), view, transformation, null, null, null);
    }

    public void loadBitmap(RequestManager requestManager, ImageView imageView, String url, Transformation transformation, RequestListener<Bitmap> listener)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), imageView, transformation, null, null, listener);
    }

    /**
     * With no ImageView the decoded bitmap is delivered to the given CustomTarget, and the
     * listener is attached before the load starts.
     */
    public void loadBitmap(RequestManager requestManager, String url, CustomTarget<Bitmap> target, RequestListener<Bitmap> listener)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), null, null, null, target, listener);
    }

    public void loadBitmap(RequestManager requestManager, String url, CustomTarget<Bitmap> target)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), null, null, null, target, null);
    }

    public void loadBitmap(RequestManager requestManager, ImageView imageView, String url, RequestOptions transform)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), imageView, null, transform, null, null);
    }

    /**
     * applyBitmapOptions checks the RequestOptions first, so this transformation takes effect only
     * when transform is null.
     */
    public void loadBitmap(RequestManager requestManager, ImageView imageView, String url, RequestOptions transform, Transformation transformation)
    {
        applyBitmapOptions(bitmapRequest(requestManager, url), imageView, transformation, transform, null, null);
    }

    /**
     * Drawable overloads mirror the bitmap ones but decode to a Drawable and pass through
     * applyDrawableOptions instead.
     */
    public void load(RequestManager requestManager, ImageView imageView, String url)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView, null, null, null, null);
    }

    public void load(RequestManager requestManager, ImageView imageView, File file)
    {
        applyDrawableOptions(drawableRequest(requestManager, file), imageView, null, null,
                null, null);
    }

    /**
     * Crops the loaded image to a circle with Glide's CircleCrop transformation.
     */
    public void loadCircle(RequestManager requestManager, ImageView imageView, String url)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView, new CircleCrop(),
                null, null, null);
    }

    /**
     * roundingRadius is in pixels, as RoundedCorners takes it; for example, 16 rounds every corner
     * with a 16 px radius.
     */
    public void loadRounded(RequestManager requestManager, ImageView imageView, String url, int roundingRadius)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView,
                new RoundedCorners(roundingRadius), null, null, null);
    }

    public void loadBitmap(Fragment fragment, ImageView imageView, String url, boolean autoSize,
                           boolean needRound, boolean needBaseWK, boolean noDis, int placeholder)
    {
        // The config is passed on as the transformation of a bitmap request, because the
        // int-resource overload further down only accepts it as a Transformation.
        // Glide.with(fragment) ties the load to the fragment's lifecycle.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(fragment, autoSize, needRound, needBaseWK,
                noDis, placeholder);
        loadBitmap(Glide.with(fragment), imageView, url, imageRequestConfig);
    }

    public void loadBitmap(Fragment fragment, ImageView imageView, String url, int placeholder)
    {
        // Shortcut that turns all four flags on and lets the caller choose only the placeholder.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(fragment, true, true, true, true,
                placeholder);
        loadBitmap(Glide.with(fragment), imageView, url, imageRequestConfig);
    }

    public void loadBitmap(Fragment fragment, ImageView imageView, String url)
    {
        // Shortcut with every flag off and 0 in the config's last slot.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(fragment, false, false, false, false,
                0);
        loadBitmap(Glide.with(fragment), imageView, url, imageRequestConfig);
    }


    public void loadBitmap(Activity activity, ImageView imageView, String url)
    {
        // Same as the fragment shortcut above, but the request manager and the config follow the
        // activity.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(activity, false, false, false, false,
                0);
        loadBitmap(Glide.with(activity), imageView, url, imageRequestConfig);
    }

    public void loadBitmap(Fragment fragment, ImageView imageView, int placeholder, boolean autoSize,
                           boolean needRound, boolean needBaseWK, boolean noDis, int conder)
    {
        // The resource id named placeholder is loaded as the image itself, and conder fills the
        // config's last slot, where the URL overloads pass their placeholder.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(fragment, autoSize, needRound, needBaseWK,
                noDis, conder);
        loadBitmap(Glide.with(fragment), imageView, placeholder, imageRequestConfig);
    }


    public void loadBitmap(Activity activity, ImageView imageView, String url, boolean autoSize,
                           boolean needRound, boolean needBaseWK,
                           boolean noDis, int placeholder)
    {
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(activity, autoSize, needRound, needBaseWK,
                noDis, placeholder);
        loadBitmap(Glide.with(activity), imageView, url, imageRequestConfig);
    }

    public void loadBitmap(Activity activity, ImageView imageView, String url, int placeholder)
    {
        // All four flags on, as in the matching fragment shortcut.
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(activity, true, true, true, true,
                placeholder);
        loadBitmap(Glide.with(activity), imageView, url, imageRequestConfig);
    }

    public void loadBitmap(Activity activity, ImageView imageView, int placeholder, boolean autoSize,
                           boolean needRound, boolean needBaseWK, boolean noDis, int conder)
    {
        ImageRequestConfig imageRequestConfig = new ImageRequestConfig(activity, autoSize, needRound, needBaseWK,
                noDis, conder);
        loadBitmap(Glide.with(activity), imageView, placeholder, imageRequestConfig);
    }

    public void load(RequestManager requestManager, ImageView imageView, String url, Transformation transformation)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView, transformation, null, null, null);
    }

    public void load(RequestManager requestManager, ImageView view, int resourceId, Transformation transformation)
    {
        applyDrawableOptions(drawableRequest(requestManager, resourceId), view, transformation, null, null, null);
    }

    public void load(RequestManager requestManager, ImageView view, int resourceId)
    {
        applyDrawableOptions(drawableRequest(requestManager, resourceId), view, null, null, null, null);
    }

    /**
     * applyDrawableOptions uses the RequestOptions only when no transformation is given. This
     * overload passes none, so on the ImageView path the options are always applied.
     */
    public void load(RequestManager requestManager, ImageView imageView, String url, RequestOptions transform)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView, null, transform, null, null);
    }

    public void load(RequestManager requestManager, ImageView view, Uri uri, RequestOptions transform)
    {
        applyDrawableOptions(drawableRequest(requestManager, uri), view, null, transform, null, null);
    }

    public void load(RequestManager requestManager, ImageView view, String url, RequestListener<Drawable> listener)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), view, null, null, null, listener);
    }

    public void load(RequestManager requestManager, ImageView imageView, String url, Transformation transformation, RequestListener<Drawable> listener)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), imageView, transformation, null, null, listener);
    }

    public void load(RequestManager requestManager, String url, Transformation transformation, CustomTarget<Drawable> target)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), null, transformation, null, target, null);
    }

    public void load(RequestManager requestManager, String url, Transformation transformation, CustomTarget<Drawable> target, RequestListener<Drawable> listener)
    {
        applyDrawableOptions(drawableRequest(requestManager, url), null, transformation, null, target, listener);
    }

    /**
     * Builds an unstarted Drawable request for a URL string. DiskCacheStrategy.AUTOMATIC lets
     * Glide decide what to keep on disk based on where the data comes from.
     */
    public RequestBuilder<Drawable> drawableRequest(RequestManager requestManager, String url)
    {

        // The four branches make sure placeholder gets only a non-null placeholder and error only a non-null
        // errorImage. With both null, only the disk cache strategy is set.
        if (placeholder != null && errorImage != null)
        {
            return requestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(errorImage);

        } else if (placeholder != null && errorImage == null)
        {
            return requestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder);

        } else if (placeholder == null && errorImage != null)
        {
            return requestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);

        } else
        {
            return requestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    /**
     * Same four-way choice as the URL version, loading an Android resource id instead.
     */
    public RequestBuilder<Drawable> drawableRequest(RequestManager requestManager, int resourceId)
    {
        if (placeholder != null && errorImage != null)
        {
            return requestManager.load(resourceId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(errorImage);

        } else if (placeholder != null && errorImage == null)
        {
            return requestManager.load(resourceId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder);

        } else if (placeholder == null && errorImage != null)
        {
            return requestManager.load(resourceId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);

        } else
        {
            return requestManager.load(resourceId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    /**
     * Same pattern for a Uri, used by the Uri overload of load.
     */
    public RequestBuilder<Drawable> drawableRequest(RequestManager requestManager, Uri uri)
    {
        if (placeholder != null && errorImage != null)
        {
            return requestManager.load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(errorImage);

        } else if (placeholder != null && errorImage == null)
        {
            return requestManager.load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder);

        } else if (placeholder == null && errorImage != null)
        {
            return requestManager.load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);

        } else
        {
            return requestManager.load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    /**
     * Same pattern for a local File, used by the File overload of load.
     */
    public RequestBuilder<Drawable> drawableRequest(RequestManager requestManager, File file)
    {
        if (placeholder != null && errorImage != null)
        {
            return requestManager.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(errorImage);

        } else if (placeholder != null && errorImage == null)
        {
            return requestManager.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder);

        } else if (placeholder == null && errorImage != null)
        {
            return requestManager.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);

        } else
        {
            return requestManager.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    /**
     * Bitmap counterpart of the URL drawableRequest. Transformations, listeners and targets
     * attached later receive decoded Bitmaps, not Drawables.
     */
    public RequestBuilder<Bitmap> bitmapRequest(RequestManager requestManager, String url)
    {
        if (placeholder != null && errorImage != null)
        {
            // Every bitmap builder starts from asBitmap() on the request manager before load. The same
            // four placeholder and error branches follow as in drawableRequest.
            return requestManager.asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(errorImage);

        } else if (placeholder != null && errorImage == null)
        {
            return requestManager.asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder);
        } else if (placeholder == null && errorImage != null)
        {
            return requestManager.asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);
        } else
        {
            return requestManager.asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    /**
     * The parameter is the resource id to load and shadows the placeholder field. That is why the
     * field is always read as this.placeholder here.
     */
    public RequestBuilder<Bitmap> bitmapRequest(RequestManager requestManager, int placeholder)
    {
        // Without the this prefix the checks would compare the int parameter with null, which does
        // not compile.
        if (this.placeholder != null && errorImage != null)
        {
            return requestManager.asBitmap()
                    .load(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(this.placeholder)
                    .error(errorImage);
        } else if (this.placeholder != null && errorImage == null)
        {
            return requestManager.asBitmap()
                    .load(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(this.placeholder);
        } else if (this.placeholder == null && errorImage != null)
        {
            return requestManager.asBitmap()
                    .load(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(errorImage);
        } else
        {
            return requestManager.asBitmap()
                    .load(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }


    /**
     * Applies all the given transformations in a single transform call, then the listener. It
     * starts the load only when an ImageView is given; with a null view the builder is left
     * unstarted.
     */
    private void applyBitmapTransforms(RequestBuilder<Bitmap> request,
                                       ImageView imageView,
                                       RequestListener<Bitmap> listener, Transformation<Bitmap>... transformations)
    {

        if (transformations != null)
        {
            request.transform(transformations);
        }
        if (listener != null)
        {
            request.listener(listener);
        }
        if (imageView != null)
        {
            request.into(imageView);
        }


    }

    /**
     * Options are added only on the ImageView path. The transformation is tried first, the
     * RequestOptions only when the transformation is null, then the listener, then into(view).
     * With no view the builder goes straight to the target, and with neither a view nor a target
     * the load is never started.
     */
    private void applyDrawableOptions(RequestBuilder<Drawable> request,
                                      ImageView view,
                                      Transformation transformation,
                                      RequestOptions transform,
                                      CustomTarget<Drawable> target, RequestListener<Drawable> listener)
    {
        if (view != null)
        {

            if (transformation != null)
            {
                request.transform(transformation);
            } else if (transform != null)
            {
                request.apply(transform);
            }

            if (listener != null)
            {
                request.listener(listener);
            }
            // into starts the load and, for an ImageView, replaces any earlier request Glide was
            // running for that same view.
            request.into(view);

        } else if (target != null)
        {
            request.into(target);

        }
    }

    /**
     * Unlike applyDrawableOptions, the RequestOptions is checked before the transformation, and
     * both are applied whichever destination is used. For example, passing both keeps only the
     * RequestOptions. The listener comes next, and the view takes priority over the target when
     * both are set.
     */
    private void applyBitmapOptions(RequestBuilder<Bitmap> request,
                                    ImageView view, Transformation transformation,
                                    RequestOptions transform, CustomTarget<Bitmap> target, RequestListener<Bitmap> listener)
    {
        if (transform != null)
        {
            request.apply(transform);
        } else if (transformation != null)
        {
            request.transform(transformation);
        }

        if (listener != null)
        {
            request.listener(listener);
        }

        if (view != null)
        {
            request.into(view);

        } else if (target != null)
        {
            request.into(target);

        }
    }

    /**
     * Returns the shared placeholder, which is null until initDefaultImages or a direct assignment
     * sets it.
     */
    public Drawable getPlaceholder()
    {
        return placeholder;
    }

    public Drawable getErrorImage()
    {
        return errorImage;
    }

    // 从应用图片目录读取占位图和错误图，任一文件名为空时清除两者
    @Override
    public void initDefaultImages(Context context, String placeHolderPath, String errorImagePath)
    {
        // A null name for either path clears both drawables. Non-null names with files that are
        // missing, empty or undecodable leave the previous drawables in place.
        if (placeHolderPath != null && errorImagePath != null)
        {
            // Both names are resolved against the same app directory, so a name that contains
            // subfolders points below that directory.
            File placeHolderFile = new File(AppDirectoryManager.getInstance().getDirectory
                    (context, "appConfig/Pictures"), placeHolderPath);
            File errorImageFile = new File(AppDirectoryManager.getInstance().getDirectory
                    (context, "appConfig/Pictures"), errorImagePath);
            // Both files must exist and be non-empty before anything is decoded, so one bad file
            // means neither image changes.
            if (placeHolderFile.exists()
                    && errorImageFile.exists()
                    && placeHolderFile.length() > 0
                    && errorImageFile.length() > 0)
            {
                // decodeFile returns null instead of throwing when the bytes are not a decodable
                // image, and the check below catches that case.
                Bitmap placeHoldBitmap = BitmapFactory.decodeFile(placeHolderFile.getAbsolutePath());
                Bitmap errorImageBitmap = BitmapFactory.decodeFile(errorImageFile.getAbsolutePath());
                BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), placeHoldBitmap);
                BitmapDrawable errorImage = new BitmapDrawable(context.getResources(), errorImageBitmap);
                // Both fields are replaced together or not at all. For example, a valid
                // placeholder file paired with a corrupt error file keeps the old pair.
                if (placeHoldBitmap != null && errorImageBitmap != null)
                {
                    this.placeholder = placeholder;
                    this.errorImage = errorImage;
                }
            }

        } else
        {
            placeholder = null;
            errorImage = null;
        }

    }
}
