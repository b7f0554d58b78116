/*
 * Shows message items from a caller-owned list and uses a view holder so recycled rows skip the
 * view lookups. The row layout is chosen from the list image position setting only when a row is
 * first inflated; a recycled row keeps the layout it was created with. Each bind hides the header
 * area, fills title, body and comment count, and colors the title by read flag. loadMessages
 * returns a page from CacheDatabase without touching items.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTopMessage;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.db.MessageDBHelper;
import com.tellelin.jlkb.model.MessageItem;
import com.tellelin.jlkb.util.AppUtils;

import java.util.List;

/**
 * 消息列表显示适配器
 */
public class MessageListAdapter extends BaseAdapter {
		/**
		 * Used only to inflate rows; settings, resources and database calls go through activity.
		 */
		private Context context;
	    private List<MessageItem> items;//消息数据源
	    /**
	     * Both color lists are loaded once in the constructor and shared by every row.
	     */
	    private ColorStateList subtitleColor,titleColor;
	    
	    Activity activity;
		public MessageListAdapter( Activity activity,Context context,List<MessageItem> items) {
			this.context = context;
			this.items = items;
			this.activity = activity;
			Resources resource = activity.getBaseContext().getResources();
			subtitleColor = resource.getColorStateList(R.color.text_secondtext_color);
			titleColor = resource.getColorStateList(R.color.black);
		}
		public MessageItem getMessage(int pos){
			return items.get(pos);
		} 
		
		/**
		 * pageIndex is passed unchanged, so 1 loads the first page. loadType is read from
		 * CmsTopMessage at call time.
		 */
		public List<MessageItem> loadMessages(int pageIndex) {
			return CacheDatabase.getMessages(activity, pageIndex, CmsTopMessage.loadType);//得到加载类型列表
		}
		 
		   @Override
		    public int getCount() {
		        return items.size();
		    }
		    @Override
		    public Object getItem(int pos) {
		        return getMessage(pos);
		    }
		    @Override
		    public long getItemId(int pos) {
		        return pos;
		    }
		    @Override
		    public View getView(int pos, View convertView, ViewGroup parent) {
		        //当前列表项对象
		    	MessageItem mItem = items.get(pos);
		        MessageViewHolder holder = null;
		        // The holder is created and tagged only for fresh rows; a recycled row must carry
		        // a MessageViewHolder tag set here.
		        if(convertView == null) {
		        	holder = new MessageViewHolder();
		        	// The setting is checked only at inflation, so changing it affects only rows
		        	// created afterwards.
		        	if("right".equals(AppUtils.getSettings(activity).getListImagePosition())){
		        		//图片在右侧的布局
		        		convertView = LayoutInflater.from(context).inflate(R.layout.centerlist, null);
		        	}else{
		        		//图片在左侧的布局
		        		convertView = LayoutInflater.from(context).inflate(R.layout.centerlist_left_imageview, null);
		        	}
		        	holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.news_content_header_layout);
		            holder.contentView = (TextView)convertView.findViewById(R.id.news_list_item_content);
		            holder.titleView = (TextView)convertView.findViewById(R.id.news_list_item_title);
		            holder.commentView = (TextView)convertView.findViewById(R.id.news_list_item_gentie);
		            holder.gentieMarkView = (TextView)convertView.findViewById(R.id.gentie_mark);
		            holder.headerImage = (ImageView)convertView.findViewById(R.id.news_content_header);
		            convertView.setTag(holder);
		        }else{
		            holder = (MessageViewHolder)convertView.getTag();
		        }
		        
		        // Set on every bind because a recycled row may come from any position.
		        holder.headerLayout.setVisibility(View.GONE);
		        holder.headerImage.setVisibility(View.GONE);
		        
		        AppUtils.showCommentCount(activity, mItem, holder.commentView, holder.gentieMarkView);
		        holder.titleView.setText(mItem.getTitle());
		        holder.contentView.setText(mItem.getContent());
		        //触发显示样式
		        AppUtils.applyTextStyle(holder.titleView, holder.contentView);
		        MessageDBHelper mMessageDBHelper = new MessageDBHelper(activity);
				
				// A read flag of exactly 1 uses the secondary color; any other value, including 0,
				// uses black.
				if(mItem.getReadFlag()==1){
					holder.titleView.setTextColor(subtitleColor);
				}else{
					holder.titleView.setTextColor(titleColor);
				}
		        mMessageDBHelper.close();
				return convertView;
			}
		    /**
		     * Holds the views found once per inflated row and is reused on every rebind of that
		     * row.
		     */
		    private class MessageViewHolder{
		    	TextView titleView;
		    	TextView contentView;
		    	TextView commentView;
		    	ImageView headerImage;
		    	TextView gentieMarkView;
		    	RelativeLayout headerLayout;
		    }
}
