/*
 * Full-width popup with two switch buttons and a cancel button: both switch buttons report to the
 * listener the caller passes in, cancel dismisses, and lifting a touch above the button panel
 * dismisses too. It is focusable, animated with mypop_style and drawn on a translucent dark
 * background.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.tellazo.R;

//继承PopupWindow类，然后建立一个布局文件，在构造器中加载它
public class SwitchPopupWindow extends PopupWindow {
    private String tag = "SelectSwitch";
    View contentView;
    private Button switchButton1, switchButton2, cancelButton;

    /**
     * The caller's listener must tell the two switch buttons apart by view id, since both share
     * it.
     */
    public SwitchPopupWindow(Activity context,View.OnClickListener listener){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context    
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
        contentView = inflater.inflate(R.layout.dlg_add_switch, null);  
        //实例化
        switchButton1 = (Button) contentView.findViewById(R.id.switch_btn1);
        switchButton2 = (Button) contentView.findViewById(R.id.switch_btn2); 
        cancelButton = (Button) contentView.findViewById(R.id.switch_cancel);
        //关闭按钮点击时间
        cancelButton.setOnClickListener(new PopupCancelListener(this));
        //设置按钮监听
        switchButton1.setOnClickListener(listener);
        switchButton2.setOnClickListener(listener);
       //次级菜单 设置控件
        this.setContentView(contentView);
        // FILL_PARENT width with WRAP_CONTENT height makes the popup as wide as its window and
        // only as tall as the inflated layout.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypop_style);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
         //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
         //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框      
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }
}
