package io.weltenia.provider.application

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide's annotation processor generates GlideApp, GlideRequests, GlideOptions and GlideRequest in
 * this package from this module.
 */
@GlideModule
class WelteNiaGlideModule : AppGlideModule()
