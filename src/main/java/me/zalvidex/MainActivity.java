/*
 * Hosts the app's five-tab shell, where each tab embeds another activity and its indicator view
 * carries a notify dot whose visibility updateNotifyBadges derives from counts held in the shared
 * ZzlApp object. onCreate links the app object and chat database, starts the chat and FY services,
 * builds the tabs and registers itself with the app; onDestroy stops both services and
 * unregisters. onResume refreshes the badges and, if the latest intent carries a "curr.tab" extra,
 * switches to the tab named before its dot.
 */
package me.zalvidex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.footprint.FootprintActivity;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.FyService;
import me.zalvidex.setting.SettingActivity;
import me.zalvidex.tieba.TiebaActivity;

public class MainActivity extends TabActivity {
    /**
     * tab view stub
     */
    public View homeTab, chatTab, footprintTab, tiebaTab, moreTab;
    private TabHost tabHost = null;
    /**
     * Last "curr.tab" value read in onResume; for example "c.x" selects tag "c". It stays null
     * until such an extra arrives.
     */
    public String currentTag = null;
    protected ZzlApp app = null;

    /**
     * Fills one inflated main_activity_tab view with label and background, shows or hides its
     * notify dot, and wraps it as the indicator of a new spec with the given tag; the caller still
     * sets content and adds it. Every caller here passes false, so dots start hidden until
     * updateNotifyBadges runs.
     */
    private TabSpec createTabSpec(String tag, View view, int bgResId, int textResId, boolean hasNotify) {
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(textResId);
        textView.setBackgroundResource(bgResId);
        if (hasNotify) {
            view.findViewById(R.id.tab_notify).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tab_notify).setVisibility(View.GONE);
        }
        return tabHost.newTabSpec(tag).setIndicator(view);
    }

    private void initApp() {
        app = (ZzlApp) this.getApplication();
        // A chat database is opened for the user's uid only when a user is logged in and no
        // session exists yet, so later creations reuse the open session.
        if (app.getCurrentUser() != null && app.getChatSession() == null) {
            app.setChatSession(new ChatDatabaseHelper(this.getApplication(), app.getCurrentUser().uid));
        }
    }

    /**
     * Needs the tab views from onCreate and the app object from initApp. The chat dot shows when
     * anything is unread or rounds is positive, and the tieba dot when either the post or the
     * reply count is positive; home and more carry no badge.
     */
    public void updateNotifyBadges() {
        if (app.hasUnread() || app.getRounds() > 0) {
            chatTab.findViewById(R.id.tab_notify).setVisibility(View.VISIBLE);
        } else {
            chatTab.findViewById(R.id.tab_notify).setVisibility(View.GONE);
        }

        if (app.getFootprintNotifyCount() > 0) {
            footprintTab.findViewById(R.id.tab_notify).setVisibility(View.VISIBLE);
        } else {
            footprintTab.findViewById(R.id.tab_notify).setVisibility(View.GONE);
        }

        if (app.getTiebaPostNotifyCount() > 0 || app.getTiebaReplyNotifyCount() > 0) {
            tiebaTab.findViewById(R.id.tab_notify).setVisibility(View.VISIBLE);
        } else {
            tiebaTab.findViewById(R.id.tab_notify).setVisibility(View.GONE);
        }
    }

    /**
     * Takes one of the tags assigned in onCreate: f, c, h, t or m.
     */
    public void setCurrentTab(String tabTag) {
        tabHost.setCurrentTabByTag(tabTag);
    }

    @Override
    public void onAttachedToWindow() {
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        super.onAttachedToWindow();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        initApp();
        // Both services start on every creation and are stopped again in onDestroy.
        Intent chatIntent = new Intent(MainActivity.this, ChatService.class);
        startService(chatIntent);
        Intent fyIntent = new Intent(MainActivity.this, FyService.class);
        startService(fyIntent);

        tabHost = this.getTabHost();
        this.setDefaultTab("h");
        LayoutInflater inflater = LayoutInflater.from(this);

        // Tabs are added in the order footprint, chat, home, tieba, more, so home sits in the
        // middle; it is selected explicitly once all tabs exist.
        footprintTab = inflater.inflate(R.layout.main_activity_tab, null);
        TabSpec footprintSpec = createTabSpec("f", footprintTab, R.drawable.tab_icon_footprint, R.string.tab_footprint,
                false).setContent(new Intent(this, FootprintActivity.class));

        tabHost.addTab(footprintSpec);

        chatTab = inflater.inflate(R.layout.main_activity_tab, null);
        TabSpec chatSpec = createTabSpec("c", chatTab, R.drawable.tab_icon_chat, R.string.tab_chat, false).setContent(
                new Intent(this, ChatsActivity.class));
        tabHost.addTab(chatSpec);

        homeTab = inflater.inflate(R.layout.main_activity_tab, null);
        TabSpec homeSpec = createTabSpec("h", homeTab, R.drawable.tab_icon_home, R.string.tab_home, false).setContent(
                new Intent(this, HomeActivity.class));
        tabHost.addTab(homeSpec);

        tiebaTab = inflater.inflate(R.layout.main_activity_tab, null);
        TabSpec tiebaSpec = createTabSpec("t", tiebaTab, R.drawable.tab_icon_info, R.string.tab_tieba, false).setContent(
                new Intent(this, TiebaActivity.class));
        tabHost.addTab(tiebaSpec);

        moreTab = inflater.inflate(R.layout.main_activity_tab, null);
        TabSpec moreSpec = createTabSpec("m", moreTab, R.drawable.tab_icon_more, R.string.tab_more, false).setContent(
                new Intent(this, SettingActivity.class));
        tabHost.addTab(moreSpec);

        setCurrentTab("h");

        // Needs a logged-in user, since initApp opens the chat session only when one exists.
        app.setRounds(app.getChatSession().sumUnread());
        // Registering lets code holding the app object reach this screen, for example to refresh
        // badges; onDestroy clears it.
        app.setMainActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent chatIntent = new Intent(MainActivity.this, ChatService.class);
        stopService(chatIntent);
        Intent fyIntent = new Intent(MainActivity.this, FyService.class);
        stopService(fyIntent);
        // Badge updates no longer reach this screen once it is gone.
        if (app.getMainActivity() == this) {
            // The identity check keeps a newer MainActivity that has already registered from being
            // cleared.
            app.setMainActivity(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume, which follows, reads the new "curr.tab" extra
        // instead of the launch intent's.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNotifyBadges();
        // switch Tab
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.currentTag = bundle.getString("curr.tab");
            if (!TextUtils.isEmpty(currentTag)) {
                // The extra is removed once read, so a later resume does not jump back to that
                // tab.
                this.getIntent().removeExtra("curr.tab");
                // Only a value with exactly one separating dot, such as "t.x", picks a tab; "t",
                // "t." and "t.x.y" are ignored, though currentTag still keeps them.
                String[] strs = currentTag.split("\\.");
                if (strs.length == 2) {
                    tabHost.setCurrentTabByTag(strs[0]);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
