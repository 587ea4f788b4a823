package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Model.IBOLogin.IBOListDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.MyDownlinePlacementAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's downline tree, a page at a time: the next page loads once the list is scrolled to its
 * last row. Typing narrows the loaded rows (the adapter's filter); the search key asks the server
 * for the matches in the whole tree. Above the list are one member's details: the member's own at
 * first, a tapped row's after.
 */
public abstract class DownlineTree extends BaseActivity {

    /** Rows asked for per page. */
    static final int PAGE_LENGTH = 10;

    Session session;
    APIInterface mAPIInterface;
    ListView listView;
    EditText searchEditText;
    MyDownlinePlacementAdapter adapter;
    ArrayList<IBOListDetails> arrayListTree = new ArrayList<>();
    /** The last page loaded, counting from 1. */
    int pageIndex;
    boolean isLoading, isLastPage;
    /** The text the server searched the loaded pages for. */
    String searchText = "";

    /** Asks for a page of the tree; the answer goes to onPage with the same searchText. */
    abstract void requestPage(int pageIndex, int pageLength, String searchText);

    /** Asks for one member's details in the tree headed by `tree`; they go to showDetails. */
    abstract void requestDetails(String memberId, String tree);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downline_tree);
        session = new Session(this);
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        listView = (ListView) findViewById(R.id.tree_list);
        searchEditText = (EditText) findViewById(R.id.tree_search);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The rule of util.PaginationScrollListener, which serves RecyclerViews only.
                if (!isLoading && !isLastPage && firstVisibleItem >= 0 && totalItemCount > 0
                        && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestDetails(((IBOListDetails) adapter.getItem(position)).getIBOID(), session.getLoginID());
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search(v.getText().toString().trim());
                return true;
            }
        });

        requestDetails(session.getLoginID(), session.getLoginID());
        loadPage(1);
    }

    void loadPage(int index) {
        isLoading = true;
        requestPage(index, PAGE_LENGTH, searchText);
    }

    /** Starts the tree again from its first page, the server searching it for text. */
    void search(String text) {
        searchText = text;
        arrayListTree.clear();
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 0;
        isLastPage = false;
        loadPage(1);
    }

    /**
     * A page has come (code: the HTTP status, statusCode: the envelope's). A short page is the
     * last; an empty or failed one ends the paging too. A page of an earlier search is dropped.
     */
    void onPage(String search, int index, int code, int statusCode, List<IBOListDetails> data) {
        if (!search.equals(searchText) || index != pageIndex + 1) {
            return;
        }
        isLoading = false;
        if (code == 200 && statusCode == 1 && data != null) {
            pageIndex = index;
            isLastPage = data.size() < PAGE_LENGTH;
            arrayListTree.addAll(data);
            int first = listView.getFirstVisiblePosition();
            adapter = new MyDownlinePlacementAdapter(this, arrayListTree);
            listView.setAdapter(adapter);
            listView.setSelection(first);
            if (searchEditText.length() > 0) {
                adapter.getFilter().filter(searchEditText.getText());
            }
            return;
        }
        isLastPage = true;
        if (code != 200) {
            AppUtils.displayServerErrorMessage(this);
        } else if (statusCode != 0) {
            PopupEmptyView.DisplayEmptyDialog(this, -1);
        } else if (index == 1) {
            PopupEmptyView.DisplayEmptyDialog(this, 0);
        }
    }

    void onFailed() {
        isLoading = false;
        isLastPage = true;
        AppUtils.displayNetworkErrorMessage(this);
    }

    /** Shows the details a tree's values holder keeps. */
    void showDetails(String memberId, String memberName, String rank, String level, String leg,
                     String mobile, String email, String joiningDate, String gbv, String bvP) {
        ((TextView) findViewById(R.id.tree_detail_member)).setText(memberId + " " + memberName);
        ((TextView) findViewById(R.id.tree_detail_rank)).setText(rank);
        ((TextView) findViewById(R.id.tree_detail_level)).setText(getString(R.string.tree_level_leg, level, leg));
        ((TextView) findViewById(R.id.tree_detail_contact)).setText(mobile + ", " + email);
        ((TextView) findViewById(R.id.tree_detail_volume)).setText(getString(R.string.tree_joined_gbv_bv, joiningDate, gbv, bvP));
    }
}
