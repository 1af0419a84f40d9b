/*
 * A searchable, alphabetically indexed picker reused for three lists. The "Tag" extra selects the
 * list: "Road" loads from districtUnit, "Dep" from Department, and anything else from eventtype.
 * onCreate must read the tag before initViews, because initViews fires loadData, which picks the
 * endpoint from it. Entries are SortModel objects keyed by the first letter of their pinyin, and
 * they are ordered with PinyinComparator and shown through SortAdapter. Side-bar letter taps, item
 * clicks and filter-box edits are handled by separate listener classes. EventTypeDataCallback
 * receives the asynchronous server response, and filterList rebuilds a sorted subset of sourceList
 * for the adapter.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.sortlistview.CharacterParser;
import com.garmevex.huaxibeautiful.sortlistview.ClearEditText;
import com.garmevex.huaxibeautiful.sortlistview.PinyinComparator;
import com.garmevex.huaxibeautiful.sortlistview.SideBar;
import com.garmevex.huaxibeautiful.sortlistview.SortAdapter;
import com.garmevex.huaxibeautiful.sortlistview.SortModel;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 事件类型activity类
 */
public class EventTypeActivity extends Activity implements HeaderListener {
    SortAdapter adapter;
    private ClearEditText filterEdit;
    private TextView dialogText;
    /**
     * The full, unfiltered list. The adapter is created on this same instance, and filterList
     * falls back to it when the filter is empty.
     */
    List sourceList = new ArrayList();
    List sectionKeys = new ArrayList();
    List resultList = new ArrayList();
    ListView listView;
    SideBar sideBar;
    PinyinComparator comparator;
    private CharacterParser characterParser;
    private CommonMenuHeader header;
    private UserSession session;
    private UserInfo user;
    LoadingDialog progressDialog;
    String tag="Event";///是事件类型（Event）还是 道路名称(Road)或是责任部门(Dep)

    /**
     * For each name, the first character of its pinyin is upper-cased and used as the section
     * letter. A pinyin starting with "d" gives "D", while one starting with "1" fails the [A-Z]
     * test and gives "#". Output order follows the input array, so sorting is left to the caller.
     */
    List buildSortList(String[] dataList) {
        List list = new ArrayList();
        for (int i = 0; i < dataList.length; i++) {
            SortModel model = new SortModel();
            model.setName(dataList[i]);
            String pinyin = characterParser.getPinyin(dataList[i]);
            String Fpinyin = pinyin.substring(0, 1).toUpperCase();
            if (Fpinyin.matches("[A-Z]"))
                model.setSortLetters(Fpinyin.toUpperCase());
            else
                model.setSortLetters("#");

            list.add(model);
        }
        return list;
    }

    private void initViews(){
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setTitleView("事件类型");
        header.setRightTitle("取消");
        header.setListenner(this);
        StatusBarHelper.setStatusBar(this, header, 0);

        // user is parsed whatever the login state, but it is read only in loadData, which runs
        // only for a logged-in session.
        session = new UserSession(this, AppConfig.PREFS_NAME);
        Gson gson = new Gson();
        user = gson.fromJson(session.getUserJson(), UserInfo.class);

        // Shown before loading starts. It is dismissed at once when no one is logged in, and
        // otherwise left open here while the request is in flight.
        progressDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_hint), true, false, null);
        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new EventTypeItemListener(this));
        if(session.isLoggedIn()){
            loadData();
        }else{
            progressDialog.dismiss();
            ToastUtil.show(this, "请先登录");
        }

        // The sort runs right after the asynchronous request is fired, so it sorts whatever
        // sourceList holds at that moment.
        Collections.sort(sourceList, comparator);
        adapter = new SortAdapter(this, sourceList);
        listView.setAdapter(adapter);

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
    }

    /**
     * An empty or null filter reuses sourceList itself. Any other filter keeps a name if it
     * contains the text or if its pinyin starts with it, and both checks are case-sensitive. For
     * example, "dao" keeps a name whose pinyin begins "dao" even if the Chinese text does not
     * contain "dao".
     */
    void filterList(String filterStr) {
        List filterList = new ArrayList();
        if (TextUtils.isEmpty(filterStr))
            filterList = sourceList;
        else {
            filterList.clear();
            SortModel model;
            String name;
            Iterator iterate = sourceList.iterator();
            while (iterate.hasNext()) {
                model = (SortModel) iterate.next();
                name = model.getName();
                if ((name.indexOf(filterStr.toString()) != -1)
                        || (characterParser.getPinyin(name).startsWith(filterStr.toString()))) {
                    filterList.add(model);
                }

            }
        }

        // In the empty-filter case this sorts sourceList in place, because filterList is the same
        // object.
        Collections.sort(filterList, comparator);
        adapter.updateList(filterList);

    }

    /**
     * Only the endpoint changes with tag. Every list is requested with the same user id and token
     * parameters.
     */
    private void loadData(){
        String url = "eventtype";
        if(tag.equals("Road"))
            url = "districtUnit";
        else if(tag.equals("Dep"))
            url = "Department";

        RequestParams params = new RequestParams();
        params.put("userid", user.getUserId());
        params.put("token", user.getToken());
        ApiClient.init();
        Log.d("FragmentHome","Url:"+url);
        ApiClient.request(url, params, new EventTypeDataCallback(this));
    }

    @Override
    public void onRightClick() {
        // The right header title reads "取消" and closes the picker. The left side has no title set
        // and does nothing.
        finish();
    }

    @Override
    public void onLeftClick() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventtype);
        // Must come before initViews, since loadData is called from there and reads tag.
        tag = getIntent().getExtras().getString("Tag");
        initViews();
    }
}
