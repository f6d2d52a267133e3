/*
 * Binds footprint messages to recycled rows. getView caches each row's widgets in a
 * MessageViewHolder and loads the user's avatar and the footprint picture through the image
 * loader. It then shows either the message text or the laudView icon, plus a relative time. Row
 * ids come from the footprint each message refers to.
 */
package me.zalvidex.footprint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.FootprintMessage;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class FootprintMessageAdapter extends ListDataAdapter<FootprintMessage> {

	private TimeUnits timeFormatter;
	private ZzlApp app;

	public FootprintMessageAdapter(Context context, ImageLoader imageLoader,
			TimeUnits timeFormatter, List<FootprintMessage> items, ZzlApp app) {
		super(context, imageLoader, items);
		this.timeFormatter = timeFormatter;
		this.app = app;
	}

	@Override
	public void initViews() {
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.def_pic_failure)
				.showImageForEmptyUri(R.drawable.def_pic_failure).cacheOnDisc()
				.cacheInMemory().build();
	}

	@Override
	public long getItemId(int position) {
		// This returns the footprint id rather than a message id, and item click listeners receive
		// it as their id.
		return items.get(position).fpid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = View.inflate(context,
					R.layout.footprint_message_list_item, null);

			holder.headerView = (ImageView) convertView
					.findViewById(R.id.header);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.genderView = (ImageView) convertView
					.findViewById(R.id.gender);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.fpPicView=(ImageView)convertView.findViewById(R.id.fpPic);
			holder.laudView=(ImageView)convertView.findViewById(R.id.laud);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		FootprintMessage message = items.get(position);
		
		String userPic=message.userPic;
		// The large suffix is swapped for the medium one first. The file server is added only when
		// the path does not already start with it, so a full URL is not prefixed twice.
		if(userPic!=null){
			userPic=userPic.replace("_l.jpg", "_m.jpg");
			if(!userPic.startsWith(app.getFileServer()))
				userPic=app.getFileServer()+userPic;
		}
		imageLoader.displayImage(userPic, holder.headerView, displayOptions);
		holder.headerView.setOnClickListener(new MessageAvatarClickListener(this, message));

		String fpPic=message.FpPic;
		// Unlike the avatar, the footprint picture path always gets the file server prefix.
		if(fpPic!=null){
			fpPic=fpPic.replace("_l.jpg", "_m.jpg");
			fpPic=app.getFileServer()+fpPic;
		}
		imageLoader.displayImage(fpPic, holder.fpPicView, displayOptions);
		
		holder.nameView.setText(message.name);
		// Gender 0 shows the male icon; every other value shows the female one.
		if (message.gender == 0) {
			holder.genderView.setImageResource(R.drawable.chat_user_male2);
		} else {
			holder.genderView.setImageResource(R.drawable.chat_user_famale2);
		}

		// A null text hides the text view and shows laudView; otherwise the reverse. Both views
		// are set each time, so recycled rows switch cleanly.
		if(message.text==null){
			holder.textView.setVisibility(View.GONE);
			holder.laudView.setVisibility(View.VISIBLE);
		}else{
			holder.textView.setVisibility(View.VISIBLE);
			holder.laudView.setVisibility(View.GONE);
			holder.textView.setText(message.text);
		}
		

		// ctTime is turned into relative wording by DateUtils.timeAgo with the formatter given to
		// the constructor.
		String timeText = DateUtils.timeAgo(message.ctTime, timeFormatter);
		holder.timeView.setText(timeText);

		return convertView;
	}
}
