package me.zalvidex.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Host setting: replaces Robolectric's TabActivity shadow, whose detached TabHost never starts
 * its tabs, so that the framework's own TabActivity runs.
 */
@Implements(TabActivity.class)
public class FrameworkTabActivity extends FrameworkActivityGroup {
}
