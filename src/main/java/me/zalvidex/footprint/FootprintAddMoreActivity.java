/*
 * Reuses its parent's new-footprint screen to add to an existing footprint. It reads the footprint
 * and place ids from the launch extras, then points the title, buttons, text input and emoji tabs
 * at its own listeners. These are set after super.onCreate, so they replace any listener the
 * parent registered on the same views. Picture changes arrive through refreshImages, which posts a
 * redraw so that refreshView runs on the handler's thread.
 */
package me.zalvidex.footprint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.R;

/**
 * Adds pictures and text to one of the user's own footprints ("fpid" and "pid" extras): the
 * new-footprint screen with its own title, buttons and picture actions.
 */
public class FootprintAddMoreActivity extends FootprintCreateActivity {

	/**
	 * Both ids stay 0 when the activity is started without extras.
	 */
	long fpid;
	long pid;

	List<String> toItemList(String... values){
		return toList(values);
	}

	/**
	 * Redraws the pictures on the main thread.
	 */
	@Override
	final void refreshImages(){
		handler.post(new FootprintAddMoreRefreshRunnable(this));
	}

	/**
	 * Shows one block per path and hides the rest. Each picture's cover carries its index, so a
	 * tap opens the pager there and a long press offers to delete it.
	 */
	final void refreshView(){
		// i carries over from the first loop into the second, so every block after the last path
		// is hidden. For example, 2 paths show blocks 0 and 1 and hide the rest. imagePaths must
		// not hold more entries than avatarBlocks has slots.
		int i = 0;
		while (i < imagePaths.size()){
			avatarBlocks[i].setVisibility(View.VISIBLE);
			ImageView coverView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_cover);
			coverView.setVisibility(View.VISIBLE);
			coverView.setTag(new FootprintPicTag(this, i, imagePaths));
			coverView.setOnClickListener(new ImageThumbClickListener(this));
			coverView.setOnLongClickListener(new FootprintPicLongClickListener(this));
			ImageView imageView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_imageview);
			imageLoader.displayImage(imagePaths.get(i), imageView, displayOptions
					, new FootprintImageLoadListener(this, imageView));
			i++;
		}
		for (;i < avatarBlocks.length;){
			avatarBlocks[i].setVisibility(View.GONE);
			i++;
		}
	}

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			fpid = extras.getLong("fpid");
			pid = extras.getLong("pid");
		}
		findViewById(R.id.btn_left).setOnClickListener(new FootprintAddMoreCancelListener(this));
		((TextView) findViewById(R.id.title_name)).setText(R.string.fp_add_more_title);
		findViewById(R.id.btn_ok).setOnClickListener(new FootprintAddMoreSubmitListener(this));
		textInput.setOnTouchListener(new FootprintAddMoreTouchListener(this));
		findViewById(R.id.btn_del).setOnClickListener(new FootprintAddMoreClearListener(this));
		((RadioGroup) findViewById(R.id.slidetab_radio_group))
				.setOnCheckedChangeListener(new EmojiTabCheckListener(this));
		emojiPager.setOnPageChangeListener(new EmojiTabPageChangeListener(this));
	}
}
