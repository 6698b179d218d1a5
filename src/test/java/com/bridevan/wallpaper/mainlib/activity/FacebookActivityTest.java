/*
 * Drives FacebookActivity end to end under Robolectric with LocalWebServices installed; setting
 * the LocalWebServices.DOWN property to a host name makes that host fail. start writes a small
 * picture file, opens the activity with its URI and image data, and can log in. Each test then
 * presses a button and waits with await for the toast that ends the flow. Outcomes are read from
 * the entries of bf.posts, the preferences, the activity's FacebookPostState and the logged upload
 * failures. setUp clears the static state the tests depend on, and tearDown clears DOWN.
 */
package com.bridevan.wallpaper.mainlib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static de.norlerix.livewallpaper.colorgame.HostRun.await;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.facebook.bf;
import com.facebook.c.i;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.LocalWebServices;

/** Posts to the own wall and to friends through the local server replacement, and the flow's side branches. */
@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {
    /**
     * Picture content; uploaded copies are compared with it byte for byte.
     */
    private final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1};
    private FacebookActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalWebServices.install();
        bf.reset();
        FacebookActivity.shortUrlCache.clear();
        AppConfig.instance = new ColorGameConfig();
    }

    @After
    public void tearDown() {
        System.clearProperty(LocalWebServices.DOWN);
    }

    private static byte[] read(String url) throws Exception {
        // Reads a whole body; used to fetch the uploaded picture and to resolve short links.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String toast() {
        // Null until a toast has been shown in the current test, which the await conditions rely
        // on.
        return ShadowToast.getTextOfLatestToast();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void start(boolean login) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "postcard.png");
        Files.write(picture.toPath(), png);
        // image_uri names the picture to upload; image_data is expected back in the landing link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class)
                .putExtra("image_uri", Uri.fromFile(picture).toString()).putExtra("image_data", "a1b2c3");
        activity = Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();
        if (login) {
            view(ViewIds.facebook_login_button).performClick();
            // Login finishes asynchronously, so await polls for a user.
            await(() -> activity.user != null);
        }
    }

    /** Opens the friend picker, ticks the friends with the given indexes and presses Done. */
    private void pickFriends(int... friends) {
        view(ViewIds.pickFriendsButton).performClick();
        // Runs posted main-looper work so the picker replaces the main UI.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(ViewIds.main_ui_container).getVisibility());
        View picker = view(ViewIds.fragment_container);
        // Each checkbox is tagged with the value a() of its entry in i.FRIENDS.
        for (int f : friends) {
            ((CheckBox) picker.findViewWithTag(i.FRIENDS.get(f).a())).setChecked(true);
        }
        picker.findViewWithTag("done").performClick();
        // Lets the Done handling run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long uploadFailures() {
        // Counts log messages that start with the upload failure text.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("AnonUpload failed")).count();
    }

    @Test
    public void postToWallUploadsPictureAndPostsShortLink() throws Exception {
        start(true);
        view(ViewIds.postPhotoButton).performClick();
        await(() -> toast() != null);

        assertEquals(activity.getString(AppStrings.completed_wall_upload), toast());
        // A successful wall post records facebook_used_post in the preferences.
        assertTrue(AppUtils.getPreferences(activity).getBoolean("facebook_used_post", false));
        Bundle post = bf.posts.get(bf.posts.size() - 1);
        assertArrayEquals(png, read(post.getString("picture")));
        // Resolves the short link back to the long landing address.
        String landing = new String(read("http://is.gd/forward.php?format=simple&shorturl=" + post.getString("link")), "UTF-8");
        assertTrue(post.getString("link"), post.getString("link").startsWith("https://is.gd/bridevan_rnd_"));
        // The landing address carries the picture link and the image data from the intent.
        assertTrue(landing, landing.endsWith("?imglink=" + post.getString("picture") + "&imgdata=a1b2c3"));
    }

    /** The waiting feed post is retried once the cache callback has the link: the long one, its query encoded as one value. */
    @Test
    public void shortenerDownPostsLongLink() throws Exception {
        System.setProperty(LocalWebServices.DOWN, "is.gd");
        start(true);
        view(ViewIds.postPhotoButton).performClick();
        await(() -> toast() != null);

        assertEquals(activity.getString(AppStrings.completed_wall_upload), toast());
        Bundle post = bf.posts.get(0);
        // Expected: the landing address followed by the imglink and imgdata pair, encoded
        // together.
        assertEquals("http://www.wallpapers.example/transient1/blog/creek_landing.php?"
                + URLEncoder.encode("imglink=" + post.getString("picture") + "&imgdata=a1b2c3", "UTF-8"), post.getString("link"));
        // The post still goes to the user's own feed.
        assertEquals("me/feed", post.getString("path"));
    }

    @Test
    public void failedFeedPostFallsBackToFeedDialog() throws Exception {
        // Makes the feed post fail with this error.
        com.facebook.ao.postError = "(#200) not allowed";
        start(true);
        view(ViewIds.postPhotoButton).performClick();
        await(() -> toast() != null);

        assertEquals(activity.getString(AppStrings.completed_wall_upload), toast());
        assertEquals(1, bf.posts.size());
        Bundle post = bf.posts.get(0);
        // The one recorded post has neither the me/feed path nor a recipient, yet it still carries
        // a short link.
        assertNull(post.getString("path"));
        assertNull(post.getString("to"));
        assertTrue(post.getString("link"), post.getString("link").startsWith("https://is.gd/bridevan_rnd_"));
        // The button works again after the fallback.
        assertTrue(view(ViewIds.postPhotoButton).isEnabled());
    }

    @Test
    public void loginCancelledDuringPostEndsFlow() throws Exception {
        // Login will fail with this message; start(false) leaves the user logged out.
        bf.loginError = new com.facebook.ab("by user");
        start(false);
        view(ViewIds.postPhotoButton).performClick();
        // The button is disabled while the flow runs.
        assertFalse(view(ViewIds.postPhotoButton).isEnabled());
        await(() -> toast() != null);

        // The toast appends the login error's message to the cancelled text.
        assertEquals(activity.getString(AppStrings.cancelled_details) + " by user", toast());
        assertEquals(FacebookPostState.NONE, activity.getState());
        assertTrue(view(ViewIds.postPhotoButton).isEnabled());
        assertTrue(bf.posts.isEmpty());
    }

    /** Started without a picture to upload, a post ends at once and the buttons work again. */
    @Test
    public void postWithoutPictureEndsFlow() throws Exception {
        // No extras, so there is no picture to upload.
        activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        view(ViewIds.facebook_login_button).performClick();
        await(() -> activity.user != null);
        view(ViewIds.postPhotoButton).performClick();

        assertEquals(FacebookPostState.NONE, activity.getState());
        assertTrue(view(ViewIds.postPhotoButton).isEnabled());
        assertTrue(bf.posts.isEmpty());
    }

    /** An empty pick ends the flow; a pick of two gives one feed dialog post per friend, then the friends toast. */
    @Test
    public void postToPickedFriends() throws Exception {
        start(true);
        // Done with nothing ticked brings back the main UI and resets the state without posting.
        pickFriends();
        assertEquals(View.VISIBLE, view(ViewIds.main_ui_container).getVisibility());
        assertTrue(view(ViewIds.pickFriendsButton).isEnabled());
        assertEquals(FacebookPostState.NONE, activity.getState());

        pickFriends(0, 2);
        await(() -> toast() != null);

        assertEquals(activity.getString(AppStrings.completed_friends_wall_upload), toast());
        assertEquals(2, bf.posts.size());
        for (int k = 0; k < 2; k++) {
            Bundle post = bf.posts.get(k);
            // Posts follow pick order: k 0 goes to friend 0, and k 1 to friend 2.
            assertEquals(i.FRIENDS.get(2 * k).a(), post.getString("to"));
            assertArrayEquals(png, read(post.getString("picture")));
            assertTrue(post.getString("link"), post.getString("link").startsWith("https://is.gd/bridevan_rnd_"));
        }
        assertTrue(view(ViewIds.pickFriendsButton).isEnabled());
    }

    /**
     * A failed upload is only logged and nothing is posted. An upload return without a link (fed in
     * through the string callback, as the upload chain never gives one) retries, three uploads at
     * most; then the friend post goes ahead without a picture.
     */
    @Test
    public void failedUploadIsLoggedAndRetriesStopAtThree() throws Exception {
        // The upload host fails, so the first upload for the friend post is logged as failed.
        System.setProperty(LocalWebServices.DOWN, "anonfiles.com");
        start(true);
        pickFriends(1);
        await(() -> uploadFailures() == 1);
        // Both parts of the failure message are null here.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("AnonUpload failed: null null")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bf.posts.isEmpty());
        assertNull(toast());
        // The flow still waits in the upload state for the friend post.
        assertEquals(FacebookPostState.UPLOAD_PHOTO_POST_FRIEND, activity.getState());

        for (int n = 2; n <= 3; n++) {
            // A null string passed through FacebookStringCallback starts another upload, bringing
            // failures to 2 and then 3.
            new FacebookStringCallback(activity).onNotify(null);
            final int tries = n;
            await(() -> uploadFailures() == tries);
        }
        new FacebookStringCallback(activity).onNotify(null);
        // Waits for either outcome, so a fourth upload would show in the count instead of timing
        // out.
        await(() -> toast() != null || uploadFailures() > 3);

        assertEquals(3, uploadFailures());
        assertEquals(activity.getString(AppStrings.completed_friends_wall_upload), toast());
        assertEquals(i.FRIENDS.get(1).a(), bf.posts.get(0).getString("to"));
        assertNull(bf.posts.get(0).getString("picture"));
    }
}
