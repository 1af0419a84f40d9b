/*
 * Backs the home list of the user's own events. Each row shows a server image, a three-part title
 * joined by spaces and a date from a MyEventInfo. A status icon appears only for two status
 * values. Rows are recycled through a HomeWdsjViewHolder in the view's tag.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.MyEventInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.util.ArrayList;

/**
 * 首页_我的事件Adapter
 *
 */
public class HomeWdsjAdapter extends BaseAdapter{
	
    Context context;
    /**
     * Holds MyEventInfo objects; the list is kept by reference.
     */
    ArrayList items;
    
	public HomeWdsjAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
	}
	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterwards.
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
		
		HomeWdsjViewHolder holder=null;
		// A fresh row is inflated and its children cached; a recycled row reuses the holder in its
		// tag.
		if(view==null){
			holder=new HomeWdsjViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.home_wdsj_item, null);
			
			holder.picture=(ImageView)view.findViewById(R.id.iv_pic);
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			holder.date=(TextView)view.findViewById(R.id.tv_date);
			holder.statusIcon=(ImageView)view.findViewById(R.id.iv_eye);
			view.setTag(holder);
		}
		else{
			holder=(HomeWdsjViewHolder)view.getTag();
		}
		// getItem and this cast need a valid position and a MyEventInfo element.
		MyEventInfo info=(MyEventInfo)items.get(position);
		
		  //加载图像
		 Glide.with(context).load(AppConfig.SERVER_URL+info.getImagePath()).centerCrop().placeholder(R.mipmap.defaultimage).crossFade().into(holder.picture);
		 // Parts are joined by single spaces, e.g. "A", "B", "C" give "A B C".
		 holder.title.setText(info.getTitlePrefix()+" "+info.getTitle()+" "+info.getTitleSuffix());
		 holder.date.setText(info.getDate());
		 // Only these two statuses show an icon; any other, or null, reaches the else branch.
		 // Visibility is set in every branch because recycled rows keep their last state.
		 if(info.getStatus()!=null&&info.getStatus().equals("放弃处理")){
		  holder.statusIcon.setVisibility(View.VISIBLE);
		  holder.statusIcon.setImageResource(R.mipmap.giveup);
		 }
		 else if(info.getStatus()!=null&&info.getStatus().equals("已处理")){
			  holder.statusIcon.setVisibility(View.VISIBLE);
			  holder.statusIcon.setImageResource(R.mipmap.dealed);  
		 }
		 else{
			 holder.statusIcon.setVisibility(View.GONE);
		 }

		return view;
	}

}
