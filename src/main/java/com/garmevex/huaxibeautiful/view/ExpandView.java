/*
 * Provides a collapsible query panel with an event-type row, a road-name row, a keyword field and
 * a query button. Construction inflates layout_expand and loads the expand and collapse
 * animations, but the fields point at views only after setContentView. That method replaces the
 * children with a fresh inflation, binds it and stores the Context used to start
 * EventTypeActivity, so it must run before any setter, getter or click. The expanded flag guards
 * expand and collapse, so a repeated call starts no second animation. Chosen values are kept in
 * the views' tags and read back by the getters.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.EventTypeActivity;
import com.garmevex.huaxibeautiful.R;

//可展开的查询面板
public class ExpandView extends FrameLayout implements View.OnClickListener{


    //触发事件后回调
    private ActionCallback listener;
    private Context context;

    private Animation collapseAnim;

    private Animation expandAnim;
    private LinearLayout keyLayout;
    private EditText keyEdit;

    private RelativeLayout eventLayout;
    private RelativeLayout roadLayout;
    private Button queryButton;
    private TextView roadNameView;
    /**
     * Tracks the requested state, not the animation's progress. It flips as soon as expand or
     * collapse starts, and setIsExpand can overwrite it without any animation.
     */
    private boolean expanded;
    private TextView eventTypeView;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void bindViews(View rootView){
        eventLayout = (RelativeLayout)rootView.findViewById(R.id.rl_event);
        eventTypeView = (TextView)rootView.findViewById(R.id.tv_eventtype);
        // A tag is set here so getEventValue has a non-null tag to convert before setEventType
        // runs; roadNameView gets the same treatment below.
        eventTypeView.setTag("");
        roadLayout = (RelativeLayout)rootView.findViewById(R.id.rl_roadName);
        roadNameView = (TextView)rootView.findViewById(R.id.tv_roadName);
        roadNameView.setTag("");
        keyLayout = (LinearLayout)rootView.findViewById(R.id.rl_key);
        keyEdit = (EditText)rootView.findViewById(R.id.edt_key);
        queryButton = (Button)rootView.findViewById(R.id.btn_query);

        eventLayout.setOnClickListener(this);
        roadLayout.setOnClickListener(this);
        roadLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    private void initAnimations(){
        // This first inflation is later replaced by setContentView, which removes all children
        // before adding its own bound copy.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, this, true);
        expandAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_anim);
        expandAnim.setAnimationListener(new ExpandShowListener(this));
        collapseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.collapse_anim);
        collapseAnim.setAnimationListener(new ExpandHideListener(this));
    }

    //扩展屏隐藏
    public void collapse(){
        if(expanded){
            expanded = false;
            // Cancels any animation still running, such as an expand in progress, before the
            // collapse starts.
            clearAnimation();
            startAnimation(collapseAnim);
        }
    }

    //显示出选中的类型
    public void setEventType(String eventType, String value) {
        eventTypeView.setText(eventType);
        // The label and the value are stored separately: the text is what the user sees, and the
        // tag is what getEventValue returns.
        eventTypeView.setTag(value);
        eventTypeView.setTextColor(getResources().getColor(R.color.black));
    }

    //展开扩展屏
    public void expand(){
        if(!expanded){
            expanded = true;
            clearAnimation();
            // A GONE view runs no animation, so it is shown before the expand animation starts.
            setVisibility(View.VISIBLE);
            startAnimation(expandAnim);
        }
    }

    //显示出选中的道路
    public void setRoadName(String roadName, String value) {
        this.roadNameView.setText(roadName);
        // The tag, not the displayed name, is what getRoadName returns.
        roadNameView.setTag(value);
        roadNameView.setTextColor(getResources().getColor(R.color.black));
    }

    public boolean isExpanded() {
        return expanded;
    }
    public String getDesc(){return this.keyEdit.getText().toString();}

    /**
     * Returns the value passed to setEventType, not the text shown on screen.
     */
    public String getEventValue(){return eventTypeView.getTag().toString();}

    public String getRoadName(){return this.roadNameView.getTag().toString();}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //根据选择不同，显示不同的页面
            case R.id.rl_event:{
                // Uses the Context stored by setContentView, not getContext(). The Tag extra
                // ("Event" here, "Road" below) is the only difference between the two launches.
                Intent intent = new Intent(context, EventTypeActivity.class);
                intent.putExtra("Tag","Event");
                context.startActivity(intent);
                break;
            }
            case R.id.rl_roadName:{
                Intent intent = new Intent(context, EventTypeActivity.class);
                intent.putExtra("Tag","Road");
                context.startActivity(intent);
                break;
            }
            case R.id.btn_query:{
                // No input values are passed with the call; they are available through getDesc,
                // getEventValue and getRoadName.
                listener.execute();
            }
        }
    }


    public void setContentView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout attributes in the XML are ignored, and
        // addView gives it this FrameLayout's default layout parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, null);
        bindViews(rootView);
        // Drops the copy inflated by the constructor, so only the bound views remain as children.
        removeAllViews();
        addView(rootView);
    }




    public void setDesc(String desc){
        keyEdit.setText(desc);
    }

    /**
     * Sets the flag only, with no animation or visibility change. A later expand or collapse is
     * skipped if the flag already matches.
     */
    public void setIsExpand(boolean isexpand) {
        expanded = isexpand;
    }



    public void setListener(ActionCallback callback) {
        this.listener = callback;
    }


}
