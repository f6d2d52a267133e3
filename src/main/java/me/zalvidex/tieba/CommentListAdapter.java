/*
 * Renders rows of the user's own tieba comments in a paged list. Loaders create the adapter over
 * their item list, and getView passes each comment to the static bindView. bindView inflates or
 * reuses a row, fills it from the current user and the comment, then calls bindNewCounts for the
 * new-activity badge. Both helpers are public static and take everything they use as arguments, so
 * they need no adapter instance.
 */
package me.zalvidex.tieba;

import android.app.Activity;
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
import me.zalvidex.info.TiebaComment;
import me.zalvidex.info.User;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class CommentListAdapter extends ListDataAdapter<TiebaComment> {
	private ZzlApp app = null;
	private Activity activity = null;
	private TimeUnits timeTexts = null;
	
	/**
	 * Shared by every row: the stub and the empty-URI fallback both use the default chat header
	 * drawable, and loaded avatars are cached on disk.
	 */
	protected static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.chat_user_header)          // Display Stub Image
	.showImageForEmptyUri(R.drawable.chat_user_header)   // If Empty image found
	.cacheOnDisc()
	.build();
	protected static DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.def_pic)          // Display Stub Image
	.showImageForEmptyUri(R.drawable.def_pic)   // If Empty image found
	.cacheOnDisc()
	.build();
	
	public CommentListAdapter(Activity activity, ImageLoader imageLoader, TimeUnits timeTexts, List<TiebaComment> items, ZzlApp app) {
		super(activity,  imageLoader, items);
		this.activity = activity;
		this.timeTexts = timeTexts;
		this.app = app;
	}
	
	/**
	 * A null convertView gets a freshly inflated row whose child views are looked up once and
	 * stored in its tag. A recycled row reuses the holder from its tag, so every field set below
	 * has to be set on every call, or values from an earlier comment stay visible.
	 */
	public static View bindView(Activity activity, View convertView, ImageLoader imageLoader, TiebaComment comment, ZzlApp app, boolean isLast) {
		MyCommentViewHolder holder = null;
		if (convertView == null) {
			holder = new MyCommentViewHolder();
			convertView = View.inflate(activity, R.layout.tieba_mycomment_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.header);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.text = (TiebaTextView) convertView.findViewById(R.id.text);
			holder.news = (TextView) convertView.findViewById(R.id.news);
			holder.likes = (TextView) convertView.findViewById(R.id.laud);
			convertView.setTag(holder);
		} else {
			holder = (MyCommentViewHolder) convertView.getTag();
		}
		
		// Name and avatar come from the current user, not from the comment, so every row shows the
		// same person. The avatar click listener still receives the comment itself.
		User user = app.getCurrentUser();
		String avatar = user.photo;
		if (avatar != null) {
			// Swaps the large-size suffix for the medium one, then prefixes the file server only
			// when it is missing: with file server S, the photo "u/1_l.jpg" becomes S +
			// "u/1_m.jpg", while a photo already starting with S keeps its prefix. A null photo
			// requests no image.
			String mediumAvatar = avatar.replace("_l.jpg", "_m.jpg");
			String avatarUrl = mediumAvatar.startsWith(app.getFileServer())?
					mediumAvatar : app.getFileServer() + mediumAvatar;
			imageLoader.displayImage(avatarUrl, holder.avatar,
					avatarOptions, new MyCommentAvatarLoadListener(holder));
		}
		holder.avatar.setOnClickListener(new CommentUserProfileClickListener(activity, comment));
		holder.name.setText(user.name);
		holder.time.setText(DateUtils.timeAgo(comment.ct, app.getTimeTexts()));
		// Both branches set visibility because a recycled row may still show a previous comment's
		// count; a count of 0 or below hides the label.
		if (comment.likes > 0) {
			holder.likes.setVisibility(View.VISIBLE);
			holder.likes.setText(activity.getString(R.string.tieba_comment_likes, comment.likes));
		} else {
			holder.likes.setVisibility(View.GONE);
		}
		
		holder.text.setTiebaText(comment.text);
		bindNewCounts(activity, comment, holder);
		return convertView;
	}
	
	public static void bindNewCounts(Context ctx, TiebaComment comment, MyCommentViewHolder holder) {
		// The badge is hidden only when neither count is positive. Otherwise each positive count
		// is formatted and joined: newComments 3 with newLikes 2 gives the comment text, a space,
		// then the likes text, and newComments 3 with newLikes 0 leaves a trailing space.
		if (comment.newComments <= 0 && comment.newLikes <= 0) {
			holder.news.setVisibility(View.GONE);
		} else {
			String newComments = comment.newComments > 0
					? ctx.getString(R.string.tieba_mgr_newcomment, comment.newComments) : null;
			String newLikes = comment.newLikes > 0
					? ctx.getString(R.string.tieba_mgr_cmt_newlike, comment.newLikes) : null;
			StringBuilder sb = new StringBuilder();
			if (newComments != null) {
			sb.append(newComments).append(" ");
			}
			if (newLikes != null) {
				sb.append(newLikes);
			}
			
			holder.news.setVisibility(View.VISIBLE);
			holder.news.setText(sb.toString());
		}
	}

	@Override
	public void initViews() {
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).tid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TiebaComment comment = items.get(position);
		return bindView(activity, convertView, imageLoader, comment,
				app, position == getCount() - 1);
	}
}
