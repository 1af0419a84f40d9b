/*
 * Removes an uploaded image on long press: it drops the item view from the appeal activity's
 * picLayout and rewrites addImageView's semicolon-joined url tag without this image's url.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//图片长按事件监听
class ImageRemoveListener implements
		View.OnLongClickListener {
    final AppealImageUploadHandler owner;
    final View itemView;
    final ImageView imageView;
    ImageRemoveListener(AppealImageUploadHandler owner, View itemView, ImageView imageView){
        this.owner=owner;
        this.itemView=itemView;
        this.imageView=imageView;
    }
	@Override
	public boolean onLongClick(View v) {
		this.owner.activity.picLayout.removeView(itemView);
		//更新图片数据
		List tags = Arrays.asList(this.owner.activity.addImageView.getTag().toString().split(";"));
		List   images=new ArrayList();
        String  deleteImag=imageView.getTag().toString();
        for(int i = 0;i<tags.size();i++){
               Log.d("FragmentHome","img:"+tags.get(i));
               // Every entry equal to the deleted url is dropped, so duplicates all go.
               if(!tags.get(i).equals(deleteImag)){	   
            	 images.add(tags.get(i));     	   
               };
        }
        Log.d("FragmentHome","img url:"+deleteImag);
        // Rebuilt with a leading separator and empty pieces skipped, e.g. ";a;b" minus "a" splits
        // to "", "a", "b" and becomes ";b"; removing the only url leaves an empty string.
        String tag="";
        if(images!=null && images.size()>0){
        	for(int i=0;i<images.size();i++){
        		if(!images.get(i).equals("")){
            		tag=tag+";"+images.get(i);
                };
        	}
        }
        Log.d("FragmentHome","img urls:"+tag);
        this.owner.activity.addImageView.setTag(tag);
		// Returning false leaves the long click unconsumed.
		return false;
	}

}
