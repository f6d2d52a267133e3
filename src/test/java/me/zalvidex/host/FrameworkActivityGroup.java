package me.zalvidex.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * Host setting: the framework's ActivityGroup, so getCurrentActivity() is the real embedded one.
 */
@Implements(ActivityGroup.class)
public class FrameworkActivityGroup extends EmbeddedActivityShadow {
}
