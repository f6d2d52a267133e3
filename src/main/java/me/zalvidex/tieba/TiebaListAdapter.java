/*
 * Renders feed posts into list rows and wires each row's actions. getView passes each item to the
 * static bindView. bindView reuses the row's TiebaViewHolder when a recycled view comes in, then
 * fills the avatar, name, age, badges, category, place, text, thumbnail grid and counters. It also
 * attaches new click listeners bound to this post. The helpers are public and static and need no
 * adapter instance; LaudTask calls bindLaudView to repaint a row after a like changes. Thumbnails
 * load the _m.jpg variant of a picture, and the pager gets the _l.jpg URLs.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaCategory;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.FileUtils;
import me.zalvidex.utils.TimeUnits;

public class TiebaListAdapter extends ListDataAdapter<Tieba> {

	/**
	 * Looked up by cid in bindView to label each row; may be null or empty, and then no category
	 * shows.
	 */
	private List<TiebaCategory> categories;
	/**
	 * Shared by every row: the default header shows while loading and for an empty URI, and loaded
	 * avatars are cached on disc.
	 */
	protected static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().
			showStubImage(R.drawable.chat_user_header).
			showImageForEmptyUri(R.drawable.chat_user_header).
			cacheOnDisc().
			build();
	/**
	 * Same scheme for post pictures, with def_pic as the placeholder.
	 */
	protected static DisplayImageOptions picOptions = new DisplayImageOptions.Builder().
			showStubImage(R.drawable.def_pic).
			showImageForEmptyUri(R.drawable.def_pic).
			cacheOnDisc().
			build();
	private TimeUnits timeTexts;
	private ZzlApp app = null;
	private Activity activity = null;

	public TiebaListAdapter(Activity activity, ImageLoader imageLoader, TimeUnits timeTexts, List<Tieba> items, List<TiebaCategory> categories, ZzlApp app) {
		super(activity, imageLoader, items);
		this.activity = activity;
		this.timeTexts = timeTexts;
		this.categories = categories;
		this.app = app;
	}
	
	/**
	 * Builds the pager listener for one picture. The clicked URL is turned into its _l.jpg form
	 * and looked up in imgUrls to get the start index; e.g. with imgUrls [S+"x_l.jpg",
	 * S+"y_l.jpg"] and a click on S+"y_m.jpg", pickUrl is S+"y_l.jpg" and the index is 1.
	 */
	public static View.OnClickListener createPicClickListener(Context context, List<String> imgUrls, String imgUrl){
		String pickUrl = imgUrl.replace("_m.jpg", "_l.jpg");
		String [] tmpUrls = null;
		// With an empty list, the pager gets just the clicked picture as a one-element array.
		if(imgUrls.size() > 0){
			tmpUrls = imgUrls.toArray(new String[0]);
		}else{
			tmpUrls = new String[]{pickUrl};
		}
		int index = FileUtils.indexOfString(tmpUrls, pickUrl);
		return new ImagePagerClickListener(context, tmpUrls, index);
	}
	
	/**
	 * Binds one post to a row and returns that row, inflating tieba_listview_item when view is
	 * null. A recycled view must carry a TiebaViewHolder tag from an earlier call. withPname
	 * decides whether the place link may show.
	 */
	public static View bindView(Activity context, View view, ImageLoader imageLoader, Tieba tieba, ZzlApp app, List<TiebaCategory> categories, boolean withPname) {
		TiebaViewHolder holder;
		// A new row looks up each child view once and stores them all in its tag, so recycled rows
		// skip every findViewById call.
		if(view == null){
			holder = new TiebaViewHolder();
			view = View.inflate(context, R.layout.tieba_listview_item, null);
			holder.avatar = (ImageView) view.findViewById(R.id.header);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.propsView = (TextView) view.findViewById(R.id.props);
			holder.istopView = (TextView) view.findViewById(R.id.istop);
			holder.categoryView = (TextView) view.findViewById(R.id.cname);
			holder.contentView = (TiebaTextView) view.findViewById(R.id.text);
			holder.picsLayout = (LinearLayout) view.findViewById(R.id.pics);
			holder.commentCountView = (TextView) view.findViewById(R.id.comment_count);
			holder.commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
			holder.laudCountView = (TextView) view.findViewById(R.id.laud_count);
			holder.laudImage = (ImageView) view.findViewById(R.id.laud_img);
			holder.moreButton = (ImageView) view.findViewById(R.id.iv_act_more);
			holder.laudLayout = (LinearLayout) view.findViewById(R.id.ll_laud);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
			holder.newsView = (TextView) view.findViewById(R.id.news);
			holder.pnameView = (TextView) view.findViewById(R.id.pname);
			view.setTag(holder);
		}else{
			holder = (TiebaViewHolder) view.getTag();
		}

		String avatarUrl = tieba.uphoto;
		if(avatarUrl != null){
			// Avatars are shown in the _m.jpg size. A path that already starts with the file
			// server is used as is; any other path gets the server prefixed, e.g. "u/1_l.jpg"
			// loads getFileServer()+"u/1_m.jpg".
			avatarUrl = avatarUrl.replace("_l.jpg", "_m.jpg");
			imageLoader.displayImage(avatarUrl.startsWith(app.getFileServer()) ? avatarUrl : app.getFileServer() + avatarUrl, holder.avatar, avatarOptions, new TiebaAvatarLoadListener(holder));
		}else{
			// No photo: the default header, and no load still pending for a recycled row.
			imageLoader.cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.chat_user_header);
		}
		// Every listener is replaced on each bind, so a recycled row never keeps the previous
		// post's handlers.
		holder.avatar.setOnClickListener(new TiebaUserProfileClickListener(context, tieba));
		holder.nameView.setText(tieba.uname);
		holder.timeView.setText(DateUtils.timeAgo(tieba.ct, app.getTimeTexts()));
		// istop values 32 and 8 each show their own label. Any other value hides the badge, which
		// has to be reset here because the row may be recycled.
		switch(tieba.istop){
			case 32:
				holder.istopView.setVisibility(View.VISIBLE);
				holder.istopView.setText(R.string.tieba_istop_32);
				break;
			case 8:
				holder.istopView.setVisibility(View.VISIBLE);
				holder.istopView.setText(R.string.tieba_istop_8);
				break;
			default:
				holder.istopView.setVisibility(View.GONE);
				break;
		}
		// Props 1 and 2 show a label. Every other value hides the view.
		switch(tieba.props){
			case 1:
				holder.propsView.setVisibility(View.VISIBLE);
				holder.propsView.setText(R.string.tieba_prop_1);
				break;
	        case 2:
	        	holder.propsView.setVisibility(View.VISIBLE);
	        	holder.propsView.setText(R.string.tieba_prop_2);
	            break;
	        case 4:
	            holder.propsView.setVisibility(View.GONE);
	            break;
			default:
				holder.propsView.setVisibility(View.GONE);
				break;
		}
		
		// The first category whose cid matches wins; with none, the row shows no category.
		holder.categoryView.setText("");
		if(categories != null && categories.size() > 0){
			for (int n = 0; n < categories.size(); n+=1){
				TiebaCategory category = categories.get(n);
				if (category.cid == tieba.cid){
					holder.categoryView.setText(context.getString(R.string.tieba_cname, category.cname));
					break;
				}
			}
		}
		// The place link needs all three: withPname true, getPoiIndex() equal to 1, and a pname
		// that StringUtils.isEmpty does not reject (it treats null and "" as empty). e.g. pname
		// "Park" shows "@Park".
		if(withPname && app.getPoiIndex() == 1 && !org.apache.commons.lang3.StringUtils.isEmpty(tieba.pname)){
			holder.pnameView.setVisibility(View.VISIBLE);
			holder.pnameView.setText("@"+tieba.pname);
			holder.pnameView.setOnClickListener(new TiebaPidClickListener(context, tieba));
		}else{
			holder.pnameView.setVisibility(View.GONE);
		}
		holder.contentView.setTiebaText(tieba.text);
		
		// A recycled row may still hold the last post's thumbnails, so the container is emptied
		// before new rows are added.
		holder.picsLayout.removeAllViews();
		if (tieba.pics != null && tieba.pics.size() > 0) {
			// Pager URLs are absolute and in _l.jpg form, e.g. pic "p/7_m.jpg" becomes
			// getFileServer()+"p/7_l.jpg"; each pic string must be non-null.
			List<String> imgUrls = new ArrayList<String>();
			for (int i = 0; i < tieba.pics.size(); i++) {
				String url = tieba.pics.get(i).pic;
				url = url.replace("_m.jpg", "_l.jpg");
				imgUrls.add(app.getFileServer() + url);
			}
			// Thumbnail squares shrink with the count: one picture is 250 pixels, two are 180,
			// three or more are 120.
			int picSize = imgUrls.size() == 1 ? 250 : imgUrls.size() == 2 ? 180 : 120;
			LinearLayout line = null;

			// three pictures per row
			for (int n = 0; n < tieba.pics.size(); n+=1){
				// A new horizontal row starts at n = 0, 3, 6 and so on, so five pictures give rows
				// of three and two. line is set at n = 0 before its first addView.
				if(n % 3 == 0){
					line = createPicRow(context);
					holder.picsLayout.addView(line);
				}
				// The raw pic path with the server prefix goes in; createPicImage derives the
				// _m.jpg thumbnail and the _l.jpg pager key from it.
				ImageView image = createPicImage(context, imageLoader, imgUrls, app.getFileServer() + tieba.pics.get(n).pic, picSize);
				line.addView(image);
			}
		}
		// A count of zero or less shows the tieba_comment label in place of a number.
		if(tieba.comments > 0){
			holder.commentCountView.setText(String.valueOf(tieba.comments));
		}else{
			holder.commentCountView.setText(R.string.tieba_comment);
		}
		holder.commentLayout.setOnClickListener(new CommentClickListener(context, tieba));
		bindLaudView(tieba, holder);
		bindNewsView(context, tieba, holder);
		// The holder is passed so that LaudTask can use its laudPending flag and repaint its views
		// when the request finishes.
		holder.laudLayout.setOnClickListener(new LaudClickListener(context, app, holder, tieba));
		holder.shareLayout.setOnClickListener(new ShareClickListener(context, tieba));
		holder.moreButton.setOnClickListener(new MoreDialogClickListener(context, app, tieba));
		return view;
	}
	
	/**
	 * Builds a square ImageView of picSize pixels. setMargins takes left, top, right and bottom,
	 * so it gets 5-pixel top and right margins.
	 */
	public static ImageView createPicView(Context context, int picSize){
		ImageView image = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);
		params.setMargins(0, 5, 5, 0);
		image.setLayoutParams(params);
		return image;
	}
	
	/**
	 * Loads the _m.jpg form of imgUrl and opens the pager on its _l.jpg form. Either form may be
	 * passed in, since each replace leaves a URL without that suffix unchanged.
	 */
	public static ImageView createPicImage(Context context, ImageLoader imageLoader, List<String> imgUrls, String imgUrl, int picSize){
		ImageView image = createPicView(context, picSize);
		imageLoader.displayImage(imgUrl.replace("_l.jpg", "_m.jpg"), image, picOptions);
		image.setOnClickListener(createPicClickListener(context, imgUrls, imgUrl.replace("_m.jpg", "_l.jpg")));
		return image;
	}
	
	/**
	 * A full-width horizontal row whose height wraps the thumbnails.
	 */
	public static LinearLayout createPicRow(Context context){
		LinearLayout line = new LinearLayout(context);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		line.setOrientation(LinearLayout.HORIZONTAL);
		return line;
	}
	
	/**
	 * Hidden when neither count is positive. Otherwise the row shows the comment text, a space,
	 * then the like text: newComments 2 with newLikes 0 gives the formatted comment string plus a
	 * trailing space, and newComments 0 with newLikes 3 gives only the like text.
	 */
	public static void bindNewsView(Context context, Tieba tieba, TiebaViewHolder holder){
		if(tieba.newComments <= 0 && tieba.newLikes <= 0){
			holder.newsView.setVisibility(View.GONE);
		}else{
			String comments = null;
			if(tieba.newComments > 0){
				comments = context.getString(R.string.tieba_mgr_newcomment, tieba.newComments);
			}
			String likes = null;
			if(tieba.newLikes > 0){
				likes = context.getString(R.string.tieba_mgr_newlike, tieba.newLikes);
			}
			StringBuilder b = new StringBuilder();
			if(comments != null){
				b.append(comments).append(" ");
			}
			if(likes != null){
				b.append(likes);
			}
			holder.newsView.setVisibility(View.VISIBLE);
			holder.newsView.setText(b.toString());
		}
	}
	
	/**
	 * Shows the like count when it is positive and the tieba_laud_title label otherwise. An ilike
	 * of 1 marks both the icon and the count selected; any other value clears both. bindView and
	 * LaudTask.onLaudResult both call this.
	 */
	public static void bindLaudView(Tieba tieba, TiebaViewHolder holder){
		if(tieba.likes > 0){
			holder.laudCountView.setText(String.valueOf(tieba.likes));
		}else{
			holder.laudCountView.setText(R.string.tieba_laud_title);
		}
		if(tieba.ilike == 1){
			holder.laudImage.setSelected(true);
			holder.laudCountView.setSelected(true);
		}else{
			holder.laudImage.setSelected(false);
			holder.laudCountView.setSelected(false);
		}
	}

	@Override
	public void initViews() {
	}

	@Override
	public long getItemId(int i) {
		// The row id is the post's tid.
		return items.get(i).tid;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		Tieba tieba = items.get(i);
		// The pname link opens the place through TiebaActivity, so only that host shows it.
		return bindView(activity, view, imageLoader, tieba, app, categories, activity instanceof TiebaActivity);
	}
	
	/**
	 * Filled on the first open of the more dialog. MoreDialogItemClickListener compares clicked text
	 * against this same string.
	 */
	public static String reportLabel = null;
}
