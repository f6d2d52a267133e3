/*
 * Shows a form for creating a chat room: a title, a summary, a room photo picked through
 * PhotoPickerActivity, and the current place name when the app has one. The header buttons and the
 * field listeners are separate classes constructed with this activity. A picked photo is passed to
 * the UI thread through a Handler. When the stored first-enter flag is not "true", a tip dialog
 * opens. The back key goes to handleBackKey once a title is typed and canSubmit is set.
 */
package me.zalvidex;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.PhotoPickerActivity;

public class ChatRoomCreateActivity extends PhotoPickerActivity {
    EditText titleInput ;
    EditText summaryInput ;
    ImageView photoView = null ;
    private TextView locationText ;
    private Handler handler = null;
    String photoPath = null ;
    /**
     * Starts false. onKeyDown reads it to decide whether back goes to handleBackKey.
     */
    boolean canSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_create);

        // The handler is created in onCreate, so it is tied to the main thread's looper, and
        // runnables posted from onImageReady run there.
        handler = new Handler() ;

	    setTitleRes(R.string.chat_create_title);
        initButtons() ;


        photoView = (ImageView) findViewById(R.id.room_photo) ;
        photoView.setOnClickListener(new ChatRoomCreatePhotoClickListener(this));

        titleInput = (EditText) findViewById(R.id.et_title) ;
        titleInput.setOnKeyListener(new ChatRoomCreateKeyListener(this)) ;
        summaryInput=(EditText) findViewById(R.id.et_summary) ;

        this.locationText = (TextView) findViewById(R.id.location_name);
        // The place line is filled only when the app has a current place. Otherwise it keeps its
        // layout text.
        if (app.getPoi() != null) {
            locationText.setText(getString(R.string.home_locate_tpl,app.getPoi().name));
        }

        //第一次打开提示用户
        showFirstEnterTip();

    }

    private void initButtons() {
        View backButton = findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ChatRoomCreateCancelClickListener(this));

        View okButton=findViewById(R.id.btn_ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new ChatRoomCreateSubmitClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back goes to handleBackKey and reports the key as handled only when canSubmit is true
        // and the title is not empty. Every other case goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.canSubmit && titleInput.getText().toString().length() > 0)
            super.handleBackKey(this,keyCode, event);
        else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onImageReady(String photoPath) {
        // The path is stored even when it is null. A null result clears any earlier photo path and
        // posts nothing.
        this.photoPath = photoPath;
        if (this.photoPath != null){
            handler.post(new ChatRoomCreatePhotoRunnable(this));
        }
    }

    /**提示用户*/
    private void showFirstEnterTip(){
        //判断是否第一次进入就弹出提示
        String state=app.getStringPref("fy.chatroom.firstenter");
        if(!state.equals("true")){
            final Dialog dialog = new BaseDialog(this);
            // Touches outside the dialog do not close it, so it must be dismissed through its
            // button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.common_dialog_generic);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_tv_title);
            titleView.setText(R.string.common_tip_title);
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            messageView.setText(R.string.chat_create_first_tip);
            LinearLayout btnLayout=(LinearLayout) dialog.findViewById(R.id.dialog_layout_button);
            btnLayout.setVisibility(View.VISIBLE);
            Button submitBtn = (Button) dialog.findViewById(R.id.dilaog_button1);
            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setText(R.string.common_i_see);
            submitBtn.setTextColor(getResources().getColor(R.color.dialog_text_submit));
            submitBtn.setBackgroundResource(R.drawable.btn_dialog_submit);
            submitBtn.setOnClickListener(new ChatRoomFirstEnterClickListener(this,dialog));
            dialog.show();
        }
    }



}
