/*
 * Shows type "3" messages from MessageDao in a pull-to-refresh list with load-more, ten per page.
 * Loads run on background threads that post results to ItemListHandler: what 0 replaces the list
 * and what 1 appends to it. pageIndex counts pages already fetched: the first load reads offset 0
 * and sets it to 1, each load-more reads pageIndex*10 and increments it, and refresh resets it to
 * 1 while rereading offset 0.
 */
package com.peldevia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.peldevia.R;
import com.peldevia.adapter.ListAdapter;
import kankan.wheel.widget.MessageListView;
import kankan.wheel.widget.OnLoadListener;
import kankan.wheel.widget.OnRefreshListener;

public class ItemListFragment extends Fragment implements OnLoadListener, OnRefreshListener {
	MessageListView messageList;
	ListAdapter adapter;
	ArrayList items;
	Context context;
	int pageSize = 10;
	int pageIndex = 0;
	
	Handler handler=new ItemListHandler(this);
	private void loadPage(int what) {
		new Thread(new ItemRefreshTask(this,what)).start();
	}
	private void initViews(View v) {
		messageList = (MessageListView) v.findViewById(R.id.itemList);

		adapter = new ListAdapter(context, items);

		messageList.setAdapter(adapter);
		messageList.setOnRefreshListener(this);
		messageList.setOnLoadListener(this);

		loadInitial();
	}
	private void loadFirstPage(int what) {
		new ItemLoadThread(this,what).start();
	}
	private void loadInitial() {
		loadPage(0);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		items = new ArrayList();
		
		View v = inflater.inflate(R.layout.fragment_itemlist, null);

		initViews(v);
		return v;
	}
	
	
	/**
	 * Must be called before onCreateView, because the adapter and every MessageDao use this
	 * context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	@Override
	public void onLoad() {
		loadPage(1);
	}

	@Override
	public void onRefresh() {
		this.pageIndex = 1;
		loadFirstPage(0);
	}
}
