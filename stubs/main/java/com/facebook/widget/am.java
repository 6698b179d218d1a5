package com.facebook.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.c.i;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's PickerFragment (obfuscated name am): a list of check boxes
 * (each tagged with its entry's id) and a "Done" button (tagged "done").
 */
public class am extends android.support.v4.app.Fragment {
    private az doneListener;
    bb selectionListener;
    private final List<i> entries = new ArrayList<i>();
    final Set<i> selection = new LinkedHashSet<i>();
    private LinearLayout list;

    /** setOnErrorListener: the stand-in's list loads without a network, so it has no error to report. */
    public void a(ba listener) {
        Log.d("PickerFragment", "error listener set: " + listener);
    }

    /** setOnDoneButtonClickedListener */
    public void a(az listener) {
        doneListener = listener;
    }

    /** The entries offered while the session is open. */
    List<i> load() {
        return new ArrayList<i>();
    }

    /** loadData */
    public void d(boolean forceReload) {
        // Loads synchronously with no request, where the SDK's picker loads its data from the
        // Graph API in the background.
        com.facebook.bf session = com.facebook.bf.i();
        if (forceReload || entries.isEmpty()) {
            entries.clear();
            if (session != null && session.a()) {
                entries.addAll(load());
            }
            selection.retainAll(entries);
        }
        showEntries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(getActivity());
        done.setText("Done");
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (doneListener != null) {
                    doneListener.a(am.this);
                }
            }
        });
        root.addView(done);
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(list);
        root.addView(scroll);
        showEntries();
        return root;
    }

    private void showEntries() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (final i entry : entries) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(entry.b());
            box.setTag(entry.a());
            box.setChecked(selection.contains(entry));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    select(entry, checked);
                }
            });
            list.addView(box);
        }
    }

    private void select(i entry, boolean checked) {
        if (checked == selection.contains(entry)) {
            return;
        }
        if (checked) {
            selection.add(entry);
        } else {
            selection.remove(entry);
        }
        if (selectionListener != null) {
            selectionListener.a(this);
        }
    }
}
