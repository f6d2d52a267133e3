/*
 * Search screen for posts, with a keyword box, search, back and clear buttons, and a list of past
 * search words kept in the app's chat session store. onCreate sets the layout, then finds the
 * views, attaches listeners and fills the history list last. This order matters because the
 * listeners and the list both use the views found first. A footer below the list clears the
 * history when clicked.
 */
package me.zalvidex.tieba;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;

public class SearchActivity extends BaseActivity {

    TextView loadingView;

    Button searchButton;

    EditText keywordEdit;

    ImageView backButton;

    ImageView clearButton;

    ListView listView;

    View footerView;

    // 脚部单击时事件
    View.OnClickListener footerClickListener = new SearchHistoryClearClickListener(this);

    // 返回按钮点击时事件
    View.OnClickListener backClickListener = new BackClickListener(this);

    // 清除按钮事件
    View.OnClickListener clearClickListener = new SearchKeywordClearClickListener(this);

    // 搜索按钮短按事件
    View.OnClickListener searchClickListener = new SearchButtonClickListener(this);

    /**
     * 保存搜索词
     */
    void saveSearchWord(String word) {
        // Stores a word only if it is not saved yet, so repeated searches add no duplicates. The
        // new entry is numbered as the current count plus one; for example, with 3 words saved, a
        // new word goes in as 4.
        if (app.getChatSession().countWord(word) == 0) {
            int count = app.getChatSession().countWords();
            app.getChatSession().addWord(count + 1, word);
        }
    }

    private void initList() {
        List<String> words = app.getChatSession().getWords();
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(this, this, words);
        footerView = getLayoutInflater().inflate(R.layout.item_search_word_foot, null);
        // The footer is always inflated and given its click handler, but it is attached only when
        // at least one word exists; a null list counts as empty. It is added before setAdapter, as
        // older ListView versions require.
        if (words != null && words.size() > 0) {
            listView.addFooterView(footerView, null, true);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        footerView.setOnClickListener(footerClickListener);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.title_search);
        loadingView = (TextView) findViewById(R.id.textView_loading);
        searchButton = (Button) findViewById(R.id.searchPageButton);
        keywordEdit = (EditText) findViewById(R.id.keyWordEditText);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        listView = (ListView) findViewById(R.id.list_view);
    }

    private void bindListeners() {
        searchButton.setOnClickListener(searchClickListener);
        backButton.setOnClickListener(backClickListener);
        clearButton.setOnClickListener(clearClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_search_history);
        setTitleRes(R.string.tieba_search_title);

        initViews();
        bindListeners();
        initList();
    }
}
