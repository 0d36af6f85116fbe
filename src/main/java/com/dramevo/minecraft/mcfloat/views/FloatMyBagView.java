/*
 * Shows the player's bag as a grid inside the floating menu and lets the user select items and
 * remove them through WorldMapHelper. initView wires the grid and two buttons to one adapter, and
 * show reloads that adapter from WorldMapHelper.getBagItemList each time, so initView must run
 * before show. The flags isSelectAll and isDeleteStatus drive the select-all button: while any
 * item is selected it turns into a cancel button, and only in that state does the delete button
 * remove anything. After a deletion the grid is reloaded and the button text returns to normal.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.BagItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.BagItem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 背包浮动视图
 */
public class FloatMyBagView extends FloatViewBase {
    private GridView grid_view_my_bag;
    private BagItemListAdapter adapter;
    private Button btn_select_all_bagitem;
    private Button btn_delete_all_bagitem;
    /**
     * Set true only when the select-all button selected everything, and set false when that button
     * cancels; deleting items does not reset it.
     */
    private boolean isSelectAll=false;
    /**
     * Set by deleteStatus and cleared by normalStatus; it decides whether the delete button
     * removes items or only shows a hint.
     */
    private boolean isDeleteStatus =false;//用来标识是否是删除状态
    public FloatMyBagView(Context context,View view){
        super(context,view,R.id.my_bag_layout);
    }
    @Override
    public void show() {
        super.show();
        //刷新背包数据
       adapter.resetItems(WorldMapHelper.getBagItemList());
    }

    @Override
    public void initView() {
        //设置背包背景透明度
        View my_bag_contaier=floatMenu.findViewById(R.id.ll_mybag_container);
        // 230 of 255 leaves the bag background mostly opaque.
        my_bag_contaier.getBackground().setAlpha(230);
        View.OnClickListener btnClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_select_all_bagitem: {
                        // Either flag makes this a cancel press. If two items were tapped one by
                        // one, isDeleteStatus is already true, so this press clears both instead
                        // of selecting all.
                        if (isDeleteStatus || isSelectAll) {
                            //再点击一次取消
                            cancel();
                            isSelectAll = false;
                        } else {
                            selectAll();
                            isSelectAll = true;
                        }
                        break;
                    }
                    case R.id.btn_delete_all_bagitem: {
                        //删除这些items
                        deleteBagItems();
                        break;
                    }
                }
            }
        };

        btn_delete_all_bagitem=(Button)floatMenu.findViewById(R.id.btn_delete_all_bagitem);
        btn_delete_all_bagitem.setOnClickListener(btnClickListener);
        btn_select_all_bagitem=(Button)floatMenu.findViewById(R.id.btn_select_all_bagitem);
        btn_select_all_bagitem.setOnClickListener(btnClickListener);



        grid_view_my_bag=(GridView)floatMenu.findViewById(R.id.grid_view_my_bag);
        adapter =new BagItemListAdapter(mContext);
        grid_view_my_bag.setAdapter(adapter);
        grid_view_my_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               selectBagItem(position);
            }
        });
    }

    private void deleteStatus(){
                isDeleteStatus = true;
                //直接设置button中文字
                btn_select_all_bagitem.setText(mContext.getString(R.string.btn_cancel));
    }
    private void normalStatus(){
        isDeleteStatus = false;
        //直接设置button中文字
        btn_select_all_bagitem.setText(mContext.getString(R.string.btn_select_all));
    }
    /**
     * With nothing selected it only shows a hint toast. Otherwise it removes every selected item
     * through WorldMapHelper, reloads the grid from WorldMapHelper so the adapter shows what is
     * left, and restores the normal button text.
     */
    private void  deleteBagItems( ){
        if (!isDeleteStatus)
            {
                //第一次点击提示请选择背包物品
                Toast.makeText(mContext, mContext.getString(R.string.please_select_bagitem), Toast.LENGTH_SHORT).show();
        }
        else{
                //现在要删除当前选中的item
                HashMap<Integer, BagItem> items = adapter.getSelectedItems();
                // Only the map's values are used; its Integer keys play no part in deletion.
                Iterator<BagItem> it =  items.values().iterator();
                while (it.hasNext()){
                    WorldMapHelper.removeBagItem(it.next());
                }
                // The adapter's list is not changed by the removals, so it must be reloaded from
                // WorldMapHelper or deleted items would stay visible.
                adapter.resetItems(WorldMapHelper.getBagItemList());
                //删除后恢复界面
                normalStatus();
            }

    }
    /**
     * 点击取消的逻辑
     */
    private void cancel(){
        adapter.clearSelectedItem();
        normalStatus();
    }

    /**
     * 全选背包物品
     */
    private void selectAll(){
        adapter.selectAllItems();
        deleteStatus();
    }

    /**
     * 选中取消选中物品之后背包按钮文字的再次确认
     */
    private void selectBagItem(int position){
        // Every tap goes through addSelectedItem, and the button state is then decided from the
        // selection size after the call, not from the tap itself.
        adapter.addSelectedItem(position);
        if (adapter.getSelectedItems().size() > 0) {
            // Skipped when already in delete state, so repeated taps do not rewrite the button
            // text.
            if (!isDeleteStatus) {
                deleteStatus();
            }
            //再次选中物品，显示文字一直处于删除，状态
        } else {
            //最后一个物品取消选中的时候恢复按钮初始文字
            normalStatus();
        }
    }
}
