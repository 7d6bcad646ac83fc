/*
 * Sets up the toolbar with the notifications title and places NotificationsListFragment in the
 * container.
 */
package com.calvavel.videoapps.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvavel.videoapps.R;
import com.calvavel.videoapps.fragments.NotificationsListFragment;

/**
 * Hosts the notifications list under the app's toolbar.
 */
public class NotificationsListActivity extends BaseActivity {

    @BindView(R.id.toolbarLogo)
    ImageView toolbarLogo;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);
        // Must follow setContentView so the bound views exist; the annotated fields stay null
        // until this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.notifications);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new NotificationsListFragment())
                    .commit();
        }
    }
}
