package com.ixtalin.mall.utils.img;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own request options type; GlideRequests.setRequestOptions wraps plain options in it.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
}
