/*
 * Subclasses AppGlideModule without overriding anything, so Glide's defaults apply.
 */
package top.lorrotro.android.module;

import com.bumptech.glide.module.AppGlideModule;

public class LorrotroAppGlideModule
    extends AppGlideModule {
}
