package com.bridevan.wallpaper.mainlib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.ViewIds;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LocalWebServices;

/** J8: post to the own wall (upload, short link, feed post) through the local server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void postToWallUploadsPictureAndPostsShortLink() throws Exception {
        LocalWebServices.install();
        com.facebook.bf.reset();
        AppConfig.instance = new ColorGameConfig();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "postcard.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1};
        Files.write(picture.toPath(), png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class)
                .putExtra("image_uri", Uri.fromFile(picture).toString()).putExtra("image_data", "a1b2c3");
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();

        activity.findViewById(ViewIds.facebook_login_button).performClick();
        await(() -> activity.user != null);
        activity.findViewById(ViewIds.postPhotoButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(AppStrings.completed_wall_upload), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getPreferences(activity).getBoolean("facebook_used_post", false));
        Bundle post = com.facebook.bf.posts.get(com.facebook.bf.posts.size() - 1);
        assertArrayEquals(png, read(post.getString("picture")));
        String landing = new String(read("http://is.gd/forward.php?format=simple&shorturl=" + post.getString("link")), "UTF-8");
        assertTrue(post.getString("link"), post.getString("link").startsWith("https://is.gd/bridevan_rnd_"));
        assertTrue(landing, landing.endsWith("?imglink=" + post.getString("picture") + "&imgdata=a1b2c3"));
    }
}
