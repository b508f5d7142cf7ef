package com.ixnetor.smyc;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's compiler generate GlideApp and GlideOptions, which hand out the GlideRequests of this package.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
