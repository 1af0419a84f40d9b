/*
 * Shows message detail rows, each with the title and date of an EventItem. It uses the same
 * message_item layout as the message list and recycles rows through a MessageDetailViewHolder in
 * the view's tag.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.EventItem;

import java.util.ArrayList;

/**
 * 我：消息详情Adapter
 *
 */
public class MessageDetailAdapter extends BaseAdapter{
	
    Context context;
    /**
     * Raw list whose elements getView casts to EventItem.
     */
    ArrayList items;
    
	public MessageDetailAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
	}
	/**
	 * Replaces the list reference only; redrawing needs notifyDataSetChanged.
	 */
	public void setItems(ArrayList items){
		this.items=items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		MessageDetailViewHolder holder=null;
		if(view==null){
			holder=new MessageDetailViewHolder();
			// This layout is shared with the message and notice lists, so its id changes affect
			// all three.
			view=LayoutInflater.from(context).inflate(R.layout.message_item, null);
			
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			holder.date=(TextView)view.findViewById(R.id.tv_date);			
			view.setTag(holder);
		}
		else{
			holder=(MessageDetailViewHolder)view.getTag();
		}
		// Position must be in range and the element an EventItem.
		EventItem item=(EventItem)items.get(position);
		
		  holder.title.setText(item.getTitle());
		 holder.date.setText(item.getDate());
		return view;
	}

}
