package me.zalvidex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: lets the framework's TabHost start the activities of its tabs.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
}
