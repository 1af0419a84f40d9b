/*
 * Backs a list of event rows. It inflates or reuses a row view and fills it from the EventInfo at
 * that position: a server image, a spaced three-part title, department, submitter and date. It
 * also shows a status icon chosen by exact match on the status text. Rows are recycled through a
 * BusinessHallViewHolder kept in the view's tag.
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
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.util.ArrayList;

/**
 * 业务大厅Adapter
 *
 */
public class BusinessHallAdapter extends BaseAdapter{
	
    Context context;
    /**
     * Raw list whose elements getView casts to EventInfo; an element of any other type throws
     * ClassCastException there.
     */
    ArrayList items;
    
	public BusinessHallAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
	}
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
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
		// The id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		BusinessHallViewHolder holder=null;
		// A null view means no row can be reused, so one is inflated and its children looked up
		// once; otherwise the cached holder is taken from the tag.
		if(view==null){
			holder=new BusinessHallViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.businesshall_item, null);
			
			holder.picture=(ImageView)view.findViewById(R.id.iv_pic);
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			holder.date=(TextView)view.findViewById(R.id.tv_date);
			holder.statusIcon=(ImageView)view.findViewById(R.id.iv_eye);
			holder.clbmValue=(TextView)view.findViewById(R.id.tv_clbm_value);
			holder.sjtjrValue=(TextView)view.findViewById(R.id.tv_sjtjr_value);
			view.setTag(holder);
		}
		else{
			holder=(BusinessHallViewHolder)view.getTag();
		}
		// getItem and this cast both need 0 <= position < getCount().
		EventInfo info=(EventInfo)items.get(position);
		
		  //加载图像
		 Glide.with(context).load(AppConfig.SERVER_URL+info.getImagePath()).centerCrop().placeholder(R.mipmap.defaultimage).crossFade().into(holder.picture);
		 // The parts are joined with single spaces, e.g. prefix "A", title "B" and suffix "C" give
		 // "A B C".
		 holder.title.setText(info.getTitlePrefix()+" "+info.getTitle()+" "+info.getTitleSuffix());
		 holder.clbmValue.setText(info.getHandleDepartment());
		 holder.sjtjrValue.setText(info.getSubmitter());
		 holder.date.setText(info.getDate());
		 // Each of the five known statuses makes the icon visible and sets its image. Every branch
		 // sets visibility, because a recycled row still carries the previous row's state.
		 if(info.getStatus()!=null&&info.getStatus().equals("放弃处理")){
		  holder.statusIcon.setVisibility(View.VISIBLE);
		  holder.statusIcon.setImageResource(R.mipmap.giveup);
		 }
		 else if(info.getStatus()!=null&&info.getStatus().equals("已处理")){
			  holder.statusIcon.setVisibility(View.VISIBLE);
			  holder.statusIcon.setImageResource(R.mipmap.dealed);  
		 }
		 else if(info.getStatus()!=null&&info.getStatus().equals("申诉被驳回")){
			 holder.statusIcon.setVisibility(View.VISIBLE);
			 holder.statusIcon.setImageResource(R.mipmap.apprefuse);
		 }
		 else if(info.getStatus()!=null&&info.getStatus().equals("未处理")){
			 holder.statusIcon.setVisibility(View.VISIBLE);
			 holder.statusIcon.setImageResource(R.mipmap.willdeal);
		 }
		 else if(info.getStatus()!=null&&info.getStatus().equals("申诉中")){
			 holder.statusIcon.setVisibility(View.VISIBLE);
			 holder.statusIcon.setImageResource(R.mipmap.appeal);
		 }
		 else{
			 // A null or unlisted status hides the icon and frees its space.
			 holder.statusIcon.setVisibility(View.GONE);
		 }
		 
		return view;
	}

}
