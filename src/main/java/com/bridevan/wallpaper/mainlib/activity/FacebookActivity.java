/*
 * Runs an activity that shares a picture through Facebook, either as a post to the user's own feed
 * or as feed dialogs sent to friends chosen in a picker. Control moves through a FacebookPostState
 * field: setState and callbacks such as onFriendsPicked set a pending state, and
 * processPendingState dispatches it once per change. Steps such as uploading the local image,
 * waiting for a shortened landing link and opening the picker chain together by setting the next
 * state and calling processPendingState again. A step that cannot finish yet calls
 * markStateChanged, so the next processPendingState call runs the same state again. The state is
 * guarded by stateLock, the progress dialog by progressLock, and the link cache is static and
 * shared by all instances.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.bf;
import com.facebook.bs;
import com.facebook.bx;
import com.facebook.cd;
import com.facebook.widget.LoginButton;
import com.facebook.widget.ProfilePictureView;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.EventListener;
import com.bridevan.wallpaper.mainlib.HttpUtil;
import com.bridevan.wallpaper.mainlib.LayoutIds;
import com.bridevan.wallpaper.mainlib.RandomStringGenerator;
import com.bridevan.wallpaper.mainlib.ViewIds;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FacebookActivity extends FragmentActivity {

    /**
     * Shared by all instances and guarded by synchronizing on the map itself. Keys are full
     * landing URLs with their encoded parameters, and buildShareLink reads the value as the
     * shortened link, so it returns non-null only once an entry for exactly that URL exists.
     */
    static HashMap shortUrlCache = new HashMap();

    /**
     * Key under which onSaveInstanceState stores the state's enum name and onCreate reads it back
     * with valueOf.
     */
    private final String stateKey = "com.facebook.samples.hellofacebook:SystemState";
    private final Object stateLock = new Object();
    private final Object progressLock = new Object();
    /**
     * state is the pending step, lastState is the step processPendingState last dispatched, and
     * stateChanged forces the same step to be dispatched again.
     */
    private FacebookPostState state = FacebookPostState.NONE;
    private FacebookPostState lastState = FacebookPostState.NONE;
    private boolean stateChanged = false;

    // picture data
    private String imageUri = null;
    /**
     * Holds the image_data extra, sent as the imgdata parameter of the share link; imageUri above
     * holds the image_uri extra, which is read as a file URI when an upload is needed.
     */
    private String imageData = null;
    /**
     * While null, the upload states upload imageUri first; once set, buildShareLink uses it as
     * imglink and the feed posts use it as picture.
     */
    private String pictureUrl = null;
    /**
     * Counts upload attempts in the friend flow; postToSelectedFriends tries at most 3 times and
     * resets it to 0 when it opens the dialogs.
     */
    private int uploadRetries;

    private Button postPhotoButton;
    private LoginButton loginButton;
    private ProfilePictureView profilePictureView;
    private TextView greetingView;
    private Button pickFriendsButton;
    ViewGroup mainUiContainer;
    private cd uiHelper;
    private ProgressDialog progressDialog;
    private static RandomStringGenerator randomIds = new RandomStringGenerator(8);

    private bs sessionCallback = new FacebookAuthListener(this);

    private final static List emptyList = Arrays.asList(new String[] { "" });

    /**
     * Set by setState and cleared only by resetState; while it is true, refreshUi disables both
     * post buttons, so a second flow cannot start in the middle of one.
     */
    private boolean busy = false;

    /**
     * While non-null, showFriendPicker skips the picker and goes straight to posting;
     * postToSelectedFriends sets it back to null before opening the dialogs.
     */
    private Collection selectedFriends = null;

    private boolean canPost = true;

    void onSessionStateChange(bf session, bx state, Exception exception) {
        // Only when a flow is under way and the exception is a com.facebook.ab or com.facebook.x
        // does it show a toast, report the error and end the flow; the pending-state run and UI
        // refresh below happen in every case.
        if (getState()!=FacebookPostState.NONE && (exception instanceof com.facebook.ab || exception instanceof com.facebook.x) ) {

            // The message key depends on the type: cancelled_details for com.facebook.ab,
            // permission_not_granted otherwise, with the exception's localized message appended.
            String error = exception instanceof com.facebook.ab?getString(AppStrings.cancelled_details):getString(AppStrings.permission_not_granted);
            error += " " + exception.getLocalizedMessage();

            Toast.makeText(this, error, Toast.LENGTH_LONG).show();

            setPendingState(FacebookPostState.USER_ACTIVITY_COMPLETE);

            // Dispatching USER_ACTIVITY_COMPLETE runs resetState, which clears busy, hides the
            // progress dialog and returns the state to NONE before the events are tracked.
            processPendingState();

            AnalyticsTracker.trackEvent("Facebook", "session_state_change_error", error,-1);

            AnalyticsTracker.trackMessage("Facebook", error);
        }

        // Dispatches the pending state if it changed or was marked, for example a step that
        // earlier found no open session.
        processPendingState();

        refreshUi();
    }

    /**
     * Set by postToSelectedFriends to the number of friends a dialog is opened for.
     */
    int friendCount = 0;

    // returns null until a shortened link is cached; a request for one is started asynchronously
    private String buildShareLink(boolean preferShort, boolean cache) {
        String landingPage = preferShort?"www.wallpapers.example/transient1/landing2.php?":"http://www.wallpapers.example/transient1/blog/creek_landing.php?";

        // Joins whichever of pictureUrl and imageData are set, adding & only when both are: "p"
        // and "d" give "imglink=p&imgdata=d", only imageData gives "imgdata=d", and neither gives
        // an empty string.
        String params = (pictureUrl!=null?("imglink="+pictureUrl):"") + ((pictureUrl!=null && imageData!=null)?"&":"") + ((imageData!=null)?("imgdata="+imageData):"");

        try {
            // The whole query, with its = and &, is encoded as one value, so "imglink=p&imgdata=d"
            // becomes "imglink%3Dp%26imgdata%3Dd". UTF-8 is a charset every Java platform must
            // support, so the catch is not reached.
            params = URLEncoder.encode(params, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // nvm
        }

        landingPage+=params;

        String shortenedPage = null;

        // The cache key is the full landing URL, so any change to pictureUrl or imageData gives a
        // new key and a new shortening request.
        synchronized (shortUrlCache) {
            shortenedPage = (String)shortUrlCache.get(landingPage);
        }

        if (shortenedPage==null) {
            // request a shortened link from the service
            if (shortenedPage==null) {
                // Each miss starts another asynchronous request to a link-shortening service, with
                // a fresh alias from randomIds; FacebookCacheCallback receives the landing URL as
                // its key plus the cache flag, and this call still returns null.
                HttpUtil.fetch("http://is.gd/create.php?format=simple&shorturl=bridevan_rnd_"+randomIds.generate()+"&url="+landingPage, new FacebookCacheCallback(this, landingPage, cache));
            }
        }

        return shortenedPage;

    }

    /**
     * Called both for a new picker and for one that onCreate finds re-created in the fragment
     * container.
     */
    private void setupFriendPicker(com.facebook.widget.a_2 aSocialPicker) {
        aSocialPicker.a(new FacebookAlbumListener(this, aSocialPicker));
    }

    /**
     * The picker goes on the back stack, so the popBackStack in onFriendsPicked removes it; the
     * main UI is hidden while the picker is shown.
     */
    private void showPickerFragment(final com.facebook.widget.am fragment) {
        fragment.a(new FacebookErrorListener(this));

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(ViewIds.fragment_container, fragment).addToBackStack(null).commit();
        mainUiContainer.setVisibility(View.GONE);

        // Runs the queued transaction now, so the fragment is already added when the call below
        // runs.
        fm.executePendingTransactions();

        fragment.d(false);
    }

    void handlePickerDialog(com.facebook.widget.bf dialog) {
    }

    /**
     * Starts a flow: it records the state and sets busy so the buttons disable. The state is
     * dispatched at once only if getActiveSession returns non-null; otherwise it stays pending
     * until a later processPendingState call, such as the one in onSessionStateChange.
     */
    void setState(FacebookPostState aState) {
        setPendingState(aState);
        busy = true;
        refreshUi();
        if (getActiveSession()!=null) {
            processPendingState();
        }
    }

    /**
     * FacebookUploadCallback wraps aListener; ensureSessionThenUpload passes a
     * FacebookStringCallback.
     */
    private void uploadFile(File aFile, EventListener aListener) {
        HttpUtil.upload(aFile, "https://anonfiles.com/api/hotlink", new FacebookUploadCallback(this, aListener));
    }

    void showAlert(String aTitle, String aText) {
        new AlertDialog.Builder(this).setTitle(aTitle).setMessage(aText).setPositiveButton(AppStrings.ok, null).show();
    }

    /**
     * Opens one feed dialog with the app's link texts. A null friendId leaves out "to", a null
     * pageUrl leaves out "link", and pictureUrl is put as is even when null. The result goes to
     * FacebookPostCompleteListener, which wraps aListener.
     */
    private void publishFeedDialog(String friendId, String pageUrl, EventListener aListener) {

        Bundle params = new Bundle();

        if (friendId!=null) {
            params.putString("to", friendId);
        }

        params.putString("description", getString(AppStrings.facebook_link_description));
        params.putString("caption", getString(AppStrings.facebook_link_caption));
        params.putString("name", AppConfig.instance.getFacebookLinkTitle(this));

        params.putString("picture", pictureUrl);

        if (pageUrl!=null) {
            params.putString("link", pageUrl);
        }

        com.facebook.widget.bx feedDialog = (com.facebook.widget.bx) (new com.facebook.widget.bx(FacebookActivity.this, bf.i(), params)).a(new FacebookPostCompleteListener(this, aListener));

        feedDialog.a().show();

    }

    void onFriendsPicked(com.facebook.widget.a_2 aPicker) {
        // A non-empty selection moves on to posting; a null or empty one ends the flow.
        Collection selection = aPicker.y();

        if (selection!= null && selection.size() > 0) {
            selectedFriends = selection;
            setPendingState(FacebookPostState.PUBLISH_PHOTO_POST_FRIEND_SELECTED); // publish to friends selected
        } else {
            setPendingState(FacebookPostState.USER_ACTIVITY_COMPLETE);
        }

        // dismiss the picker fragment
        getSupportFragmentManager().popBackStack();

        // Runs after the pop is queued, so posting or the reset starts while the picker is being
        // removed.
        processPendingState();
    }

    /**
     * Unlike getActiveSession, it only reads bf.i() and makes no other call.
     */
    private boolean isSessionOpen() {
        bf s = bf.i();
        return s!=null && s.a();
    }

    private void attachPickerListeners(com.facebook.widget.bf dialog) {
        dialog.a(new FacebookPhotoListener(this, dialog));
        dialog.a(new FacebookPhotoCompleteListener(this, dialog));
    }

    boolean sessionWasOpened = false;

    /**
     * Only writes the state; nothing runs until processPendingState sees the change.
     */
    private void setPendingState(FacebookPostState aState) {
        synchronized (stateLock) {
            state = aState;
        }
    }

    /**
     * Both buttons are enabled only when busy is false and canPost is true. The picture and
     * greeting are shown only when bf.i() is non-null with a() true and user is assigned;
     * otherwise they are cleared and hidden.
     */
    final void refreshUi() {
        bf session = bf.i();
        final boolean ready = (session!=null && session.a());

        postPhotoButton.setEnabled(!busy && canPost);
        pickFriendsButton.setEnabled(!busy && canPost);

        if (ready && user != null) {
            profilePictureView.setProfileId(user.a());
            greetingView.setText(getString(AppStrings.hello_user, user.e()));
            profilePictureView.setVisibility(View.VISIBLE);
            greetingView.setVisibility(View.VISIBLE);
        } else {
            profilePictureView.setProfileId(null);
            greetingView.setText(null);
            profilePictureView.setVisibility(View.GONE);
            greetingView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Assigned outside this file's methods; refreshUi passes a() to setProfileId and e() into the
     * hello_user string.
     */
    com.facebook.c.i user;

    protected void setPictureUrl(String url) {
        pictureUrl = url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to uiHelper after the framework's own handling.
        uiHelper.a(requestCode, resultCode, data);
    }

    /**
     * Dispatches at most once per change: under stateLock it fires only when state differs from
     * lastState or stateChanged is set, then records the state and clears the flag. A second call
     * with no change does nothing. NONE has no case, so dispatching it only records it as
     * lastState.
     */
    final void processPendingState() {
        boolean processState = false;
        synchronized (stateLock) {
            if (stateChanged || lastState!=state) {
                processState = true;
                stateChanged = false;
                lastState = state;
            }
        }

        if (processState) {
            FacebookPostState aState = getState();

            switch (aState) {
                case USER_ACTIVITY_COMPLETE:
                    resetState();
                    break;

                case PUBLISH_PHOTO_POST_ME:
                    postFeedLink();
                    break;
                case PUBLISH_PHOTO_POST_ME_DIALOG:
                    shareLinkDialog();
                    break;
                // Both upload states share this step; continuePublish later chooses the publish
                // step from the current state.
                case UPLOAD_PHOTO_POST_ME:
                    ensureSessionThenUpload();
                    break;
                case PUBLISH_PHOTO_POST_FRIEND:
                    showFriendPicker();
                    break;
                case PUBLISH_PHOTO_POST_FRIEND_SELECTED:
                    postToSelectedFriends();
                    break;
                case UPLOAD_PHOTO_POST_FRIEND:
                    ensureSessionThenUpload();
                    break;
            }
        }
    }

    /**
     * Opens a dialog without a recipient once the shortened link is cached; until then it marks
     * the state so the same step runs again on the next dispatch.
     */
    private void shareLinkDialog() {
        String pageUrl = buildShareLink(false, true);

        if (pageUrl==null) {
            markStateChanged();
        } else {
            publishFeedDialog(null, pageUrl, new FacebookPostDialogCallback(this));
        }
    }

    /**
     * The final processPendingState records NONE as lastState, so a later request for the same
     * state counts as a change.
     */
    private void resetState() {
        busy = false;
        hideProgress();
        setPendingState(FacebookPostState.NONE);
        refreshUi();
        processPendingState();
    }

    /**
     * Posts to me/feed with com.facebook.aj.POST instead of a dialog, and marks the state for a
     * retry while the link is not cached. The progress dialog stays up until hideProgress is
     * called, for example by resetState.
     */
    private void postFeedLink() {

        final String pageUrl = buildShareLink(false, true);

        if (pageUrl==null) {
            markStateChanged();
        } else {

            Bundle params = new Bundle();

            params.putString("name", AppConfig.instance.getFacebookLinkTitle(this));

            params.putString("caption", getString(AppStrings.facebook_link_caption));
            params.putString("description", getString(AppStrings.facebook_link_description));
            params.putString("link", pageUrl);
            params.putString("picture", pictureUrl);

            FacebookPublishCallback afterPost = new FacebookPublishCallback(this);

            // post directly to the user's feed

            com.facebook.ao request = new com.facebook.ao(bf.i(), "me/feed", params, com.facebook.aj.POST, afterPost);

            com.facebook.ay requestAsync = new com.facebook.ay(request);

            showProgress();

            requestAsync.execute();

        }

    }

    /**
     * commit writes the flag synchronously to the app's preferences.
     */
    final void markFacebookUsed() {
        SharedPreferences prefs = AppUtils.getPreferences(this);
        Editor ed = prefs.edit();
        ed.putBoolean("facebook_used_post", true);
        ed.commit();
    }

    /**
     * Starts the own-feed flow at the upload step; the upload is skipped when pictureUrl is
     * already set.
     */
    final void startPhotoUpload() {
        setState(FacebookPostState.UPLOAD_PHOTO_POST_ME);
    }

    /**
     * Reuses an existing selection; otherwise it opens the picker only when isSessionOpen is true
     * and marks the state for a retry when it is not.
     */
    private void showFriendPicker() {

        if (selectedFriends != null) { // already have friends - just continue
           setPendingState(FacebookPostState.PUBLISH_PHOTO_POST_FRIEND_SELECTED);
           processPendingState();
        } else {
            if (isSessionOpen()) {
                com.facebook.widget.a_2 friendPickerFragment = new com.facebook.widget.a_2();
                setupFriendPicker(friendPickerFragment);
                showPickerFragment(friendPickerFragment);
            } else {
                markStateChanged();
            }
        }
    }

    /**
     * Maps UPLOAD_PHOTO_POST_ME to PUBLISH_PHOTO_POST_ME and UPLOAD_PHOTO_POST_FRIEND to
     * PUBLISH_PHOTO_POST_FRIEND. Any other state is left unchanged, and the call below then runs
     * it only if it was marked.
     */
    final void continuePublish() {

        switch (getState()) {
            case UPLOAD_PHOTO_POST_ME:
                setPendingState(FacebookPostState.PUBLISH_PHOTO_POST_ME);
                break;
            case UPLOAD_PHOTO_POST_FRIEND:
                setPendingState(FacebookPostState.PUBLISH_PHOTO_POST_FRIEND);
                break;
        }

        processPendingState();
    }

    /**
     * With no open session the step is marked for a retry. With pictureUrl known it goes straight
     * to continuePublish; otherwise it uploads the file under a progress dialog, or ends the flow
     * when no file can be built.
     */
    private void ensureSessionThenUpload() {
        if (!isSessionOpen()) {
            markStateChanged();
        } else {

            if (pictureUrl!=null) {
                continuePublish();
            } else {

                File pendingFile = null;

                try {
                    // imageUri must be a file URI. If it is missing or not one, pendingFile stays
                    // null, nothing is uploaded, and the post ends.
                    pendingFile = new File(new java.net.URI(imageUri));
                } catch (Exception e) {
                    // nvm
                }
                if (pendingFile!=null) {
                    showProgress();
                    uploadFile(pendingFile, new FacebookStringCallback(this));
                } else {
                    setPendingState(FacebookPostState.USER_ACTIVITY_COMPLETE);
                    processPendingState();
                }
            }

        }
    }

    final void startFriendsPost() {
        setState(FacebookPostState.PUBLISH_PHOTO_POST_FRIEND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUri = getIntent().getStringExtra("image_uri");
        imageData = getIntent().getStringExtra("image_data");

        setContentView(LayoutIds.facebook_main);

        postPhotoButton = (Button) findViewById(ViewIds.postPhotoButton);
        pickFriendsButton = (Button) findViewById(ViewIds.pickFriendsButton);
        loginButton = (LoginButton) findViewById(ViewIds.facebook_login_button);

        // Created with sessionCallback and given savedInstanceState; onResume, onPause, onDestroy,
        // onSaveInstanceState and onActivityResult each forward to it.
        uiHelper = new cd(this, sessionCallback);
        uiHelper.a(savedInstanceState);

        // restore the pending state from the saved instance state
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(stateKey);
            // lastState is still NONE here, so a restored state other than NONE is dispatched by
            // the next processPendingState call.
            setPendingState(FacebookPostState.valueOf(name));
        }

        loginButton.setOnTouchListener( new FacebookLoginTouchListener(this));

        loginButton.setUserInfoChangedCallback(new FacebookSessionListener(this));

        loginButton.setSessionStatusCallback(new FacebookSessionStateListener(this));

        // attach objects
        profilePictureView = (ProfilePictureView) findViewById(ViewIds.profilePicture);
        greetingView = (TextView) findViewById(ViewIds.greeting);

        postPhotoButton.setOnClickListener(new PostToWallClickListener(this));

        pickFriendsButton.setOnClickListener(new PostToFriendsClickListener(this));

        mainUiContainer = (ViewGroup) findViewById(ViewIds.main_ui_container);
        final FragmentManager manager = getSupportFragmentManager();

        Fragment fragment = manager.findFragmentById(ViewIds.fragment_container);
        if (fragment != null) {
            // If we're being re-created and have a fragment, we need to a) hide the main UI container
            mainUiContainer.setVisibility(View.GONE);
            // and b) hook up its listeners again
            if (fragment instanceof com.facebook.widget.a_2) {
                setupFriendPicker((com.facebook.widget.a_2)fragment);
            } else if (fragment instanceof com.facebook.widget.bf) {
                attachPickerListeners((com.facebook.widget.bf)fragment);
            }
        }

        manager.addOnBackStackChangedListener(new FacebookBackStackListener(this, manager));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still open, so it does not outlive the activity's window.
        hideProgress();
        uiHelper.c();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.a();
        refreshUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.b(outState);
        // Stores the enum name that onCreate turns back into a state with valueOf.
        outState.putString(stateKey, getState().name());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Makes the next processPendingState run the current state again even though it has not
     * changed.
     */
    private void markStateChanged() {
        synchronized (stateLock) {
            stateChanged = true;
        }
    }

    final FacebookPostState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * Keeps at most one dialog: a call while one is showing does nothing. The dialog is
     * indeterminate and shows the connecting text.
     */
    private void showProgress() {
        synchronized (progressLock) {
           if (progressDialog == null) {
               progressDialog = ProgressDialog.show(this, "", getString(AppStrings.connecting), true);
           }
        }
    }

    /**
     * Does nothing when no dialog is shown, so callers may call it more than once.
     */
    final void hideProgress() {
        synchronized (progressLock) {
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    /**
     * Returns bf.i() when its a() is true; otherwise it calls bf.a(this, true, sessionCallback)
     * and returns that result only when its a() is true, or null.
     */
    private bf getActiveSession() {
        bf currentSession = bf.i();
        if ((currentSession==null || !currentSession.a())) {
            currentSession = bf.a(this, true, sessionCallback);
        }
        return (currentSession==null || !currentSession.a())?null:currentSession;
    }

    /**
     * While pictureUrl is null, it goes back through UPLOAD_PHOTO_POST_FRIEND, with uploadRetries
     * taking values 0, 1 and 2, which gives 3 tries. The path ensureSessionThenUpload,
     * continuePublish, PUBLISH_PHOTO_POST_FRIEND and showFriendPicker returns here because
     * selectedFriends is kept. After that it waits for the cached link and opens one dialog per
     * friend.
     */
    private void postToSelectedFriends() {
        if (selectedFriends != null) {
            if (pictureUrl == null && uploadRetries<3) {
                uploadRetries++;
                setPendingState(FacebookPostState.UPLOAD_PHOTO_POST_FRIEND);
                processPendingState();
            } else {
                final String pageUrl = buildShareLink(false, true);
                if (pageUrl == null) {
                    markStateChanged();
                } else if (selectedFriends != null) {
                    uploadRetries = 0;
                    // Clears the field before the dialogs open, so the next friends post shows the
                    // picker again.
                    Collection selectedFriendsP = selectedFriends;
                    selectedFriends = null;
                    final ArrayList selected = new ArrayList();
                    final ArrayList failed = new ArrayList();
                    friendCount = selectedFriendsP.size();
                    for (Iterator iterator = selectedFriendsP.iterator(); iterator.hasNext();) {
                        com.facebook.c.i user = (com.facebook.c.i) iterator.next();

                        selected.add(user.b());

                        // Every friend's callback shares the same failed list.
                        EventListener afterPost = new FacebookFriendPostCallback(this, failed);

                        // Each dialog gets user.a() as its "to" value and the same shortened link.
                        publishFeedDialog(user.a(), pageUrl, afterPost);

                    }
                } else {
                    setPendingState(FacebookPostState.USER_ACTIVITY_COMPLETE);
                    processPendingState();
                }
            }
        }
    }

}
