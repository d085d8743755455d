/*
 * Sets up Picasso's content provider before super.onCreate() runs, so Picasso is ready for any use
 * during the application's own start-up.
 */
package com.cyvelix.gostivk;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric takes this in place of VkApplication. Android creates the manifest's content
 * providers before the application starts; Robolectric does not, so this creates Picasso's.
 */
public class TestVkApplication extends VkApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
