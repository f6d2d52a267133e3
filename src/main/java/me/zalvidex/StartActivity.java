/*
 * Entry screen that either forwards a stored user to the main tabs or offers register and login
 * buttons. With the network available a version check task runs, given this activity and the app
 * object; offline, checkLogin runs at once. The loading animation stays visible until
 * showButtons(true) swaps in the buttons, which checkLogin does only when no user is stored.
 * showVersionDialog builds an update dialog whose buttons depend on whether the update is
 * required.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.User;
import me.zalvidex.info.Version;
import me.zalvidex.register.PhoneCodeActivity;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    private Button registerButton = null, loginButton = null;
    View loadingView = null;
    private View containerView = null;
    private AnimationDrawable loadingAnimation = null;
    private ImageView progressImage = null;

    /**
     * Title and message take the version's vn and rc fields as format arguments. An optional
     * update can be closed by touching outside and offers download and later buttons; a required
     * one shows only the download button, with UpdateClickListener and no outside-touch cancel
     * set. Both attach BackKeyListener after show.
     */
    void showVersionDialog(final Version update, boolean required) {
        final Dialog dialog = new BaseDialog(this);
        dialog.setContentView(R.layout.common_dialog_generic); // 配置对话框的样式
        ((TextView) dialog.findViewById(R.id.dialog_tv_title)).setText(getResources().getString(
                R.string.version_title, update.vn));
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(getResources().getString(
                R.string.version_content, update.rc));

        ((LinearLayout) dialog.findViewById(R.id.dialog_layout_button)).setVisibility(View.VISIBLE);
        if (!required) {
            dialog.setCanceledOnTouchOutside(true);
            Button updateButton = (Button) dialog.findViewById(R.id.dilaog_button1);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText(R.string.version_down);
            // 配置对话框提交的样式
            updateButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
            updateButton.setBackgroundResource(R.drawable.btn_dialog_submit);
            updateButton.setOnClickListener(new DownloadClickListener(this, dialog, updateButton, update));

            Button laterButton = (Button) dialog.findViewById(R.id.dilaog_button2);
            laterButton.setVisibility(View.VISIBLE);
            laterButton.setText(R.string.version_undown);
            laterButton.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        } else {
            Button updateButton = (Button) dialog.findViewById(R.id.dilaog_button1);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText(R.string.version_down);
            // 配置对话框提交的样式
            updateButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
            updateButton.setBackgroundResource(R.drawable.btn_dialog_submit);
            updateButton.setOnClickListener(new UpdateClickListener(this, dialog, updateButton, update));
            dialog.show();
        }

        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
    }

    /**
     * Shows exactly one of the button container and the loading view.
     */
    private void showButtons(boolean visible) {
        if (visible) {
            containerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        loadingView = findViewById(R.id.next_loading);
        progressImage = (ImageView) findViewById(R.id.img_progress);
        progressImage.setBackgroundResource(R.drawable.loading);

        // The loading drawable is cast to AnimationDrawable; stop then start makes it run from the
        // start even if it was already running.
        AnimationDrawable background = (AnimationDrawable) progressImage.getBackground();
        background.stop();
        background.start();

        containerView = findViewById(R.id.next_container);
        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * A non-empty "fy.user" preference counts as a saved login: it is parsed from JSON into a
     * User, saved to the app object, and the main tabs open while this screen finishes. Otherwise
     * the loading view gives way to the register and login buttons.
     */
    final void checkLogin() {
        String jsonUser = app.getStringPref("fy.user");
        if (!TextUtils.isEmpty(jsonUser)) {
            User user = JsonUtil.fromJson(jsonUser, User.class);
            app.saveUser(user);
            registerButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            Intent mainTabIntent = new Intent(StartActivity.this, MainActivity.class);
            startActivity(mainTabIntent);
            finish();
        } else {
            showButtons(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_register:
            Intent registerIntent = new Intent(StartActivity.this, PhoneCodeActivity.class);
            startActivity(registerIntent);
            break;
        case R.id.btn_login:
            Intent loginIntent = new Intent(StartActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initViews();
        // Offline there is no version check, so the login check runs directly.
        if (!isNetworkAvailable(this)) {
            checkLogin();
        } else {
            new VersionCheckTask(this, app, this).execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
