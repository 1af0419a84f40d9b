/*
 * Backs the home news list. Each row is filled from a NewsInfo with a server image, title,
 * description, date and the praise, comment and view counts. Rows are recycled through a
 * HomeListViewHolder in the view's tag. setItems swaps the data, but a redraw needs a separate
 * notify.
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
import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.util.ArrayList;

/**
 * 首页列表Adapter
 *
 */
public class HomeListAdapter extends BaseAdapter{
	
    Context context;
    /**
     * Raw list whose elements getView casts to NewsInfo.
     */
    ArrayList items;
    
	public HomeListAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
	}
	/**
	 * Replaces the reference without notifying the list.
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
		
		HomeListViewHolder holder=null;
		// Views are looked up only on inflation; the three icon views are cached but never changed
		// in getView.
		if(view==null){
			holder=new HomeListViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.home_list_item, null);
			
			holder.picture=(ImageView)view.findViewById(R.id.iv_pic);
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			holder.desc=(TextView)view.findViewById(R.id.tv_desc);
			holder.date=(TextView)view.findViewById(R.id.tv_date);
			holder.eyeIcon=(ImageView)view.findViewById(R.id.iv_eye);
			holder.eyeText=(TextView)view.findViewById(R.id.tv_eye);
			holder.praiseIcon=(ImageView)view.findViewById(R.id.iv_praise);
			holder.praiseText=(TextView)view.findViewById(R.id.tv_praise);
			holder.msgIcon=(ImageView)view.findViewById(R.id.iv_msg);
			holder.msgText=(TextView)view.findViewById(R.id.tv_msg);
			
			view.setTag(holder);
		}
		else{
			holder=(HomeListViewHolder)view.getTag();
		}
		// Position must be within 0..getCount()-1.
		NewsInfo info=(NewsInfo)items.get(position);
		
		  //加载图像
		 Glide.with(context).load(AppConfig.SERVER_URL+info.getImagePath()).centerCrop().placeholder(R.mipmap.defaultimage).crossFade().into(holder.picture);
		 
		 // The image path is appended to AppConfig.SERVER_URL, so it must be relative.
		 holder.title.setText(info.getTitle());
		 // Every text field is set on each call, so no value from a recycled row carries over.
		 holder.desc.setText(info.getDescription());
		 holder.date.setText(info.getDate());
		 
		 holder.praiseText.setText(info.getPraiseCount());
		 holder.msgText.setText(info.getCommentCount());
		 holder.eyeText.setText(info.getViewCount());
		return view;
	}

}
