package me.zalvidex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host setting: the framework's own TabSpec, which hands its intent to the LocalActivityManager.
 */
@Implements(TabHost.TabSpec.class)
public class FrameworkTabSpec {
}
