/*
 * First registration step: validates the phone number, checks it with the server, requests an SMS
 * code and submits the code. A send-code tap shows a confirmation dialog and starts
 * CheckPhoneTask, whose result starts SendCodeTask. On success, SendCodeTask disables the button
 * and schedules a Timer that feeds CountdownHandler until the button comes back. A next tap copies
 * phone and code into the shared User and hands it to VerifyCodeTask, which opens RegActivity when
 * the server accepts the code.
 */
package me.zalvidex.register;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.User;
import me.zalvidex.utils.InputValidator;

// 注册第一步：验证手机
public class PhoneCodeActivity extends BaseActivity {

    /**
     * Package-visible so the tasks and the handler in this package can change its enabled state
     * and text.
     */
    Button sendCodeButton;
    Button nextButton, cancelButton;
    EditText phoneEdit, codeEdit;

    /**
     * Null until the first successful send. SendCodeTask creates it, and CountdownHandler cancels
     * it when the count reaches zero.
     */
    Timer countdownTimer;
    Handler countdownHandler;

    /**
     * Created in onCreate. PhoneNextClickListener fills phone and verifCode before VerifyCodeTask
     * reads them.
     */
    User user = null;

    /**
     * Field initialisers run before onCreate, so these listeners exist by the time initViews
     * attaches them.
     */
    View.OnClickListener sendCodeListener = new PhoneSendCodeClickListener(this);
    View.OnClickListener nextListener = new PhoneNextClickListener(this);

    /**
     * Clickability and background change together, so a disabled button both ignores taps and
     * looks grey.
     */
    void setButtonEnabled(View button, boolean enabled) {
        if (enabled) {
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.btn_green_dark);
        } else {
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.btn_grey_dark);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(R.string.reg_head_title2);
        phoneEdit = (EditText) findViewById(R.id.phone);
        codeEdit = (EditText) findViewById(R.id.code);

        sendCodeButton = (Button) findViewById(R.id.sendCode);
        nextButton = (Button) findViewById(R.id.next);
        cancelButton = (Button) findViewById(R.id.cancel);

        sendCodeButton.setOnClickListener(sendCodeListener);
        nextButton.setOnClickListener(nextListener);
        cancelButton.setOnClickListener(new PhoneCancelClickListener(this));
    }

    /**
     * 初始化线程倒计时器
     */
    private void initCountdownHandler() {
        // Built on the main thread in onCreate, so messages posted from the Timer thread are
        // handled on the UI thread, where the button can be changed.
        countdownHandler = new CountdownHandler(this);
    }

    /**
     * 检测手机号是否已被注册
     */
    final void checkPhone() {
        // The check result decides whether sendVerifyCode runs.
        new CheckPhoneTask(this).execute(phoneEdit.getText().toString().trim());
    }

    /**
     * 向手机发送验证码
     */
    final void sendVerifyCode() {
        new SendCodeTask(this).execute(phoneEdit.getText().toString().trim());
    }

    /**
     * 提交验证码到服务器
     */
    final void verifyCode() {
        // Passes the shared User, so callers must set user.phone and user.verifCode first.
        new VerifyCodeTask(this).execute(user);
    }

    /**
     * 验证手机号
     */
    final boolean validatePhone() {
        boolean valid = false;
        String phoneStr = phoneEdit.getText().toString().trim();
        // An empty number shows the prompt to enter one; a non-empty number must still pass
        // InputValidator.isValidPhone.
        if (StringUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, R.string.reg_text_phoneNumber, Toast.LENGTH_SHORT).show();
        } else if (!InputValidator.isValidPhone(phoneStr)) {
            Toast.makeText(this, R.string.reg_error_phone, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 验证验证码
     */
    final boolean validateCode() {
        boolean valid = false;
        String codeStr = codeEdit.getText().toString().trim();
        // Only emptiness is checked here; the server decides whether the code is correct in
        // VerifyCodeTask.
        if (StringUtils.isEmpty(codeStr)) {
            Toast.makeText(this, R.string.reg_code_empty, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 发送验证需提交手机号给服务器，提示用户二次确认
     */
    final void showConfirmDialog() {
        BaseDialog confirmDialog = new BaseDialog(this);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setContentView(R.layout.common_dialog_generic);
        TextView title = (TextView) confirmDialog.findViewById(R.id.dialog_tv_title);
        title.setText(R.string.reg_phone_dialog_title);
        TextView message = (TextView) confirmDialog.findViewById(R.id.dialog_message);
        message.setText(R.string.reg_phone_dialog_content);
        LinearLayout layoutButton = (LinearLayout) confirmDialog.findViewById(R.id.dialog_layout_button);
        layoutButton.setVisibility(View.VISIBLE);
        Button confirmButton = (Button) confirmDialog.findViewById(R.id.dilaog_button1);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.confirm);
        confirmButton.setBackgroundResource(R.drawable.btn_default_submit);
        // The confirm button only dismisses the dialog, because the caller has already started the
        // phone check.
        confirmButton.setOnClickListener(new PhoneDismissDialogListener(this, confirmDialog));
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.include_register_phone1);
        // The User must exist before any listener fires, since PhoneNextClickListener writes into
        // it.
        user = new User();
        initViews();
        // The handler must exist before SendCodeTask schedules a countdown, which can only follow
        // a tap after onCreate.
        initCountdownHandler();
    }
}
