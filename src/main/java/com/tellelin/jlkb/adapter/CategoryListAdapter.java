/*
 * Backs a list of subscription categories from a caller-owned ChannelInfo list, which it edits in
 * place. The selected row is held as an index in selectedPosition, where -1 means no selection,
 * and that row is drawn with empty text. addCategory and toggleSubscription write the flipped
 * subscription flag through CacheDatabase before the list changes. saveOrder stores each item's
 * list index as its sort value through ColumnDBHelper. Methods that change what the rows show call
 * notifyDataSetChanged.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.db.ColumnDBHelper;
import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.util.AppUtils;

import java.util.List;

/**
 * 描述：栏目列表适配器
 */

public class CategoryListAdapter extends BaseAdapter {
    private TextView titleView;
    private Activity activity;

    public List<ChannelInfo> categories;
    /**
     * Read only in getView; when it is false, the last row's title is blanked.
     */
    boolean rightToLeft = true;
    /**
     * -1 means no row is selected, and removeSelected needs a valid index set through
     * setSelectedPosition first.
     */
    public int selectedPosition = -1;//选择位置

    public CategoryListAdapter(Activity activity,List<ChannelInfo> categories){
        this.activity = activity;
        this.categories = categories;
    }
    /**
     * Returns null only for a null or empty list; an out-of-range pos on a non-empty list throws
     * from get.
     */
    public ChannelInfo getCategoryAt(int pos){
        if(categories!=null&&categories.size()!=0){
            return categories.get(pos);
        }
        return null;
    }

    /**
     *
     * @Title: removeSelected
     * @Description: 移除所选项目
     */
    public void removeSelected(){
        // selectedPosition is an int, so this removes by index; at -1 it throws
        // IndexOutOfBoundsException.
        categories.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     *
     * @Title: addCategory
     * @Description: 添加栏目
     * @param categoryItem
     */
    public void addCategory(ChannelInfo categoryItem){
        //先执行栏目添加到SQLite操作
        toggleSubscription(categoryItem);
        // The item joins the list after its flag was flipped, for example from 0 to 1.
        categories.add(categoryItem);
        notifyDataSetChanged();
    }

    /**
     *
     * @Title: saveOrder
     * @Description: 保存顺序
     */
    public void saveOrder(){
        // The item at index i gets sort value i; for example, the third item gets 2. The helper is
        // closed once after the loop.
        ColumnDBHelper mdb = new ColumnDBHelper(activity);

        int size = categories.size();
        for (int i = 0; i < size; i++) {
            ChannelInfo channel = categories.get(i);
            mdb.updateSort(channel.getCatId(), i, channel.getType()
            );
        }
        mdb.close();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     *
     * @Title: toggleSubscription
     * @Description: 切换订阅，也即设置栏目订阅或者不订阅
     * @param categoryItem
     */
    public void toggleSubscription(ChannelInfo categoryItem){
        // Items for which AppUtils.isNull is true are left alone. Otherwise 0 becomes 1 and any
        // other value becomes 0, and the object and the database row get the same value.
        if(!AppUtils.isNull(categoryItem)){
            //改变SQLite的内存,数据库操作
            if(categoryItem.getSubscribed()==0){
                categoryItem.setSubscribed(1);
                CacheDatabase.updateSubscription(activity, categoryItem.getCatId(), 1, categoryItem.getType());
            }else{
                categoryItem.setSubscribed(0);
                CacheDatabase.updateSubscription(activity, categoryItem.getCatId(), 0, categoryItem.getType());
            }
        }
    }
    
    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }
    @Override
    public Object getItem(int position) {
        return getCategoryAt(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated on each call, and titleView is
        // overwritten to point at that newest row.
        convertView = LayoutInflater.from(activity).inflate(R.layout.subscribe_category_item, null);
        titleView = (TextView) convertView.findViewById(R.id.text_item);
       
        ChannelInfo category = null;
        // Both branches show the name. The second one also blanks the last row; for example, with
        // 5 items that is position 4.
        if(rightToLeft){
            //0~N
            category = getCategoryAt(position);
            titleView.setText(category.getCatName());
        }else{
            //0~N-1
            category = getCategoryAt(position);
            titleView.setText(category.getCatName());
            if(position==(categories.size()-1)){
              titleView.setText("");
            }
        }
        
        // The selected row keeps its place but shows no text.
        if(selectedPosition == position){
            titleView.setText("");
        }
        return convertView;
    }
}
