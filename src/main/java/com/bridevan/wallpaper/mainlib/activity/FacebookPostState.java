/*
 * States of the Facebook post flow held by FacebookActivity and set by the callbacks in this
 * package.
 */
package com.bridevan.wallpaper.mainlib.activity;

enum FacebookPostState {
    NONE,
    UPLOAD_PHOTO_POST_ME,
    UPLOAD_PHOTO_POST_FRIEND,
    PUBLISH_PHOTO_POST_ME,
    PUBLISH_PHOTO_POST_FRIEND,
    PUBLISH_PHOTO_POST_FRIEND_SELECTED,
    USER_ACTIVITY_COMPLETE,
    PUBLISH_PHOTO_POST_ME_DIALOG,
}
