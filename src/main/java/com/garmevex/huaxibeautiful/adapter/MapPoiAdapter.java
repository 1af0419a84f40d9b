/*
 * Lists Baidu map search results by name, one text row per PoiInfo, recycling rows through a
 * MapPoiViewHolder held in the view's tag.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garmevex.huaxibeautiful.R;

import java.util.List;

public class MapPoiAdapter extends BaseAdapter{
	
    Context context;
    /**
     * Raw list whose elements getView casts to PoiInfo.
     */
    List items;
    
	public MapPoiAdapter(Context context,List items){
		this.context=context;
		this.items=items;
	}
	/**
	 * Replaces the list reference only; the caller triggers the redraw.
	 */
	public void setItems(List items){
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
		
		MapPoiViewHolder holder=null;
		if(view==null){
			holder=new MapPoiViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.feedbackmap_list_item, null);
			
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			view.setTag(holder);
		}
		else{
			holder=(MapPoiViewHolder)view.getTag();
		}
		// A non-PoiInfo element throws ClassCastException; position must be in range.
		PoiInfo info=(PoiInfo)items.get(position);
		
		// The row shows only the point's name field.
		holder.title.setText(info.name);
		
		return view;
	}

}
