package com.facebook.widget;

import com.facebook.c.i;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's FriendPickerFragment (obfuscated name a_2): offers the stand-in
 * user's friends (i.FRIENDS), several may be picked.
 */
public class a_2 extends am {
    @Override
    List<i> load() {
        return new ArrayList<i>(i.FRIENDS);
    }

    /** getSelection: the picked friends, as com.facebook.c.i. */
    public Collection y() {
        return new ArrayList<i>(selection);
    }
}
