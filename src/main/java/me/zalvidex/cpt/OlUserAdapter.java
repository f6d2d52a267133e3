/*
 * Binds online-user records to list rows showing avatar, name, gender icon and signature, and
 * reuses row views through the ViewHolder kept in each row's tag. Avatars load asynchronously
 * through the shared image loader with the options built in initViews. Photo paths are switched to
 * the _m.jpg variant and joined to the application's file server when they are relative.
 */
package me.zalvidex.cpt;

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
import me.zalvidex.info.OlUser;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.utils.TimeUnits;

/**
 * 在线用户列表数据Adapter
 */
public class OlUserAdapter extends ListDataAdapter<OlUser> {

    private ZzlApp app;

    public OlUserAdapter(Context context, ImageLoader imageLoader, TimeUnits timeUnits,
        List<OlUser> dataList, ZzlApp app) {
        super(context, imageLoader, dataList);
        this.app = app;
    }

    /**
     * The stub and empty-URI images are both the default header, so a null photo still shows a
     * placeholder; loaded images are cached in memory and on disc.
     */
    @Override
    public void initViews() {
        // 默认图片
        displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.chat_user_header)
            .showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc().cacheInMemory()
            .build();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are user uids, so an id stays with its user rather than with a position.
        return items.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.oluser_list_item, null);
            holder.header = (ImageView) convertView.findViewById(R.id.header);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.gender = (ImageView) convertView.findViewById(R.id.gender);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.sign = (TextView) convertView.findViewById(R.id.sg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 显示数据
        OlUser user = this.items.get(position);
        String photo = user.photo;
        if (photo != null) {
            // Example: a/u_l.jpg becomes a/u_m.jpg and is then prefixed with the file server
            // unless it already starts with it.
            photo = photo.replace("_l.jpg", "_m.jpg");
            if (!photo.startsWith(this.app.getFileServer())) {
                photo = this.app.getFileServer() + photo;
            }
        }
        imageLoader.displayImage(photo, holder.header, displayOptions);
        holder.name.setText(user.name);
        // Gender 0 gets the male icon; every other value gets the other icon.
        if (user.gender == 0) {
            holder.gender.setImageResource(R.drawable.chat_user_male2);
        } else {
            holder.gender.setImageResource(R.drawable.chat_user_famale2);
        }
        holder.sign.setText(user.sg);
        return convertView;
    }

}
