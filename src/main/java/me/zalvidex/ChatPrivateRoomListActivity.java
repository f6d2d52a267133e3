/*
 * Sets up the chat room list screen by loading the chatroom_list layout and looking up the layout
 * inflater and the list view.
 */
package me.zalvidex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

public class ChatPrivateRoomListActivity extends BaseImageActivity {
    private LayoutInflater inflater=null ;
    private ListView listView ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_list);
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.list_view) ;
    }
}
