/*
 * Second registration step: collects nickname, password, signature, avatar and gender for the
 * phone number passed in from the verification step, then submits them. Listener classes in this
 * package write into the package-visible fields, such as the radio buttons, genderChosen and user.
 * They also call validateInput, submitRegister and showGenderDialog. The picked image arrives
 * through onImageReady, which sets avatarFile and the user's photo fields. RegisterTask sends the
 * filled User; on success it saves the user and moves to the main screen.
 */
package me.zalvidex.register;

import org.apache.commons.lang3.StringUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import me.zalvidex.R;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.info.User;

// 注册第二步：填写或选择用户信息
public class RegActivity extends PhotoPickerActivity {
    Button nextButton;
    EditText nicknameEdit, passwordEdit, signEdit;
    ImageView avatarView;  // 头像
    RadioButton maleRadio, femaleRadio;

    /**
     * Created in onCreate before initViews, which writes the incoming phone into it. The
     * listeners, validateInput and onImageReady fill in the rest.
     */
    User user = null;
    /**
     * validateInput refuses to submit while this is false. Until then, User.gender keeps its
     * default of 2.
     */
    boolean genderChosen = false;
    /**
     * Makes the gender warning dialog appear only once per screen, whichever radio button is
     * tapped first.
     */
    boolean genderDialogShown = false;
    /**
     * Set only by onImageReady. Null means no avatar has been picked yet, and validateInput
     * rejects that.
     */
    private File avatarFile = null;

    View.OnClickListener nextListener = new RegNextClickListener(this);
    View.OnClickListener avatarListener = new AvatarClickListener(this);
    View.OnClickListener maleListener = new MaleCheckedListener(this);
    View.OnClickListener femaleListener = new FemaleCheckedListener(this);

    /**
     * A null bitmap, for example when the medium file cannot be decoded, leaves the current image
     * in place.
     */
    private void showAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
    }

    private void setAvatarFile(File file) {
        this.avatarFile = file;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        /* 接收数据 */
        // The phone extra is put there by VerifyCodeTask after the code is accepted.
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen depends on
        // being started with the phone extra.
        user.phone = bundle.getString("phone");

        /* 界面 */
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(R.string.reg_head_title4);

        ImageView back = (ImageView) findViewById(R.id.btn_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackClickListener(this));

        nicknameEdit = (EditText) findViewById(R.id.nickname);
        passwordEdit = (EditText) findViewById(R.id.password);
        signEdit = (EditText) findViewById(R.id.signName);
        nextButton = (Button) findViewById(R.id.next);

        avatarView = (ImageView) findViewById(R.id.rg_iv_userphoto);
        avatarView.setOnClickListener(avatarListener);
        nextButton.setOnClickListener(nextListener);

        maleRadio = (RadioButton) findViewById(R.id.male);
        femaleRadio = (RadioButton) findViewById(R.id.female);
        maleRadio.setOnClickListener(maleListener);
        femaleRadio.setOnClickListener(femaleListener);
    }

    /**
     * 验证用户输入
     */
    final boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, showing its toast. Each
        // passing text field is stored into user as the checks go, so a later failure can leave
        // earlier fields updated.
        boolean valid = false;
        String nickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.reg_username_empty, Toast.LENGTH_SHORT).show();
            return valid;
        } else {
            user.name = nickname;
        }

        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.reg_pwd_empty, Toast.LENGTH_SHORT).show();
            return valid;
        } else {
            user.password = password;
        }

        String sign = signEdit.getText().toString().trim();
        if (StringUtils.isEmpty(sign)) {
            Toast.makeText(this, R.string.reg_signname_empty, Toast.LENGTH_SHORT).show();
            return valid;
        } else {
            user.sg = sign;
        }

        // The gender check is reached only after an avatar is picked, so a user missing both sees
        // the avatar message first.
        if (avatarFile == null) {
            Toast.makeText(this, R.string.reg_avator_empty, Toast.LENGTH_SHORT).show();
            return valid;
        } else {
            if (!genderChosen) {
                Toast.makeText(this, R.string.reg_gender_empty, Toast.LENGTH_SHORT).show();
                return valid;
            }
        }
        valid = true;
        return valid;
    }

    /**
     * 提交注册信息
     */
    final void submitRegister() {
        // Without a location, lg and lt keep their previous values, which is 0 for a new User.
        if (app.getLocation() != null) {
            // For example, a longitude of 116.397128 becomes 116397128; the cast drops any
            // remaining fraction, and values up to 180 degrees fit in an int.
            int lg = (int) (app.getLocation().getLongitude() * 1e6);   // 经度 * 1e6
            int lt = (int) (app.getLocation().getLatitude() * 1e6);    // 纬度 * 1e6
            user.lg = lg;
            user.lt = lt;
        }

        // Sends the same User object this screen has been filling; RegisterTask shows the loading
        // view before the request.
        new RegisterTask(this).execute(user);
    }

    final void showGenderDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.common_dialog_generic);
        // 对话框标题
        TextView title = (TextView) dialog.findViewById(R.id.dialog_tv_title);
        title.setText("提示");
        // 对话框内容
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        message.setText("注册成功后性别将不可更改!");
        // 按钮
        LinearLayout layoutButton = (LinearLayout) dialog.findViewById(R.id.dialog_layout_button);
        layoutButton.setVisibility(View.VISIBLE);
        Button confirmButton = (Button) dialog.findViewById(R.id.dilaog_button1);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setBackgroundResource(R.drawable.btn_default_submit);
        // Confirm only dismisses the dialog, because the gender tap that opened it has already
        // been applied.
        confirmButton.setOnClickListener(new RegDismissDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onImageReady(String path) {
        if (path != null) {
            // Derives the medium-size file from the large one: "/a/p_l.jpg" becomes "/a/p_m.jpg",
            // and a path without "_l.jpg" stays unchanged.
            String mediumPath = path.replace("_l.jpg", "_m.jpg");
            File mediumFile = new File(mediumPath);
            Bitmap bitmap = BitmapFactory.decodeFile(mediumPath);
            // The avatar counts as picked even when decoding returned null, since avatarFile is
            // set regardless of the bitmap.
            setAvatarFile(mediumFile);
            showAvatar(bitmap);
            user.headFile = mediumFile;
            // headFile points at the medium file, while photo keeps the path that was passed in.
            user.photo = path; // 原始文件
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.include_register_phone2);
        user = new User();
        setCrop(true);
        initViews();
    }
}
