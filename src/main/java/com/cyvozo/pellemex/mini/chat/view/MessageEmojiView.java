/*
 * Provides a tabbed emoji panel: a tab strip with two fixed titles drives a ViewPager whose pages
 * come from EmoticonsPagerAdapter, one page per emoticon group in emoticonGroups. setupPager must
 * run before setInitData, because setInitData notifies the adapter that setupPager creates;
 * MessageChatView calls it in its constructor. Sends from any page go through the adapter callback
 * to the listener from setOnEmoChatOperatorListener, which is read at send time, so it can be set
 * after the pager.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AbEmoticons;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.chat.adapter.EmoticonsPagerAdapter;
import com.cyvozo.pellemex.mini.chat.common.ChatTabEntity;
import com.cyvozo.pellemex.mini.view.NoFingerViewPager;
import com.cyvozo.pellemex.mini.chatroom.listener.EmoticonSendListener;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MessageEmojiView extends LinearLayout {

    private CommonTabLayout tabLayout;
    private NoFingerViewPager viewPager;
    private EmoticonsPagerAdapter pagerAdapter;
    private EmoticonSendListener operatorListener;
    /**
     * Handed to the pager adapter and filled once by setInitData with exactly two groups, to match
     * the two tab titles.
     */
    private  List<List<? extends AbEmoticons>> emoticonGroups = new ArrayList<>();
    /**
     * Tracks the tab last chosen in the strip, so that re-selecting the current tab does not move
     * the pager.
     */
    private int selectedTab = 0;
    private String[] tabTitles = {"默认","我的"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    public MessageEmojiView(Context context) {
        this(context,null);
    }

    public MessageEmojiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MessageEmojiView(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        View layout=  LayoutInflater.from(getContext()).inflate(R.layout.mini_custom_message_emoji_layout,this,true);

        tabLayout = layout.findViewById(R.id.reply_emoticons_tab);
        viewPager = layout.findViewById(R.id.reply_emoticons_vp);

        // One tab entity per title, so the strip always has as many tabs as tabTitles has entries.
        for (int i =0;i<tabTitles.length;i++){
            tabEntities.add(new ChatTabEntity(tabTitles[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(selectedTab != position){
                    selectedTab = position;
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
               super.onPageSelected(position);
            }
        });
    }

    /**
     * 设置表情内容
     */
    public void setInitData(EmoticonsResponseBean emoticonsResponseBean) {
        // Fills the groups only while they are empty and the response carries emoticons, so later
        // calls are ignored even with new data.
        if(emoticonGroups.size()==0&&emoticonsResponseBean!=null&&emoticonsResponseBean.getEmoticons()!=null){
            emoticonGroups.add(emoticonsResponseBean.getEmoticons());
            final EmoticonsVirtualGoodsBean virtualGoodsBean = ClassroomSession.getEmoticonsVirtualGoods();
            if(virtualGoodsBean!=null){
                // The second page comes from the session's virtual goods, or an empty list when
                // there are none, so there are always two pages.
                emoticonGroups.add(virtualGoodsBean.getEmoticons());
            } else {
                emoticonGroups.add(new ArrayList<>());
            }
            // Requires setupPager to have created pagerAdapter first.
            pagerAdapter.notifyDataSetChanged();
        }
    }


    public void setupPager() {
        pagerAdapter = new EmoticonsPagerAdapter(emoticonGroups, new EmoticonSendListener() {
            @Override
            public void onSend(String textValue, String emoticon, String chatType, String activityStatus, String activityId, String activityUrl) {
                // The listener field is read at send time; sends made before one is set are
                // dropped.
                if(operatorListener!=null){
                    operatorListener.onSend(textValue,emoticon,chatType,activityStatus,activityId,activityUrl);
                }

            }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    public void setOnEmoChatOperatorListener(EmoticonSendListener operatorListener) {
        this.operatorListener = operatorListener;
    }
}
