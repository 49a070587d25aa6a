/*
 * Shows the user's orders in four tabs, each a ListView with its own row list, loaded from the
 * order API ten at a time on one background thread. The selected tab code xz, the per-tab offsets
 * kept in the adapters and the reload flag jz are shared by the tab, scroll and pull listeners,
 * the loader threads and the main-thread handler, which keeps a page only when it matches the
 * offset it was asked for. Row buttons and long presses turn an order's action ids into menus,
 * screens or API calls whose results refresh that row. It also builds a role-based side menu and
 * uploads the avatar.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.CircularImage;
import com.utils.DensityUtil;
import com.utils.FileUtils;
import com.valbenix.Base.BaseActivity;
import com.valbenix.app_zwkj.cjwt.cjwt;
import com.valbenix.app_zwkj.gwc.gwc;
import com.valbenix.app_zwkj.office.whwd;
import com.valbenix.app_zwkj.employee.grzl;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.Action;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.BriefOrder;
import io.swagger.client.model.BriefOrderList;
import io.swagger.client.model.StringResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

@SuppressLint("NewApi")
public class TabActivitys extends BaseActivity implements OnScrollListener, OnClickListener {
  /**
   * Session key taken from the "keys" extra; it is the first argument of every API call here and
   * is passed on to each screen this activity opens.
   */
  private String keys = "";
  private SlidingMenu mMenu;
  /**
   * Upper bounds on the four page offsets. The handler accepts a page only while the tab's offset
   * is at most 50, so offsets 0, 10, …, 50 are accepted and the offset ends at 60. A page asked
   * for at 60 then fails the check and adds no rows, so a tab holds at most 60 rows until it is
   * reloaded.
   */
  private Long counts = Long.valueOf(50), counts2 = Long.valueOf(50), counts3 = Long.valueOf(50), counts4 = Long.valueOf(50);
  private TabHost tabHost;
  /**
   * Code of the selected tab, set only in updateTab: tab index 0 gives 0, index 1 gives 2, index 2
   * gives 1 and index 3 gives 3. It is sent as the tab argument of apiOrderlistPost and picks the
   * row list that every adapter, dialog and handler works on.
   */
  private int xz = 0;
  private RefreshableView refreshableView, refreshableView2, refreshableView3, refreshableView4;
  private final int HEADUPDATEFINISH = 2;
  /**
   * Role read from the account in Inforatins, with a null role taken as 2; role 2 hides the faqi
   * button and the price text of each row.
   */
  private int roleid;
  private AccountInfo accounts;
  /**
   * The one loader thread. threads and threadsRefresh start a new one only when this is null or
   * finished, so a load asked for while another runs is dropped, not queued.
   */
  private Thread mThread;
  /**
   * Shared by every progress dialog in the class; each handler dismisses whichever dialog this
   * field holds when its message arrives, so starting a second operation before the first returns
   * replaces the reference.
   */
  private ProgressDialog pd;
  private DBManager dbManager;
  /**
   * vs starts as "0", is replaced by a non-empty "vs" extra and is handed to the settings screen;
   * gcszt selects which API call runnable makes.
   */
  private String vs = "0", bs = "", gcszt = "";

  /**
   * Filled from the row views tagged "sj"+id and "addr"+id when the multi-action dialog opens, and
   * sent to qd when the dialog's second item has action id 5.
   */
  private String sj = "", addr = "";
  private CircularImage image_info;
  private ImageView infor_button;
  private TextView user_name;
  private TextView user_com;
  private Bitmap mBitmap;
  /**
   * One adapter per list, but getCount and getView read xz, so each renders the current tab's
   * rows. Of each adapter's four count fields only the one matching its tab (count, count2,
   * count3, count4) is used, as that tab's next page offset.
   */
  private MyAdapter mAdapter, mAdapter2, mAdapter3, mAdapter4;
  String[] argss;
  private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  private LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

  private AlertDialog dialog;

  private int gd = 0;
  private Uri imageUri;
  private Uri imageFilePath;
  private int crop = 180;
  /**
   * Target file for a gallery pick; a new name is made on every avatar click, and request 100
   * decodes the result from it.
   */
  private File sdcardTempFile;
  /** 底部加载跟布局 */
  LinearLayout loadingLayout, loadingLayout2, loadingLayout3, loadingLayout4;
  /**
   * Time of the last back press that only showed the toast; a second press within 2000 ms of it
   * exits.
   */
  private long mExitTime;

  /** 是否滚动到最后一行 */
  boolean isLastRow = false;

  /**
   * Order id the next action works on, set by the row click handlers and read by runnable and by
   * the screens started from a row.
   */
  private String id;
  /**
   * no_fresh holds either a "labels$id" button tag or a bare id; runnable_no_fresh reloads the
   * order whose id follows the "$", or the whole value when there is none.
   */
  private String no_fresh = "", no_textview = "";
  private ListView lv, lv2, lv3, lv4;
  private TUser User;
  private String company;
  private String waites = "订单信息正在加载中……";
  private String realname;
  /**
   * Labels of the multi-action dialog, rebuilt from the button tag on each click and then reshaped
   * before being shown.
   */
  private String[] opName;
  /**
   * Reload flag: when 1, the next page is requested at offset 0 and, once the handler accepts it,
   * replaces the tab's rows instead of being appended; the handler then sets it back to 0.
   */
  private int jz = 0;
  /**
   * Base64 JPEG of the chosen avatar, set in onActivityResult and uploaded by getx.
   */
  private String pictu = "";
  private int ss = 0;
  private String jds = "";
  private String wds = "";

  private String addrname = "", addtel = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hello_tab);

    setupStatusBarTint();
    // Pixel size of 35dp, used for the side menu icons that Inforatins builds, so it must be set
    // before that call.
    gd = DensityUtil.dip2px(this, 35);

    // 顶部背景色
    FrameLayout dingbuss = (FrameLayout) findViewById(R.id.top_head_syss);
    dingbuss.setBackgroundColor(Color.parseColor("#ff6501"));

    // 接收传值
    Intent intent = getIntent();
    // Created before Inforatins, which queries the user and the account through it.
    dbManager = new DBManager(this);

    // Read before Inforatins and before any load, since both send it.
    keys = intent.getStringExtra("keys");

    // 建立选项卡
    tabHost = (TabHost) findViewById(R.id.myTabHost);
    tabHost.setBackgroundColor(this.getResources().getColor(R.color.writes));
    tabHost.setup();

    // The row lists and adapters must exist before updateTab runs, because it checks the lists'
    // sizes to decide whether to load. listItem1 belongs to xz 0 (first tab), listItem2 to xz 2
    // (second tab), listItem3 to xz 1 (third tab) and listItem4 to xz 3. Each row is a map with
    // keys such as "id", "jjcd", "setup", "buttons" and "xinxi_ids".
    listItem1 = new ArrayList<HashMap<String, Object>>();
    lv = (ListView) findViewById(R.id.lv_1);
    mAdapter = new MyAdapter(this);
    lv.setAdapter(mAdapter);
    lv.setDivider(null);

    listItem2 = new ArrayList<HashMap<String, Object>>();
    lv2 = (ListView) findViewById(R.id.lv_2);
    mAdapter2 = new MyAdapter(this);
    lv2.setAdapter(mAdapter2);
    lv2.setDivider(null);

    listItem3 = new ArrayList<HashMap<String, Object>>();
    lv3 = (ListView) findViewById(R.id.lv_3);
    mAdapter3 = new MyAdapter(this);
    lv3.setAdapter(mAdapter3);
    lv3.setDivider(null);

    listItem4 = new ArrayList<HashMap<String, Object>>();
    lv4 = (ListView) findViewById(R.id.lv_4);
    mAdapter4 = new MyAdapter(this);
    lv4.setAdapter(mAdapter4);
    lv4.setDivider(null);

    // Sets accounts and roleid, which the faqi check below, the row binding and the action dialogs
    // read; it also builds the side menu.
    Inforatins();

    LinearLayout layout = new LinearLayout(this);
    LinearLayout layout2 = new LinearLayout(this);

    if (intent.getStringExtra("vs") != null && !intent.getStringExtra("vs").toString().equals("")) {
      vs = intent.getStringExtra("vs");
    }

    // 第一个列表的底部布局
    TextView textView = new TextView(this);
    textView.setGravity(Gravity.CENTER_VERTICAL);
    layout.addView(textView, FFlayoutParams);

    layout.setGravity(Gravity.CENTER);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    // All four lists share this activity as scroll listener and so share the single isLastRow
    // flag.
    lv.setOnScrollListener(this);

    loadingLayout = new LinearLayout(this);

    loadingLayout.addView(layout, mLayoutParams);
    loadingLayout.setGravity(Gravity.CENTER);
    lv.addFooterView(loadingLayout);

    // *****第二个*********************//
    TextView textView2 = new TextView(this);
    textView2.setGravity(Gravity.CENTER_VERTICAL);
    layout2.addView(textView2, FFlayoutParams);

    layout2.setGravity(Gravity.CENTER);
    layout2.setOrientation(LinearLayout.HORIZONTAL);
    lv2.setOnScrollListener(this);

    loadingLayout2 = new LinearLayout(this);

    loadingLayout2.addView(layout2, mLayoutParams);
    loadingLayout2.setGravity(Gravity.CENTER);

    lv2.addFooterView(loadingLayout2);

    // *****第三个*********************//
    LinearLayout layout3 = new LinearLayout(this);
    TextView textView3 = new TextView(this);
    textView3.setGravity(Gravity.CENTER_VERTICAL);

    layout3.addView(textView3, FFlayoutParams);

    layout3.setGravity(Gravity.CENTER);
    layout3.setOrientation(LinearLayout.HORIZONTAL);
    lv3.setOnScrollListener(this);

    loadingLayout3 = new LinearLayout(this);

    loadingLayout3.addView(layout3, mLayoutParams);
    loadingLayout3.setGravity(Gravity.CENTER);

    lv3.addFooterView(loadingLayout3);

    // *****第四个*********************//
    LinearLayout layout4 = new LinearLayout(this);
    TextView textView4 = new TextView(this);
    textView4.setGravity(Gravity.CENTER_VERTICAL);

    layout4.addView(textView4, FFlayoutParams);

    layout4.setGravity(Gravity.CENTER);
    layout4.setOrientation(LinearLayout.HORIZONTAL);
    lv4.setOnScrollListener(this);

    loadingLayout4 = new LinearLayout(this);

    loadingLayout4.addView(layout4, mLayoutParams);
    loadingLayout4.setGravity(Gravity.CENTER);

    lv4.addFooterView(loadingLayout4);
    // *****************************************************************************************************//

    tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("全部").setContent(R.id.lv_1));
    tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("未完成").setContent(R.id.lv_2));
    tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("已完成").setContent(R.id.lv_3));
    tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("已取消").setContent(R.id.lv_4));

    // Styles the tabs and, as tab 0 is current and listItem1 is still empty, starts the first load
    // through threads.
    updateTab(tabHost);

    tabHost.setOnTabChangedListener(new OnTabChangedListener());

    // 发起维护按钮
    Button faqi = (Button) findViewById(R.id.faqi);

    // 根据角色，判断发起维护按钮的显示和隐藏
    if (roleid == 2) {
      faqi.setVisibility(View.GONE);
    } else {
      faqi.setVisibility(View.VISIBLE);
      faqi.setOnClickListener(this);
    }

    refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
    refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
      @Override
      public void onRefresh() {
        // Each pull view resets only when its own tab is current; this one pairs with xz 0, the
        // next three with xz 2, 1 and 3. Traced on tab 0 with 30 rows: count becomes 0 and jz 1,
        // threadsRefresh asks for offset 0, and the handler sees offset 0, moves count to 10,
        // clears the 30 rows and adds the new page.
        try {

          // 标记为清空后重新加载
          if (xz == 0) {
            mAdapter.count = 0;
            jz = 1;
          }
          // The one-second sleep comes before the load; finishRefreshing is called once the loader
          // thread is started, not when its page arrives.
          Thread.sleep(1000);
          waites = "订单信息正在加载中……";
          threadsRefresh();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        refreshableView.finishRefreshing();
      }
    }, 0);

    refreshableView2 = (RefreshableView) findViewById(R.id.refreshable_view2);
    refreshableView2.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
      @Override
      public void onRefresh() {
        // When a different tab is current, no reset happens and threadsRefresh fetches that tab's
        // next page at its present offset.
        try {
          // 标记为清空后重新加载
          if (xz == 2) {
            mAdapter2.count2 = 0;
            jz = 1;
          }

          waites = "订单信息正在加载中……";
          Thread.sleep(1000);
          threadsRefresh();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        refreshableView2.finishRefreshing();
      }
    }, 0);

    refreshableView3 = (RefreshableView) findViewById(R.id.refreshable_view3);
    refreshableView3.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
      @Override
      public void onRefresh() {
        try {

          // 标记为清空后重新加载
          if (xz == 1) {
            mAdapter3.count3 = 0;
            jz = 1;
          }

          waites = "订单信息正在加载中……";
          Thread.sleep(1000);
          threadsRefresh();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        refreshableView3.finishRefreshing();
      }
    }, 0);

    refreshableView4 = (RefreshableView) findViewById(R.id.refreshable_view4);
    refreshableView4.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
      @Override
      public void onRefresh() {
        try {
          // 标记为清空后重新加载
          if (xz == 3) {
            mAdapter4.count4 = 0;
            jz = 1;
          }

          waites = "订单信息正在加载中……";
          Thread.sleep(1000);
          threadsRefresh();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        refreshableView4.finishRefreshing();
      }
    }, 0);
    waites = "订单信息正在加载中……";
    // updateTab above has started the first load; a second one would add the same page again.
    if (mThread == null) threads();

  }

  /**
   * 渲染栏目标签
   */

  private void updateTab(TabHost tabHost) {
    // Runs for every tab: sets its height to 40dp, centers its title and gives it the plain
    // background. Only for the current tab does it set the orange text and the selected
    // background, derive xz and load when that tab's list is empty.
    for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
      View view = tabHost.getTabWidget().getChildAt(i);
      int gd = DensityUtil.dip2px(TabActivitys.this, 40);
      tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = gd;
      TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
      tv.setTextSize(16);
      tv.setGravity(Gravity.TOP);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      view.setBackgroundDrawable(getResources().getDrawable(R.color.writes));
      tabHost.getTabWidget().setStripEnabled(false);
      if (tabHost.getCurrentTab() == i) {
        tv.setTextColor(this.getResources().getColorStateList(R.color.oranges));

        // 选项卡下标与xz的对应: 1->2, 2->1, 其余相同
        if (i == 1) {
          xz = 2;
        } else if (i == 2) {
          xz = 1;
        } else {
          xz = i;
        }

        // A tab whose list already has rows keeps them and its offset when chosen again. Only an
        // empty list triggers a load, as on the first visit or after a load that returned nothing.
        if (xz == 0) {
          if (listItem1.size() <= 0) {
            waites = "订单信息正在加载中……";
            threads();
          }
        } else if (xz == 2) {
          if (listItem2.size() <= 0) {
            waites = "订单信息正在加载中……";
            threads();
          }
        } else if (xz == 1) {
          if (listItem3.size() <= 0) {
            waites = "订单信息正在加载中……";
            threads();
          }
        } else if (xz == 3) {
          if (listItem4.size() <= 0) {
            waites = "订单信息正在加载中……";
            threads();
          }
        }
        tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.taabs);
      } else {
        tv.setTextColor(this.getResources().getColorStateList(R.color.black));
      }
    }
  }

  /**
   * 滚动到最后一行并停止滚动时加载下一页
   */

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // isLastRow comes from onScroll. The next page is requested only once scrolling stops there,
    // for whichever tab xz names, and the flag is cleared even when threads drops the request
    // because a load is running.
    if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      waites = "订单信息正在加载中……";
      threads();
      isLastRow = false;
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

    // Once set, the flag is cleared only by onScrollStateChanged. Example: 10 rows plus the footer
    // give a total of 11, and with items 0 to 10 visible, 0 + 11 equals 11, so the flag is set.
    if (firstVisibleItem + visibleItemCount == totalItemCount) {
      isLastRow = true;
    }

  }

  /**
   * 显示进度框并加载当前选项卡的订单
   */
  private void threads() {
    // While a load is still running nothing happens: no dialog is shown and no request is made.
    if (mThread == null || !mThread.isAlive()) {
      // The dialog is shown before the thread starts; the handler's message for this load
      // dismisses it.
      pd = new ProgressDialog(this);
      pd.setMessage(waites);
      pd.show();
      mThread = new Thread() {
        @Override
        public void run() {
          List<HashMap<String, Object>> listback = new ArrayList<HashMap<String, Object>>();
          // The tab and offset asked for go with the page, so that the handler files it under
          // them even when another tab has been chosen meanwhile.
          int tab = xz, offset = -1;
          try {
            DefaultApi api = new DefaultApi();
            // The offset of the next page comes from the adapter field that belongs to the
            // requested tab: mAdapter.count for 0, mAdapter2.count2 for 2, mAdapter3.count3 for 1
            // and mAdapter4.count4 for any other code.
            int chang;
            if (tab == 0) {
              chang = mAdapter.count;
            } else if (tab == 2) {
              chang = mAdapter2.count2;
            } else if (tab == 1) {
              chang = mAdapter3.count3;
            } else {
              chang = mAdapter4.count4;
            }
            // 清空后重新加载时从头开始
            if (jz == 1) {
              chang = 0;
            }
            BriefOrderList orderListPost = api.apiOrderlistPost(keys, tab, 10, chang, null);
            // Assigned only after the request returned, so a thrown ApiException leaves the offset
            // at -1, which the handler treats as a failed load.
            offset = chang;
            if (orderListPost != null) {
              // An empty order list leaves listback empty, yet the handler can still accept it:
              // with 20 rows and count 20, an empty page sent for offset 20 moves count to 30 and
              // adds no rows.
              List<BriefOrder> orderList = orderListPost.getOrders();
              if (orderList.size() > 0) {
                for (int i = 0; i < orderList.size(); i++) {
                  BriefOrder order = orderList.get(i);
                  // The urgency is unboxed into an int; xsBiaoge turns its text "0" to "3" into a
                  // label and a background.
                  int jinji = order.getUrgency();
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  map.put("jjcd", jinji);
                  if (order.getTips() == null) {
                    map.put("tips", "暂无数据");
                  } else {
                    map.put("tips", utf8(order.getTips().toString()));
                  }
                  map.put("id", order.getId());
                  map.put("jinji", order.getId() + " ");
                  String setupType = "";
                  // wxbs, stored as "setup", stays 1 when the task type is null. A type containing
                  // "维" keeps 1 and forces the quantity text to "1"; any other type gives 0.
                  // xsBiaoge uses "setup" to pick the tall or short row and the detail screen.
                  int wxbs = 1;
                  if (order.getNumberOfVehiclesToInstall() == null) {
                    map.put("sl", "暂无数据");
                  } else {
                    map.put("sl", utf8("" + order.getNumberOfVehiclesToInstall()));
                  }
                  if (order.getTaskType() != null) {
                    setupType = utf8(order.getTaskType());
                    if (setupType.contains("维")) {
                      wxbs = 1;
                      map.put("sl", "1");
                    } else {
                      wxbs = 0;
                    }
                  }
                  if (order.getVehicleType() != null && !order.getVehicleType().equals("")) {
                    map.put("setupdep", utf8(order.getVehicleType()));
                  } else {
                    map.put("setupdep", "暂无数据");
                  }
                  map.put("setupType", setupType);
                  map.put("setup", wxbs);
                  // The name is read only when the work address is non-null, and a null or empty
                  // name becomes "临时地点". Example: a null address keeps "暂无数据"; an address with an
                  // empty name gives "临时地点".
                  String WorkAddrName = "暂无数据";
                  if (order.getWorkAddr() != null) {
                    WorkAddrName = utf8(order.getWorkAddrName());
                  }
                  if (WorkAddrName == null || WorkAddrName.equals("")) {
                    WorkAddrName = "临时地点";
                  }
                  map.put("Companys", WorkAddrName);
                  String wddr = "暂无数据";
                  if (order.getWorkAddr() != null) {
                    wddr = utf8(order.getWorkAddr());
                  }
                  Log.d("bbbbbb", String.valueOf(wddr));
                  map.put("CompanysAdds", wddr);
                  String workAddrPhone = "";
                  if (order.getWorkAddrPhone() != null) {
                    workAddrPhone = order.getWorkAddrPhone();
                  }
                  map.put("phone", workAddrPhone);
                  // Names and ids of the order's actions are joined with a trailing comma: names
                  // A, B and ids 11, 5 give "A,B," and "11,5,". String.split drops the trailing
                  // empty piece, so later splits see two entries each, matching the count of 2
                  // stored as "buttons".
                  List<Action> actions = order.getActions();
                  if (actions.size() > 0) {
                    map.put("buttons", actions.size());
                    String xinxi_buttons = "";
                    String xinxi_ids = "";
                    for (int m = 0; m < actions.size(); m++) {
                      xinxi_buttons += actions.get(m).getName() + ",";
                      xinxi_ids += actions.get(m).getId() + ",";
                    }
                    map.put("xinxi_buttons", utf8(xinxi_buttons));
                    map.put("xinxi_ids", utf8(xinxi_ids));
                  } else {
                    map.put("buttons", 0);
                    map.put("xinxi_buttons", "");
                    map.put("xinxi_ids", "");
                  }
                  if (order.getStateName() != null) {
                    map.put("cfm", utf8(order.getStateName()));
                  } else {
                    map.put("cfm", "暂无数据");
                  }
                  if (order.getStateTime() != null) {
                    map.put("sj", utf8(order.getStateTime()));
                  } else {
                    map.put("sj", "暂无数据");
                  }
                  if (order.getVehiclePlate() == null) {
                    map.put("cph", "暂无数据");
                  } else {
                    map.put("cph", utf8(order.getVehiclePlate()));
                  }
                  if (order.getPrice() == null) {
                    map.put("jg", "暂无数据");
                  } else {
                    map.put("jg", utf8("" + order.getPrice()));
                  }
                  listback.add(map);
                }
              }
            }
          } catch (ApiException e) {
            Log.d("errorCode", utf8(e.getMessage()) + e.getCode());
            e.printStackTrace();
          }
          // This is sent even after an ApiException, with an empty list and offset -1, so the
          // progress dialog is always dismissed; the handler then moves no offset.
          Message message = new Message();
          message.what = 1;
          message.obj = listback;
          message.arg1 = tab;
          message.arg2 = offset;
          handler.sendMessage(message);
        }
      };
      mThread.start();
    }
  }

  /**
   * 下拉刷新时加载当前选项卡的订单,不显示进度框
   */
  private void threadsRefresh() {
    // Builds pages exactly as threads does but shows no dialog; the handler still dismisses
    // whichever dialog pd last referenced.
    if (mThread == null || !mThread.isAlive()) {
      mThread = new Thread() {
        @Override
        public void run() {
          List<HashMap<String, Object>> listback = new ArrayList<HashMap<String, Object>>();
          // The tab and offset asked for go with the page, so that the handler files it under
          // them even when another tab has been chosen meanwhile.
          int tab = xz, offset = -1;
          try {
            DefaultApi api = new DefaultApi();
            int chang;
            if (tab == 0) {
              chang = mAdapter.count;
            } else if (tab == 2) {
              chang = mAdapter2.count2;
            } else if (tab == 1) {
              chang = mAdapter3.count3;
            } else {
              chang = mAdapter4.count4;
            }
            // 清空后重新加载时从头开始
            if (jz == 1) {
              chang = 0;
            }
            BriefOrderList orderListPost = api.apiOrderlistPost(keys, tab, 10, chang, null);
            offset = chang;
            if (orderListPost != null) {
              List<BriefOrder> orderList = orderListPost.getOrders();
              if (orderList.size() > 0) {
                for (int i = 0; i < orderList.size(); i++) {
                  BriefOrder order = orderList.get(i);
                  int jinji = order.getUrgency();
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  map.put("jjcd", jinji);
                  if (order.getTips() == null) {
                    map.put("tips", "暂无数据");
                  } else {
                    map.put("tips", utf8(order.getTips().toString()));
                  }
                  map.put("id", order.getId());
                  map.put("jinji", order.getId() + " ");
                  String setupType = "";
                  int wxbs = 1;
                  if (order.getNumberOfVehiclesToInstall() == null) {
                    map.put("sl", "暂无数据");
                  } else {
                    map.put("sl", utf8("" + order.getNumberOfVehiclesToInstall()));
                  }
                  if (order.getTaskType() != null) {
                    setupType = utf8(order.getTaskType());
                    if (setupType.contains("维")) {
                      wxbs = 1;
                      map.put("sl", "1");
                    } else {
                      wxbs = 0;
                    }
                  }
                  if (order.getVehicleType() != null && !order.getVehicleType().equals("")) {
                    map.put("setupdep", utf8(order.getVehicleType()));
                  } else {
                    map.put("setupdep", "暂无数据");
                  }
                  map.put("setupType", setupType);
                  map.put("setup", wxbs);
                  String WorkAddrName = "暂无数据";
                  if (order.getWorkAddr() != null) {
                    WorkAddrName = utf8(order.getWorkAddrName());
                  }
                  if (WorkAddrName == null || WorkAddrName.equals("")) {
                    WorkAddrName = "临时地点";
                  }
                  map.put("Companys", WorkAddrName);
                  String wddr = "暂无数据";
                  if (order.getWorkAddr() != null) {
                    wddr = utf8(order.getWorkAddr());
                  }
                  Log.d("bbbbbb", String.valueOf(wddr));
                  map.put("CompanysAdds", wddr);
                  String workAddrPhone = "";
                  if (order.getWorkAddrPhone() != null) {
                    workAddrPhone = order.getWorkAddrPhone();
                  }
                  map.put("phone", workAddrPhone);
                  List<Action> actions = order.getActions();
                  if (actions.size() > 0) {
                    map.put("buttons", actions.size());
                    String xinxi_buttons = "";
                    String xinxi_ids = "";
                    for (int m = 0; m < actions.size(); m++) {
                      xinxi_buttons += actions.get(m).getName() + ",";
                      xinxi_ids += actions.get(m).getId() + ",";
                    }
                    map.put("xinxi_buttons", utf8(xinxi_buttons));
                    map.put("xinxi_ids", utf8(xinxi_ids));
                  } else {
                    map.put("buttons", 0);
                    map.put("xinxi_buttons", "");
                    map.put("xinxi_ids", "");
                  }
                  if (order.getStateName() != null) {
                    map.put("cfm", utf8(order.getStateName()));
                  } else {
                    map.put("cfm", "暂无数据");
                  }
                  if (order.getStateTime() != null) {
                    map.put("sj", utf8(order.getStateTime()));
                  } else {
                    map.put("sj", "暂无数据");
                  }
                  if (order.getVehiclePlate() == null) {
                    map.put("cph", "暂无数据");
                  } else {
                    map.put("cph", utf8(order.getVehiclePlate()));
                  }
                  if (order.getPrice() == null) {
                    map.put("jg", "暂无数据");
                  } else {
                    map.put("jg", utf8("" + order.getPrice()));
                  }
                  listback.add(map);
                }
              }
            }
          } catch (ApiException e) {
            Log.d("errorCode", utf8(e.getMessage()) + e.getCode());
            e.printStackTrace();
          }
          Message message = new Message();
          message.what = 1;
          message.obj = listback;
          message.arg1 = tab;
          message.arg2 = offset;
          handler.sendMessage(message);
        }
      };
      mThread.start();
    }
  }

  /**
   * Holds the views of one inflated row. It is stored as the row's tag, so a recycled view skips
   * the findViewById lookups.
   */
  public final class ViewHolder {
    public TextView jinji, slbj, jgbj, Companys, sj, CompanysAdds, setupType, setup, setupdep, buttons;
    public LinearLayout layout, layout_content, kzwx, xx, inputs;
    public Button buttonSD;
    public ImageView images, phone;
    public TextView fenpeisj;

  }

  /**
   * The rows a list shows are chosen by xz when the list asks, not by which list the adapter
   * belongs to.
   */
  private class MyAdapter extends BaseAdapter {

    private int count = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int count4 = 0;
    private LayoutInflater mInflater;

    public MyAdapter(Context context) {

      // 根据context上下文加载布局
      this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      // Returns the size of the current tab's list; notifyDataSetChanged on any adapter makes its
      // list ask again.
      if (xz == 0) {
        return listItem1.size();
      } else if (xz == 2) {
        return listItem2.size();
      } else if (xz == 1) {
        return listItem3.size();
      } else {
        return listItem4.size();
      }
    }

    @Override
    public Object getItem(int arg0) {
      return null;
    }

    @Override
    public long getItemId(int arg0) {
      return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {

      ViewHolder holder = null;
      // A new row inflates xinxi and caches its views; the phone icon is fixed at 40dp square.
      if (converView == null) {
        // 获取list_item布局文件的视图
        converView = mInflater.inflate(R.layout.xinxi, null);

        holder = new ViewHolder();
        // 获取控件对象
        holder.jinji = (TextView) converView.findViewById(R.id.jinji);
        holder.slbj = (TextView) converView.findViewById(R.id.slbj);
        holder.jgbj = (TextView) converView.findViewById(R.id.jgbj);
        holder.Companys = (TextView) converView.findViewById(R.id.Companys);
        holder.setupType = (TextView) converView.findViewById(R.id.setupType);
        holder.CompanysAdds = (TextView) converView.findViewById(R.id.CompanysAdds);

        int gd = DensityUtil.dip2px(TabActivitys.this, 40);
        // 电话控件
        holder.phone = (ImageView) converView.findViewById(R.id.Phone);
        holder.phone.getLayoutParams().height = gd;
        holder.phone.getLayoutParams().width = gd;

        holder.layout = (LinearLayout) converView.findViewById(R.id.anNiu);
        holder.layout_content = (LinearLayout) converView.findViewById(R.id.xx);

        holder.sj = (TextView) converView.findViewById(R.id.sj);
        holder.setup = (TextView) converView.findViewById(R.id.setup);

        holder.kzwx = (LinearLayout) converView.findViewById(R.id.kzwx);
        holder.setupdep = (TextView) converView.findViewById(R.id.setupdep);

        holder.buttonSD = (Button) converView.findViewById(R.id.buttonSD);
        holder.fenpeisj = (TextView) converView.findViewById(R.id.fenpeisj);

        holder.inputs = (LinearLayout) converView.findViewById(R.id.inputs);
        // layout_content and xx are the same view, both R.id.xx; xsBiaoge sets its height through
        // layout_content and its tag and listeners through xx.
        holder.xx = (LinearLayout) converView.findViewById(R.id.xx);

        // 将holder存储到converView中
        converView.setTag(holder);

      } else {
        holder = (ViewHolder) converView.getTag();

      }

      // Binds from the current tab's list; a code outside 0 to 3 binds nothing.
      if (xz == 0) {
        xsBiaoge(position, holder, listItem1);
      } else if (xz == 2) {
        xsBiaoge(position, holder, listItem2);
      } else if (xz == 1) {
        xsBiaoge(position, holder, listItem3);
      } else if (xz == 3) {
        xsBiaoge(position, holder, listItem4);
      }

      return converView;
    }

    /**
     * 按钮生成
     */

    private void inputButtion(ViewHolder holder, LayoutParams layoutxinxish, Button buttonsDd) {
      // 作为按钮和箭头的布局框框
      LinearLayout line = new LinearLayout(TabActivitys.this);
      line.setLayoutParams(layoutxinxish);
      line.setGravity(Gravity.RIGHT);
      line.addView(buttonsDd);
      holder.layout.addView(line);
    }

    /**
     * 显示表格 holder 对应的表格控件的ViewHolder position 行号
     */
    private void xsBiaoge(final int position, ViewHolder holder,
        final ArrayList<HashMap<String, Object>> listItemx) {
      // 紧急程度
      String jjcd = listItemx.get(position).get("jjcd").toString();
      // Fills one row from listItemx at position. Every listener below captures position and
      // listItemx, so it acts on the list the row was bound from even after a tab switch. An
      // urgency outside "0" to "3" leaves the label and background as they were.
      if (jjcd.equals("0")) {
        holder.jinji.setBackground(TabActivitys.this.getResources().getDrawable(
            R.drawable.jinji_style0));
        holder.jinji.setText("预约");
      } else if (jjcd.equals("1")) {
        holder.jinji.setBackground(TabActivitys.this.getResources().getDrawable(
            R.drawable.jinji_style1));
        holder.jinji.setText("平急");
      } else if (jjcd.equals("2")) {
        holder.jinji.setBackground(TabActivitys.this.getResources().getDrawable(
            R.drawable.jinji_style2));
        holder.jinji.setText("紧急");
      } else if (jjcd.equals("3")) {
        holder.jinji.setBackground(TabActivitys.this.getResources().getDrawable(
            R.drawable.jinji_style3));
        holder.jinji.setText("特急");
      }

      // 公司名称显示
      holder.Companys.setText(listItemx.get(position).get("Companys").toString());
      holder.setupType.setText(listItemx.get(position).get("setupType").toString());
      // 公司地址信息
      holder.CompanysAdds.setText(listItemx.get(position).get("CompanysAdds").toString());
      // The "addr"+id and "sj"+id tags let the action dialog find this row's address and tips text
      // by order id through findViewWithTag.
      holder.CompanysAdds.setTag("addr" + listItemx.get(position).get("id").toString());
      holder.sj.setText(listItemx.get(position).get("tips").toString());

      holder.sj.setTag("sj" + listItemx.get(position).get("id").toString());
      
      // 快速拨打电话
      holder.phone.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          
          // Starts a direct call to the stored work address phone; an empty phone gives just
          // "tel:".
          Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
          + listItemx.get(position).get("phone").toString()));
          startActivity(intent);
        }

      });

      // 显示车牌车型
      if (listItemx.get(position).get("setup").toString().equals("1")) {

        LinearLayout.LayoutParams layoutxinxi = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

        // 车牌号
        holder.setup.setText(listItemx.get(position).get("cph").toString());
        holder.setup.setTextColor(TabActivitys.this.getResources().getColor(R.color.black));
        holder.setup.setTextSize(18);

        // 车型
        holder.setupdep.setText(listItemx.get(position).get("setupdep").toString());
        holder.setupdep.setTextSize(14);

        layoutxinxi.setMargins(15, 0, 0, 0);

        holder.kzwx.setVisibility(View.VISIBLE);

        // 设置容器的高度

        int height = DensityUtil.dip2px(TabActivitys.this, 110);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            height);

        holder.layout_content.setLayoutParams(lay);

      } else {
        int height = DensityUtil.dip2px(TabActivitys.this, 67);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            height);

        holder.layout_content.setLayoutParams(lay);
        holder.kzwx.setVisibility(View.GONE);

      }

      // 数量提示
      holder.slbj.setText("数量: " + listItemx.get(position).get("sl").toString());

      // 角色为2时不显示价格
      if (roleid == 2) {
        holder.jgbj.setText("");
      } else {
        holder.jgbj.setText("价格: " + listItemx.get(position).get("jg").toString());
      }
      // Shows the state name followed by its time in parentheses, built from "cfm" and "sj".
      holder.fenpeisj.setText(listItemx.get(position).get("cfm").toString() + "("
          + listItemx.get(position).get("sj").toString() + ")");

      holder.fenpeisj.setTextColor(TabActivitys.this.getResources().getColor(R.color.greysOfFont));
      holder.fenpeisj.setTextSize(15);
      holder.fenpeisj.setTag("A" + listItemx.get(position).get("id").toString());

      // The action count decides the button. More than one gives a "处理" button that opens a menu;
      // exactly one gives a button named after the action unless its id is 18 or 19; zero hides
      // it.
      int buttons = Integer.valueOf(listItemx.get(position).get("buttons").toString());
      final String xinxi_buttons = listItemx.get(position).get("xinxi_buttons").toString();
      final String xinxi_ids = listItemx.get(position).get("xinxi_ids").toString();

      if (buttons > 0) {
        new ArrayList<String>();
        if (buttons > 1) {
          Log.d("<<<<", xinxi_buttons);
          holder.buttonSD.setVisibility(View.VISIBLE);
          holder.buttonSD.setText("处理");
          holder.buttonSD.setTextColor(TabActivitys.this.getResources().getColor(R.color.writes));
          holder.buttonSD.setTextSize(16);

          // The tag is the joined labels, "$" and the order id, e.g. "A,B,$123"; the click splits
          // it at the first "$" into labels "A,B," and id "123".
          holder.buttonSD.setTag(xinxi_buttons + "$" + listItemx.get(position).get("id"));

          holder.buttonSD.setBackground(TabActivitys.this.getResources().getDrawable(
              R.drawable.buttondl_style));

          holder.buttonSD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
              Button button = (Button) arg0;
              String xinxi = arg0.getTag().toString();
              no_fresh = xinxi;
              String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());
              String xin = xinxi.substring(0, xinxi.indexOf("$"));
              Log.d("<<<<", xinxi);
              opName = xin.split(",");
              id = ids;
              no_textview = ids;

              // 取出当前订单的时间和地址
              if (xz == 0) {
                lv = (ListView) TabActivitys.this.findViewById(R.id.lv_1);
                TextView text = (TextView) lv.findViewWithTag("sj" + id);
                sj = text.getText().toString();
                TextView text1 = (TextView) lv.findViewWithTag("addr" + id);
                addr = text1.getText().toString();
              } else if (xz == 2) {
                lv2 = (ListView) TabActivitys.this.findViewById(R.id.lv_2);
                TextView text = (TextView) lv2.findViewWithTag("sj" + id);
                sj = text.getText().toString();
                TextView text1 = (TextView) lv2.findViewWithTag("addr" + id);
                addr = text1.getText().toString();
              }

              AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                  TabActivitys.this, R.style.AlertDialogCustom));
              builder.setTitle("操作选项");

              // When the first label is "完成工作", the menu becomes three fixed items, and the item
              // handler replaces the id list to match.
              if (opName[0].equals("完成工作")) {
                opName = new String[3];
                opName[0] = "完成工作";
                opName[1] = "车辆管理";
                opName[2] = "取消开工";
              }

              // 去掉"订单取消"选项
              if (opName.length > 2) {
                if (opName[2].equals("订单取消")) {
                  opName = new String[2];
                  opName[0] = xin.split(",")[0];
                  opName[1] = xin.split(",")[1];
                } else if (opName[1].equals("订单取消")) {
                  opName = new String[2];
                  opName[0] = xin.split(",")[0];
                  opName[1] = xin.split(",")[2];
                }
              } else if (opName[1].equals("订单取消") && opName.length <= 2) {
                opName = new String[1];
                opName[0] = xin.split(",")[0];
              }

              Log.d("<<<<", "" + listItemx.get(position).get("xinxi_ids"));
              builder.setItems(opName, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                  // 判断id
                  String xinxi_id[] = listItemx.get(position).get("xinxi_ids").toString().split(",");

                  // Worked example with the fixed menu: item 0 has id "13", which sets gcszt "4"
                  // and calls apiWorkerWorkFinishPost. Item 1 has "-1" and opens the detail page.
                  // Item 2 has "20", which sets gcszt "5" and calls apiGoBackPost.
                  // The menu left out "订单取消" from the second place, so its second entry is the
                  // third action.
                  if (xin.split(",").length > 2 && xin.split(",")[1].equals("订单取消")) {
                    xinxi_id = new String[] { xinxi_id[0], xinxi_id[2] };
                  }
                  if (opName[0].equals("完成工作")) {
                    xinxi_id = new String[] { "13", "-1", "20" };
                  }
                  Log.d("<<<<", "qr" + xinxi_id[0]);

                  // The first item is dispatched on the first action id: 9 opens fenpei, 11, 12
                  // and 13 run runnable with gcszt 2, 3 and 4, 4 opens WhNewDingDanddfx and 8
                  // opens wtqr. Screens started from getIntent() reuse this activity's own intent,
                  // so the extras put on it stay on it.
                  if (arg1 == 0) {
                    if (xinxi_id[0].equals("9")) {
                      Intent ints = new Intent();
                      ints.setClass(TabActivitys.this, fenpei.class);
                      ints.putExtra("xx", "分配订单");
                      ints.putExtra("key", keys);
                      ints.putExtra("id", id);
                      startActivity(ints);
                    } else if (xinxi_id[0].equals("11")) {
                      pd = new ProgressDialog(TabActivitys.this);
                      pd.setMessage("数据正在处理中……");
                      pd.show();
                      gcszt = "2";
                      new Thread(runnable).start();
                    } else if (xinxi_id[0].equals("12")) {
                      pd = new ProgressDialog(TabActivitys.this);
                      pd.setMessage("数据正在处理中……");
                      pd.show();
                      gcszt = "3";
                      new Thread(runnable).start();
                    } else if (xinxi_id[0].equals("13")) {
                      pd = new ProgressDialog(TabActivitys.this);
                      pd.setMessage("数据正在处理中……");
                      pd.show();
                      gcszt = "4";
                      new Thread(runnable).start();
                    } else if (xinxi_id[0].equals("4")) {
                      Intent intents = TabActivitys.this.getIntent();
                      intents.setClass(TabActivitys.this, WhNewDingDanddfx.class);
                      intents.putExtra("keys", keys);
                      intents.putExtra("id", id);
                      intents.putExtra("bs", accounts.getRoleid());
                      intents.putExtra("xx", "维护订单");
                      intents.putExtra("lx", "1");
                      TabActivitys.this.startActivity(intents);
                    } else if (xinxi_id[0].equals("8")) {
                      Intent intents = TabActivitys.this.getIntent();
                      intents.putExtra("keys", keys);
                      intents.putExtra("id", id);
                      intents.setClass(TabActivitys.this, wtqr.class);
                      TabActivitys.this.startActivity(intents);
                    }
                  }

                  // The checks on the second item are separate ifs. Id 5 opens qd with the time
                  // and address read above; id -1 opens the detail screen chosen by "setup"; a
                  // label longer than two characters starting "取消" runs runnable with gcszt 5;
                  // "撤销发布" runs it with gcszt 6.
                  if (arg1 == 1) {
                    if (xinxi_id[1].equals("5")) {
                      Intent intents = TabActivitys.this.getIntent();
                      intents.setClass(TabActivitys.this, qd.class);
                      intents.putExtra("keys", keys);
                      intents.putExtra("id", id);
                      intents.putExtra("addr", addr);
                      intents.putExtra("sj", sj);
                      intents.putExtra("xx", "外部委托");
                      TabActivitys.this.startActivity(intents);
                    }
                    if (xinxi_id[1].equals("-1")) {
                      Intent ints = new Intent();
                      if (listItemx.get(position).get("setup").toString().contains("1")) {
                        ints.setClass(TabActivitys.this, ddxq.class);
                      } else {
                        ints.setClass(TabActivitys.this, ddxqsetup.class);
                      }
                      ints.putExtra("lx", listItemx.get(position).get("setup").toString());
                      ints.putExtra("gzz", listItemx.get(position).get("cfm").toString());
                      ints.putExtra("keys", keys);
                      ints.putExtra("id", id);
                      ints.putExtra("link", "trues");
                      startActivity(ints);
                    }
                    if (opName[1].length() > 2 && opName[1].substring(0, 2).equals("取消")) {
                      pd = new ProgressDialog(TabActivitys.this);
                      pd.setMessage("数据正在处理中……");
                      pd.show();
                      gcszt = "5";
                      new Thread(runnable).start();
                    }
                    if (opName[1].equals("撤销发布")) {
                      pd = new ProgressDialog(TabActivitys.this);
                      pd.setMessage("撤消已发布的订单……");
                      pd.show();
                      gcszt = "6";
                      new Thread(runnable).start();
                    }
                  }

                  // A third item exists only in three-entry menus, and it acts only when its id is
                  // 20.
                  if (arg1 == 2 && xinxi_id[2].equals("20")) {
                    pd = new ProgressDialog(TabActivitys.this);
                    pd.setMessage("数据正在处理中……");
                    pd.show();
                    gcszt = "5";
                    new Thread(runnable).start();
                  }

                  arg0.dismiss();
                }
              });

              builder.show();
            }
          });

        } else if (buttons == 1) {
          // A single action with id 18 or 19 gets no button here; the checks after this block hide
          // it, and the long press offers those actions.
          if (xinxi_ids.split(",")[0].equals("18") || xinxi_ids.split(",")[0].equals("19")) {
            // Button不显示
          } else {
            holder.buttonSD.setVisibility(View.VISIBLE);
            no_fresh = id;
            String[] xinxis = xinxi_buttons.split(",");
            holder.buttonSD.setText(xinxis[0]);
            holder.buttonSD.setTextColor(TabActivitys.this.getResources().getColor(R.color.writes));
            holder.buttonSD.setTextSize(16);

            // The tag holds the one label, "$" and the order id.
            holder.buttonSD.setTag(xinxis[0] + "$" + listItemx.get(position).get("id"));

            holder.buttonSD.setBackground(TabActivitys.this.getResources().getDrawable(
                R.drawable.buttondl_style));

            holder.buttonSD.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
                // 判断id
                String xinxi_id[] = listItemx.get(position)
                    .get("xinxi_ids").toString().split(",");

                Button buttons = (Button) arg0;
                Log.d("<<<<", xinxi_id[0] + "##");

                // The single action is dispatched on its id. 10, 20 and 7 run runnable with gcszt
                // 1, 5 and 7, while 6, 16, 9, 15 and 17 open other screens for the order. Each
                // branch first sets the id field from the row, since runnable and the screens read
                // it.
                if (xinxi_id[0].equals("10")) {
                  pd = new ProgressDialog(TabActivitys.this);
                  pd.setMessage("数据正在处理中……");
                  pd.show();
                  gcszt = "1";
                  no_fresh = buttons.getTag().toString();
                  no_textview = buttons.getTag().toString();

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();
                  new Thread(runnable).start();
                } else if (xinxi_id[0].equals("6")) {
                  no_fresh = buttons.getTag().toString();
                  no_textview = buttons.getTag().toString();

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();

                  Intent ints = new Intent();
                  ints.putExtra("id", ids);
                  ints.putExtra("keys", keys);
                  ints.setClass(TabActivitys.this, qdbwtf.class);
                  startActivity(ints);

                } else if (xinxi_id[0].equals("16")) {

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();

                  // 客户评价
                  Intent intents = TabActivitys.this.getIntent();

                  intents.setClass(TabActivitys.this, khpj.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("times", listItemx.get(position).get("tips").toString());

                  // The price becomes "money". The placeholder "暂无数据" or an empty price is sent as
                  // "0"; a price of 120 is sent as "120".
                  if (!(listItemx.get(position).get("jg").toString()).equals("暂无数据")
                      && !(listItemx.get(position).get("jg").toString()).equals("")) {
                    intents.putExtra("money", listItemx.get(position).get("jg").toString());
                  } else {
                    intents.putExtra("money", "0");
                  }

                  intents.putExtra("lx", listItemx.get(position)
                      .get("setup").toString());
                  intents.putExtra("xx", "客户评价");
                  TabActivitys.this.startActivity(intents);

                } else if (xinxi_id[0].equals("20")) {
                  no_fresh = buttons.getTag().toString();

                  pd = new ProgressDialog(TabActivitys.this);
                  pd.setMessage("数据正在处理中……");
                  pd.show();

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();

                  gcszt = "5";
                  new Thread(runnable).start();
                } else if (xinxi_id[0].equals("9")) {
                  Intent ints = new Intent();
                  ints.setClass(TabActivitys.this, fenpei.class);
                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());
                  id = listItemx.get(position).get("id").toString();
                  ints.putExtra("xx", "分配订单");
                  ints.putExtra("key", keys);
                  ints.putExtra("id", id);
                  startActivity(ints);
                }

                else if (xinxi_id[0].equals("20")) {
                  no_fresh = buttons.getTag().toString();

                  pd = new ProgressDialog(TabActivitys.this);
                  pd.setMessage(buttons.getText().toString() + "……");
                  pd.show();

                  gcszt = "6";

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();
                  new Thread(runnable).start();
                }

                else if (xinxi_id[0].equals("7")) {
                  no_fresh = buttons.getTag().toString();

                  pd = new ProgressDialog(TabActivitys.this);
                  pd.setMessage(buttons.getText().toString() + "……");
                  pd.show();

                  // gcszt 7 has no branch of its own in runnable, so it reaches the final call,
                  // apiCancelRushApplyPost.
                  gcszt = "7";

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();
                  new Thread(runnable).start();

                }
                // 委托方确认
                else if (xinxi_id[0].equals("15")) {
                  no_fresh = buttons.getTag().toString();

                  Intent intents = TabActivitys.this.getIntent();

                  String xinxi = buttons.getTag().toString();
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  id = listItemx.get(position).get("id").toString();

                  intents.setClass(TabActivitys.this, wtfqr.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "委托方确认");
                  TabActivitys.this.startActivity(intents);
                }
                
                //评价
                else if(xinxi_id[0].equals("17")){
                  no_fresh = buttons.getTag().toString();
                  
                  Intent intents = TabActivitys.this.getIntent();

                  String xinxi = buttons.getTag().toString();
                  @SuppressWarnings("unused")
                  String ids = xinxi.substring(xinxi.indexOf("$") + 1, xinxi.length());

                  TabActivitys.this.id = listItemx.get(position).get("id").toString();

                  intents.setClass(TabActivitys.this, pj.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "评价");
                  TabActivitys.this.startActivity(intents);
                }
              }
            });
          }
        }

      } else if (buttons == 0) {
        holder.buttonSD.setVisibility(View.GONE);
      }

      // 首个动作为19时隐藏按钮
      if (xinxi_ids.split(",")[0].equals("19")) {
        // The single-action branch leaves visibility unchanged for ids 18 and 19, so these checks
        // hide any button a recycled row may still show.
        holder.buttonSD.setVisibility(View.GONE);
      }

      // 首个动作为18时隐藏按钮
      if (xinxi_ids.split(",")[0].equals("18")) {
        holder.buttonSD.setVisibility(View.GONE);
      }

      // The tags carry "line" or "lines", the order id and, after a comma, the task type, e.g.
      // "line123,X". The two click handlers strip the 4- or 5-character prefix to get "123" and
      // test the type for "维".
      holder.inputs.setTag("line" + listItemx.get(position).get("id") + ","
          + listItemx.get(position).get("setupType"));

      holder.xx.setTag("lines" + listItemx.get(position).get("id") + ","
          + listItemx.get(position).get("setupType"));

      holder.inputs.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View arg0) {

          Intent ints = new Intent();
          String[] args = ((String) arg0.getTag()).split(",");

          String lx = "0";
          // A type containing "维" opens ddxq with lx "1"; any other type, an empty one included,
          // opens ddxqsetup with lx "0".
          if (args[1].contains("维")) {
            lx = "1";
            ints.setClass(TabActivitys.this, ddxq.class);
          } else {
            lx = "0";
            ints.setClass(TabActivitys.this, ddxqsetup.class);
          }
          ints.putExtra("gzz", listItemx.get(position).get("cfm").toString());
          String ids = args[0].substring(4, args[0].length());
          ints.putExtra("keys", keys);
          ints.putExtra("id", ids);
          ints.putExtra("lx", lx);
          String role = accounts.getRoleid().toString();
          ints.putExtra("role", role);

          startActivity(ints);
        }
      });

      // 长按
      holder.inputs.setOnLongClickListener(new OnLongClickListener() {

        @Override
        public boolean onLongClick(View arg0) {

          String xinxi_id[] = listItemx.get(position).get("xinxi_ids")
              .toString().split(",");

          // The long press sets the id field before any choice, so the qx screen gets this row's
          // order.
          TabActivitys.this.id = listItemx.get(position).get("id").toString();

          // bd follows the last of ids 18 and 19 in the list: "18,19," gives 2 and "19,18," gives
          // 1. With neither, no dialog appears, yet the press is still consumed by returning true.
          int bd = 0;
          for (int xf = 0; xf < xinxi_id.length; xf++) {
            if (xinxi_id[xf].equals("18")) {
              bd = 1;
            }
            if (xinxi_id[xf].equals("19")) {
              bd = 2;
            }
          }

          if (bd == 1) {
            // 取消订单
            AlertDialog.Builder builder = new AlertDialog.Builder(TabActivitys.this);
            builder.setTitle("操作选项");

            String[] opName = new String[1];
            // 操作名称
            opName[0] = "订单取消";

            builder.setItems(opName, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface arg0, int arg1) {

                if (arg1 == 0) {
                  Intent intents = TabActivitys.this.getIntent();

                  intents.setClass(TabActivitys.this, qx.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "订单取消");
                  TabActivitys.this.startActivity(intents);
                }

              }
            });

            builder.show();

          } else if (bd == 2) {
            // 强制结束
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                TabActivitys.this, R.style.AlertDialogCustom));
            builder.setTitle("操作选项");

            String[] opName = new String[1];
            // 操作名称
            opName[0] = "强制结束";

            builder.setItems(opName, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface arg0, int arg1) {

                if (arg1 == 0) {
                  Intent intents = TabActivitys.this.getIntent();

                  intents.setClass(TabActivitys.this, qx.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "强制结束");
                  TabActivitys.this.startActivity(intents);
                }

              }
            });

            builder.show();
          }

          return true;

        }
      });

      // Same as the inputs click but for the "lines" tag, so five characters are stripped.
      holder.xx.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View arg0) {

          Intent ints = new Intent();
          String[] args = ((String) arg0.getTag()).split(",");

          String lx = "0";
          if (args[1].contains("维")) {
            lx = "1";
            ints.setClass(TabActivitys.this, ddxq.class);
          } else {
            lx = "0";
            ints.setClass(TabActivitys.this, ddxqsetup.class);
          }
          ints.putExtra("gzz", listItemx.get(position).get("cfm").toString());

          String ids = args[0].substring(5, args[0].length());
          ints.putExtra("keys", keys);
          ints.putExtra("id", ids);
          ints.putExtra("lx", lx);
          String role = accounts.getRoleid().toString();
          ints.putExtra("role", role);

          startActivity(ints);
        }
      });

      // Same as the inputs long press, except that both of its dialogs use the custom theme.
      holder.xx.setOnLongClickListener(new OnLongClickListener() {

        @Override
        public boolean onLongClick(View arg0) {

          String xinxi_id[] = listItemx.get(position).get("xinxi_ids")
              .toString().split(",");

          TabActivitys.this.id = listItemx.get(position).get("id").toString();

          int bd = 0;
          for (int xf = 0; xf < xinxi_id.length; xf++) {
            if (xinxi_id[xf].equals("18")) {
              bd = 1;
            }
            if (xinxi_id[xf].equals("19")) {
              bd = 2;
            }
          }

          if (bd == 1) {
            // 取消订单
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                TabActivitys.this, R.style.AlertDialogCustom));
            builder.setTitle("操作选项");

            String[] opName = new String[1];
            // 操作名称
            opName[0] = "订单取消";

            builder.setItems(opName, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface arg0, int arg1) {

                if (arg1 == 0) {
                  Intent intents = TabActivitys.this.getIntent();

                  intents.setClass(TabActivitys.this, qx.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "订单取消");
                  TabActivitys.this.startActivity(intents);
                }

              }
            });

            builder.show();

          } else if (bd == 2) {
            // 强制结束
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                TabActivitys.this, R.style.AlertDialogCustom));
            builder.setTitle("操作选项");

            String[] opName = new String[1];
            // 操作名称
            opName[0] = "强制结束";

            builder.setItems(opName, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface arg0, int arg1) {

                if (arg1 == 0) {
                  Intent intents = TabActivitys.this.getIntent();

                  intents.setClass(TabActivitys.this, qx.class);
                  intents.putExtra("keys", keys);
                  intents.putExtra("id", id);
                  intents.putExtra("xx", "强制结束");
                  TabActivitys.this.startActivity(intents);
                }

              }
            });

            builder.show();
          }

          return true;
        }
      });
    }
  }

  @Override
  public void onClick(View v) {

    // infor_button toggles mMenu, which is assigned in toggleMenu and onKeyDown; faqi builds the
    // start-order menu from the role.
    switch (v.getId()) {

    // 菜单显示
    case R.id.infor_button:
      mMenu.toggle();
      break;
      
    case R.id.faqi:

      final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
          R.style.AlertDialogCustom));

      // A local role that shadows the field: a null or "-1" account role counts as 2. Roles 0 and
      // 1 get the lm item array, 2 gets kh, and any other role returns without a dialog.
      int roleid = 1;
      if (accounts.getRoleid() != null && !accounts.getRoleid().toString().equals("-1")) {
        roleid = accounts.getRoleid();
      } else {
        roleid = 2;
      }

      switch (roleid) {
      case 1:
      case 0:
        argss = getResources().getStringArray(R.array.lm);
        break;
      case 2:
        argss = getResources().getStringArray(R.array.kh);
        break;
      default:
        return;
      }

      builder.setTitle("发起维护");

      builder.setItems(argss, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {

          // For roles 0 and 1 the first item opens NewDingDan as an install order. For other roles
          // this branch only changes this activity's own intent, and the first item acts through
          // the label check below.
          if (arg1 == 0) {
            Intent intents = getIntent();

            if (accounts.getRoleid() == 1 || accounts.getRoleid() == 0) {
              intents.setClass(TabActivitys.this, NewDingDan.class);
              intents.putExtra("xx", "安装订单");
              intents.putExtra("lx", "0");
              intents.putExtra("keys", keys);
              intents.putExtra("bs", accounts.getRoleid());
              intents.putExtra("companyId", "");
              startActivity(intents);
            } else {

              intents.setClass(TabActivitys.this, oneKeyOrder.class);
              intents.putExtra("xx", "一键下单");
              intents.putExtra("xx", "维护订单");
            }
          }

          // 一键下单
          if (arg1 == 0 && argss[0].equals("一键下单")) {
            pd = new ProgressDialog(TabActivitys.this);
            pd.setMessage("数据正在处理中……");
            pd.show();

            new Thread(runnable_onekey).start();
          }

          // The second item opens NewDingDan as a self-service order with the company id when
          // labelled "自助下单"; otherwise it opens WhNewDingDan with an empty id.
          if (arg1 == 1) {
            Log.d("EEEEE", argss[1]);

            if (argss[1].equals("自助下单")) {

              Intent intents = getIntent();
              intents.setClass(TabActivitys.this, NewDingDan.class);
              intents.putExtra("keys", keys);
              intents.putExtra("bs", accounts.getRoleid());
              intents.putExtra("companyId", accounts.getCompanyId());
              intents.putExtra("xx", "自助维护");
              intents.putExtra("lx", "1");
              TabActivitys.this.startActivity(intents);

            } else {
              Intent intents = getIntent();

              intents.setClass(TabActivitys.this, WhNewDingDan.class);
              intents.putExtra("keys", keys);
              intents.putExtra("bs", accounts.getRoleid());
              intents.putExtra("xx", "维护订单");
              intents.putExtra("lx", "1");
              intents.putExtra("id", "");
              TabActivitys.this.startActivity(intents);
            }
          }

          arg0.dismiss();
        }
      });

      builder.show();

      break;
    }

  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 100 is a gallery pick cropped into sdcardTempFile. Request 101 is a camera shot into
    // imageFilePath, which is then cropped in place and returns as 102. Request 102 reads the
    // cropped image from imageFilePath. A cancelled pick, shot or crop uploads nothing.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 100) {
      // A failed decode leaves the avatar unchanged and uploads nothing.
      bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
      if (bmp != null) {
        image_info.setImageBitmap(bmp);
        // bmp and pictu are kept in fields because getx uploads pictu and getxhannel saves bmp.
        pictu = Bitmap2Base64(bmp);

        pd = new ProgressDialog(TabActivitys.this);
        pd.setMessage("照片正在上传中……");
        pd.show();

        new Thread(getx).start();

      }

    } else if (requestCode == 101) {
      startPhotoZoom(TabActivitys.this, imageFilePath, 102);
    }

    else if (requestCode == 102) {

      try {

        // Clears the default drawable set in Inforatins before the cropped image is shown.
        image_info.setBackground(null);

        // openInputStream can throw FileNotFoundException, which is printed and ends the request
        // without an upload.
        bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageFilePath));

        if (bmp != null) {
          image_info.setImageBitmap(bmp);
          pictu = Bitmap2Base64(bmp);

          pd = new ProgressDialog(TabActivitys.this);
          pd.setMessage("照片正在上传中……");
          pd.show();
          new Thread(getx).start();
        }

      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  

  Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      // Every load message dismisses the dialog pd holds at that moment.
      pd.dismiss();
      List<HashMap<String, Object>> listback = new ArrayList<HashMap<String, Object>>();
      listback = (List<HashMap<String, Object>>) msg.obj;
      // Rows are added only with a page that advanced the offset (a reload starts at 0), so the
      // page at the cap is not added again on every later swipe. A page counts only for the tab
      // it was asked for (arg1) at that tab's offset now (arg2); a failed load has offset -1.
      boolean advanced = false;
      int tab = msg.arg1;

      switch (msg.what) {

      case 1:
        if (tab == 0) {
          if (counts != null) {
            // Traced: with count 20, a page sent for offset 20 is accepted and count becomes 30; a
            // late page for offset 10 fails the check, adds nothing, and the list is only redrawn.
            if (msg.arg2 == mAdapter.count && mAdapter.count <= counts) {
              advanced = true;
              mAdapter.count = mAdapter.count + 10;
              int cord = mAdapter.count / 10;
              Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();
            }

            // 清空后再次加载
            if (advanced && jz == 1) {

              // Clears by repeated remove(0) before the new first page is added, so a reload keeps
              // the same list object the adapters read.
              int len = listItem1.size();

              for (int i = 0; i < len; i++) {
                listItem1.remove(0);
              }

              jz = 0;

            }

            // A page that was not accepted is dropped here, but notifyDataSetChanged still runs.
            for (int i = 0; advanced && i < listback.size(); i++) {
              listItem1.add(listback.get(i));
            }

            mAdapter.notifyDataSetChanged();
          }

        } else if (tab == 2) {
          if (counts2 != null) {

            if (msg.arg2 == mAdapter2.count2 && mAdapter2.count2 <= counts2) {
              advanced = true;
              mAdapter2.count2 = mAdapter2.count2 + 10;
              int cord = mAdapter2.count2 / 10;

              Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();

            }

            // 清空已有的数据
            if (advanced && jz == 1) {
              int len = listItem2.size();
              Log.d("OPIPOPOP", String.valueOf(len));
              for (int i = 0; i < len; i++) {

                listItem2.remove(0);
              }

              jz = 0;
              Log.d("OPIPOPOP", String.valueOf(len));
            }

            Log.d("OPIPOPOP", String.valueOf(listback.size()));

            Log.d("OPIPOPOP", listback + "");
            for (int i = 0; advanced && i < listback.size(); i++) {
              listItem2.add(listback.get(i));
            }
            mAdapter2.notifyDataSetChanged();
          }
        } else if (tab == 1) {
          if (counts3 != null) {
            if (msg.arg2 == mAdapter3.count3 && mAdapter3.count3 <= counts3) {
              advanced = true;
              mAdapter3.count3 = mAdapter3.count3 + 10;
              int cord = mAdapter3.count3 / 10;
              Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();
            }

            // 清空已有的数据
            if (advanced && jz == 1) {

              int len = listItem3.size();

              for (int i = 0; i < len; i++) {
                listItem3.remove(0);
              }
              jz = 0;
            }

            for (int i = 0; advanced && i < listback.size(); i++) {
              listItem3.add(listback.get(i));
            }

            mAdapter3.notifyDataSetChanged();
          }
        } else if (tab == 3) {
          if (counts4 != null) {
            if (msg.arg2 == mAdapter4.count4 && mAdapter4.count4 <= counts4) {
              advanced = true;
              mAdapter4.count4 = mAdapter4.count4 + 10;
              int cord = mAdapter4.count4 / 10;
              Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();
            }

            // 清空已有的数据
            if (advanced && jz == 1) {

              int len = listItem4.size();

              for (int i = 0; i < len; i++) {
                listItem4.remove(0);
              }

              jz = 0;
            }

            for (int i = 0; advanced && i < listback.size(); i++) {
              listItem4.add(listback.get(i));
            }

            mAdapter4.notifyDataSetChanged();
          }
        }

        // Only a failed request yields a negative offset, so this toast shows with the tab's rows
        // left as they were.
        if (msg.arg2 < 0) {
          Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
        }
        // Another tab was chosen while this page loaded, and its own load was dropped then:
        // updateTab starts it if its list is still empty.
        if (tab != xz) {
          // Clearing mThread lets threads pass its guard, since this message came from a thread
          // that may not have ended yet.
          mThread = null;
          updateTab(tabHost);
        }
        break;
      }
    };
  };

  Handler handler_back = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      pd.dismiss();

      switch (msg.what) {
      case 999:

        // errors "0" means the action succeeded, and the order is reloaded by runnable_no_fresh so
        // that only its row changes; any other value is shown as it is.
        if (errors.equals("0")) {
          pd = new ProgressDialog(TabActivitys.this);
          pd.setMessage("请稍等");
          pd.show();
          new Thread(runnable_no_fresh).start();

        } else {
          Toast.makeText(TabActivitys.this, errors, Toast.LENGTH_SHORT).show();
        }
        break;
      }

    }
  };

  Handler handler_back_xin = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      pd.dismiss();

      switch (msg.what) {
      case 1001:
        // msg5 holds the order id when runnable_no_fresh found the order, and is empty otherwise.
        // Only the lists of tabs xz 0 and 2 are updated; on the other tabs nothing is updated or
        // shown.
        if (msg5 != null && !msg5.equals("")) {
          if (xz == 0) {
            fresh(msg5, msg6, utf8(msg4), listItem1, msg2, msg3, 0, msg99);
          } else if (xz == 2) {
            fresh(msg5, msg6, utf8(msg4), listItem2, msg2, msg3, 2, msg99);
          }
        } else {
          Toast.makeText(TabActivitys.this, "操作出现异常请重新操作", Toast.LENGTH_SHORT).show();
        }
        break;
      }

    }

    // In each row whose "id" equals ids, replaces the action count, labels and ids and the state
    // name and time, which arrive as msg6, msg4, msg99, msg2 and msg3. f 0 redraws through
    // mAdapter, any other value through mAdapter2.
    private void fresh(String ids, int cds, String buttons, ArrayList<HashMap<String, Object>> listItem1, String xinxi,
        String xinxitime, int f, String sls) {

      for (int j = 0; j < listItem1.size(); j++) {

        if (listItem1.get(j).get("id").equals(ids)) {

          HashMap<String, Object> map = listItem1.get(j);
          map.put("buttons", cds);
          map.put("xinxi_buttons", buttons);
          map.put("xinxi_ids", sls);
          map.put("cfm", utf8(xinxi));
          map.put("sj", utf8(xinxitime + ""));

          listItem1.set(j, map);
        }
      }

      if (f == 0) {
        mAdapter.notifyDataSetChanged();
      } else {
        mAdapter2.notifyDataSetChanged();
      }
      Toast.makeText(TabActivitys.this, "操作成功", Toast.LENGTH_SHORT).show();
    }

  };

  /**
   * Written by runnable_no_fresh on its worker thread and read by handler_back_xin after the 1001
   * message.
   */
  private int msg6;
  private String msg5;
  private String msg4;
  private String msg3;
  private String msg2;
  private String msg99;

  Runnable runnable_no_fresh = new Runnable() {
    Message msg = new Message();
    Bundle data = new Bundle();

    @Override
    public void run() {
      // 重新获取当前订单
      msg5 = "";
      DefaultApi api = new DefaultApi();
      String fresh = no_fresh;
      // Example: "A,B,$123" gives "123", and "123" without "$" is used whole.
      int cd = fresh.indexOf("$");

      String ids;
      if (cd > -1) {
        ids = fresh.substring(fresh.indexOf("$") + 1, fresh.length());
      } else {
        ids = no_fresh;
      }

      try {
        // Only the first returned order is used.
        BriefOrderList xjs = api.apiBriefOrderByIdPost(keys, ids);
        List<BriefOrder> xjd = xjs.getOrders();

        if (xjd != null && xjd.size() > 0) {
          BriefOrder xj = xjd.get(0);
          msg5 = ids;
          // 本部分返回当前操作完成后的状态
          msg2 = xj.getStateName();
          msg3 = xj.getStateTime();

          if (xj.getActions().size() > 0) {
            msg6 = xj.getActions().size();
            String xinxi_buttons = "";
            String xinxi_ids = "";

            for (int m = 0; m < xj.getActions().size(); m++) {
              xinxi_buttons += xj.getActions().get(m).getName() + ",";
              xinxi_ids += xj.getActions().get(m).getId() + ",";
            }
            msg4 = xinxi_buttons;
            msg99 = xinxi_ids;
          } else {
            msg6 = 0;
            msg4 = "";
            msg99 = "";
          }
        }
      } catch (ApiException e) {
        e.printStackTrace();
      }
      handler_back_xin.sendEmptyMessage(1001);
    }
  };

  /**
   * "0" after a successful action, otherwise the text to show; set by runnable and read by
   * handler_back.
   */
  private String errors = "";

  Runnable runnable = new Runnable() {

    @Override
    public void run() {
      // 按gcszt调用对应的订单操作接口
      DefaultApi api = new DefaultApi();
      ApiError res;
      Message msg = handler_back.obtainMessage();

      try {

        if (gcszt.equals("1")) {
          res = api.apiWorkerDeparturePost(keys, id, null, null);
        } else if (gcszt.equals("2")) {
          res = api.apiWorkerArrivePost(keys, id, null, null);
        } else if (gcszt.equals("3")) {
          res = api.apiWorkerWorkBeginPost(keys, id, null, null);
        } else if (gcszt.equals("4")) {
          res = api.apiWorkerWorkFinishPost(keys, id, null, null);
        } else if (gcszt.equals("5")) {
          res = api.apiGoBackPost(keys, id, null, null);
        } else if (gcszt.equals("6")) {
          res = api.apiGoBackPost(keys, id, null, null);
        } else {
          res = api.apiCancelRushApplyPost(keys, id, null, null);
        }

        // A non-null code other than 0 is a refusal whose message is shown, and a null code counts
        // as success. Every path posts 999, so handler_back dismisses the dialog.
        if (res.getCode() != null && !res.getCode().toString().equals("0")) {
          errors = utf8(res.getMsg());
        } else {
          errors = "0";
        }

      } catch (ApiException e) {
        Log.d("errorCode", utf8(e.getMessage()) + e.getCode() + "***" + id);
        errors = "操作失败";
      }

      handler_back.sendEmptyMessage(999);
    }
  };

  /**
   * The last decoded avatar; getxhannel saves it after a successful upload.
   */
  private Bitmap bmp = null;

  /**
   * Uploads pictu as the avatar, then getxhannel saves the bitmap locally, or shows why the upload
   * failed.
   */
  Runnable getx = new Runnable() {
    // These live on the Runnable, so each upload writes into the same Bundle.
    Message msg = new Message();
    Bundle data = new Bundle();

    @Override
    public void run() {
      DefaultApi api = new DefaultApi();

      String value = "成功";
      try {
        ApiError res = api.apiUploadavatarPost(keys, pictu);
        if (res.getCode() != null && !res.getCode().toString().equals("0")) {
          value = utf8(res.getMsg());
        }
      } catch (ApiException e) {
        e.printStackTrace();
        value = "上传失败";
      }

      data.putString("value", value);
      msg = getxhannel.obtainMessage();
      msg.setData(data);

      getxhannel.sendMessage(msg);

    }
  };

  Handler getxhannel = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      // Anything but "成功" is shown and nothing is saved; on success the bitmap is written where
      // Inforatins loads the avatar from.
      Bundle b = msg.getData();
      pd.dismiss();
      if (!"成功".equals(b.getString("value"))) {
        Toast.makeText(TabActivitys.this, b.getString("value"), Toast.LENGTH_SHORT).show();
        return;
      }

      savePic(bmp, User.getTel());

    }
  };

  public void savePic(Bitmap b, String tel) {

    // Writes b as PNG to external storage under tel/informations/tx.bmp, the file Inforatins
    // decodes at start, after deleting any old copy. A folder that does not exist gives
    // FileNotFoundException, which is printed; an IOException is ignored.
    FileOutputStream fos = null;

    try {
      File f = new File(Environment.getExternalStorageDirectory() + File.separator + tel
          + File.separator + "informations", "tx.bmp");

      if (f.exists()) {
        f.delete();
      }

      fos = new FileOutputStream(f);
      if (null != fos) {
        b.compress(Bitmap.CompressFormat.PNG, 90, fos);
        fos.flush();
        fos.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
    }
  }

  /**
   * 建立功能界面
   * 
   * @param addLayoutAll
   * @param lines
   * @param sz
   * @param title
   */
  private void shengcheng(LinearLayout addLayoutAll, LayoutParams lines, int sz, final String title) {
    ImageView img;

    View views;
    TextView text1;
    // Builds one side-menu row: an icon sized by lines, the title text, and a click that opens the
    // screen named by the title with keys and the title as "xx". A title without a branch gets no
    // click, and each row except "SIM卡管理" is followed by a separator.
    img = new ImageView(TabActivitys.this);
    text1 = new TextView(TabActivitys.this);
    views = new View(TabActivitys.this);
    LinearLayout layouts = (LinearLayout) createLayout("2", "", sz);

    // The 10dp size that createLayout gives the icon is replaced by lines on the next line.
    img = (ImageView) createLayout("1", "", sz);

    img.setLayoutParams(lines);

    text1 = (TextView) createLayout("0", title, 0);

    // 修改字体大小
    text1.setTextSize(16);

    layouts.addView(img);
    layouts.addView(text1);

    if (title.equals("公务车管理")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, gwc.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "公务车管理");
          startActivity(ints);

        }
      });
    } else if (title.equals("维护网点管理")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, whwd.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "维护网点管理");
          startActivity(ints);

        }
      });
    } else if (title.equals("抢单记录")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, qdjl.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "抢单记录");
          startActivity(ints);

        }
      });
    } else if (title.equals("维护地点管理")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, com.valbenix.app_zwkj.whdd.whwd.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "维护地点管理");
          startActivity(ints);

        }
      });
    } else if (title.equals("常见问题")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, cjwt.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "常见问题");
          startActivity(ints);

        }
      });
    } else if (title.equals("短信工具")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, MessagesLb.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "短信工具");
          ints.putExtra("tel", User.getTel());
          startActivity(ints);

        }
      });
    } else if (title.equals("资料管理")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, com.valbenix.app_zwkj.cjwt.jcgx.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "资料管理");
          startActivity(ints);

        }
      });
    } else if (title.equals("SIM卡管理")) {
      layouts.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Intent ints = new Intent();
          ints.setClass(TabActivitys.this, SimQuery.class);
          ints.putExtra("keys", keys);
          ints.putExtra("xx", "SIM卡管理");
          ints.putExtra("tel", User.getTel());
          startActivity(ints);

        }
      });
    }

    addLayoutAll.addView(layouts);
    if (!title.equals("SIM卡管理")) {
      views = (View) createLayout("3", "", 0);
      addLayoutAll.addView(views);
    }

  }

  /**
   * 建立设置功能
   * 
   * @param layouts
   * @param img
   */
  private void shezhi(LinearLayout layouts, ImageView img) {

    // Builds the settings row, which opens shezhi with keys and vs; the caller adds the row and
    // its separator to the menu.
    TextView text1 = (TextView) createLayout("0", "设置", 0);

    layouts.addView(img);
    layouts.addView(text1);
    text1.setTextSize(16);
    layouts.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        Intent ints = new Intent();
        ints.setClass(TabActivitys.this, shezhi.class);
        ints.putExtra("keys", keys);
        ints.putExtra("vs", vs);
        startActivity(ints);

      }
    });

  }

  /**
   * 建立LinearLayout对象,Text对象,图片对象,分隔线
   * 
   * @param types
   *          0:文本 1:图片 2:横向布局 3:分隔线
   * @param xinxi
   * @param path
   *          图片资源
   * @return
   */
  private Object createLayout(String types, String xinxi, int path) {
    LinearLayout lay;
    TextView views;
    ImageView img;
    View view;

    // "0" gives an 18sp grey text with 15px vertical padding, "1" a 10dp image of resource path
    // with 15px padding, "2" a horizontal centered layout and "3" a 2px full-width separator. Any
    // other type returns null, and a caller's cast then yields null.
    if (types.equals("0")) {
      views = new TextView(TabActivitys.this);
      views.setText(xinxi);
      views.setTextColor(TabActivitys.this.getResources().getColor(R.color.greysOfFont));
      views.setPadding(0, 15, 0, 15);
      views.setTextSize(18);

      return views;

    } else if (types.equals("1")) {

      img = new ImageView(TabActivitys.this);
      img.setImageDrawable(TabActivitys.this.getResources().getDrawable(path));

      int gd8 = DensityUtil.dip2px(TabActivitys.this, 10);
      LinearLayout.LayoutParams lines2 = new LinearLayout.LayoutParams(gd8, gd8);
      img.setLayoutParams(lines2);
      img.setPadding(15, 15, 15, 15);
      return img;
    } else if (types.equals("2")) {

      lay = new LinearLayout(TabActivitys.this);
      lay.setOrientation(LinearLayout.HORIZONTAL);
      lay.setGravity(Gravity.CENTER_VERTICAL);
      return lay;

    } else if (types.equals("3")) {

      view = new View(TabActivitys.this);
      view.setBackgroundColor(TabActivitys.this.getResources().getColor(R.color.greyOfDeep));
      LinearLayout.LayoutParams lines = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
      view.setLayoutParams(lines);
      return view;

    }

    else {

      return null;

    }

  }

  // 原样返回传入的字符串
  private String utf8(String xinxi) {
    return xinxi;
  }

  /**
   * 选项卡切换时的监听事件
   */
  class OnTabChangedListener implements TabHost.OnTabChangeListener {
    @Override
    public void onTabChanged(String tabId) {
      // Sets the tab again by tag and reruns updateTab, which restyles the tabs, sets xz and loads
      // the tab if its list is empty.
      tabHost.setCurrentTabByTag(tabId);
      updateTab(tabHost);
    }
  }

  public void toggleMenu(View view) {
    // Looks the menu up on each call and keeps it in mMenu, where onClick also reaches it.
    mMenu = (SlidingMenu) findViewById(R.id.abcd);
    mMenu.toggle();
  }

  @TargetApi(19)
  private void setTranslucentStatus(boolean on) {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    // Sets or clears only the translucent status flag, leaving the other window flags as they are.
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  private void setupStatusBarTint() {
    // create our manager instance after the content view is set
    if (Build.VERSION.SDK_INT >= 19)
      setTranslucentStatus(true);

    // Translucency is set only on API 19 and up, but the tint manager is set up on every version.
    SystemBarTintManager tintManager = new SystemBarTintManager(this);
    // enable status bar tint
    tintManager.setStatusBarTintEnabled(true);
    // set a custom tint color for the status bar
    tintManager.setStatusBarTintResource(R.color.oranges_1);
  }

  // 个人中心个性化信息展示
  private void Inforatins() {
    // Loads the user by keys and the account by the user's id, and shows name and company. It then
    // sets roleid, shows the saved avatar when its file decodes, wires the avatar and profile
    // clicks and builds the side menu for the role.
    image_info = (CircularImage) findViewById(R.id.image_info);

    LinearLayout selfid = (LinearLayout) findViewById(R.id.selfid);
    selfid.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View arg0) {
        Intent intents = new Intent();
        intents.putExtra("keys", keys);
        intents.setClass(TabActivitys.this, grzl.class);
        startActivity(intents);
      }
    });

    user_name = (TextView) findViewById(R.id.user_name);
    user_com = (TextView) findViewById(R.id.user_com);
    User = dbManager.queryKeys(keys);

    int userId = User.getId();
    accounts = dbManager.queryAccount(userId);

    user_name.setText(accounts.getRealname());
    user_com.setText(accounts.getCompany());

    // A null role counts as 2, the rule onClick also applies before building the faqi menu.
    if (accounts.getRoleid() == null) {
      roleid = 2;
    } else {
      roleid = accounts.getRoleid();
    }

    Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator
        + User.getTel() + File.separator + "informations" + File.separator + "tx.bmp");

    // A missing or unreadable file shows the ren drawable as background instead.
    if (bm != null) {
      image_info.setImageBitmap(bm);
    } else {
      image_info.setBackground(getResources().getDrawable(R.drawable.ren));
    }

    // 给控件打上标签
    image_info.setTag("grtxs");

    image_info.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {

        FileUtils files = new FileUtils();
        // A new file name on each click, made from the calling thread's running time in
        // milliseconds; the file sits in img_temp under the user's phone number.
        String file_name = "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg";
        sdcardTempFile = new File((new StringBuilder(String.valueOf(files.getSDPATH())))
            .append(User.getTel()).append("/img_temp/").toString(), file_name);
        imageUri = Uri.fromFile(sdcardTempFile);
        // The dialog is built once and reused, but its choices read imageUri, sdcardTempFile and
        // crop when tapped, so they use the file made by the latest click.
        if (dialog == null)
          dialog = (new AlertDialog.Builder(new ContextThemeWrapper(TabActivitys.this,
              R.style.AlertDialogCustom))).setItems(new String[] { "相机", "相册" },
              new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                  if (which == 0) {
                    // 调用系统的拍照功能
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", crop);
                    intent.putExtra("outputY", crop);

                    // Overwritten right after with a new media store entry; the camera writes
                    // there, and requests 101 and 102 read it back.
                    imageFilePath = imageUri;
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    imageFilePath = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
                    startActivityForResult(intent, 101);

                  } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The picker is asked to crop to crop×crop pixels into sdcardTempFile, which
                    // request 100 decodes.
                    intent.putExtra("output", Uri.fromFile(sdcardTempFile));
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", crop);
                    intent.putExtra("outputY", crop);
                    startActivityForResult(intent, 100);
                  }

                }

              }).create();
        dialog.setTitle("更新个人头像");

        if (!dialog.isShowing()) {
          dialog.show();
        }
      }

    });

    LinearLayout layout = (LinearLayout) findViewById(R.id.addLayout);
    LinearLayout addLayoutAll = (LinearLayout) findViewById(R.id.addLayoutAll);
    // 按角色建立侧边菜单
    if (roleid == 1 || roleid == 0) {

      // Roles 0 and 1 get four rows plus settings, role 2 three plus settings, any other role one
      // plus settings. The settings row and its separator are added here because shezhi adds
      // neither.
      LayoutParams lines = new LayoutParams(gd, gd);
      shengcheng(addLayoutAll, lines, R.drawable.message, "抢单记录");
      shengcheng(addLayoutAll, lines, R.drawable.simds, "SIM卡管理");
      shengcheng(addLayoutAll, lines, R.drawable.help, "常见问题");
      shengcheng(addLayoutAll, lines, R.drawable.help, "资料管理");

      LinearLayout layouts = (LinearLayout) createLayout("2", "", R.drawable.setting);

      ImageView img = (ImageView) createLayout("1", "", R.drawable.setting);

      img.setLayoutParams(lines);

      shezhi(layouts, img);

      addLayoutAll.addView(layouts);
      View views = (View) createLayout("3", "", 0);

      addLayoutAll.addView(views);

    } else if (roleid == 2) {
      LayoutParams lines = new LayoutParams(gd, gd);

      LinearLayout layouts = (LinearLayout) createLayout("2", "", R.drawable.setting);
      shengcheng(addLayoutAll, lines, R.drawable.sms, "短信工具");
      shengcheng(addLayoutAll, lines, R.drawable.help, "常见问题");
      shengcheng(addLayoutAll, lines, R.drawable.help, "资料管理");
      ImageView img = (ImageView) createLayout("1", "", R.drawable.setting);

      img.setLayoutParams(lines);

      shezhi(layouts, img);

      addLayoutAll.addView(layouts);
      View views = (View) createLayout("3", "", 0);

      addLayoutAll.addView(views);
    }

    else {
      LayoutParams lines = new LayoutParams(gd, gd);

      LinearLayout layouts = (LinearLayout) createLayout("2", "", R.drawable.setting);
      shengcheng(addLayoutAll, lines, R.drawable.help, "常见问题");
      ImageView img = (ImageView) createLayout("1", "", R.drawable.setting);

      img.setLayoutParams(lines);

      shezhi(layouts, img);

      addLayoutAll.addView(layouts);
      View views = (View) createLayout("3", "", 0);

      addLayoutAll.addView(views);

    }

    LayoutParams lines = new LayoutParams(gd, gd);
  }

  // 跳到切图页面
  public static void startPhotoZoom(Context context, Uri uri, int REQUE_CODE_CROP) {
    // Asks for a 180-pixel square written back to uri itself. With "return-data" false the cropped
    // image is read from the uri, as request 102 does. The context is cast to TabActivitys, so
    // only this activity can be passed.
    int dp = 180;
    // 产生一个剪切意图
    Intent intent = new Intent("com.android.camera.action.CROP");

    intent.setDataAndType(uri, "image/*");
    // 设置裁剪
    intent.putExtra("crop", "true");

    intent.putExtra("scale", true);
    intent.putExtra("scaleUpIfNeeded", true);

    // aspectX , aspectY :宽高的比例
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);

    // outputX , outputY : 裁剪图片宽高
    intent.putExtra("outputX", dp);
    intent.putExtra("outputY", dp);

    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    intent.putExtra("noFaceDetection", true);

    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    intent.putExtra("return-data", false);

    ((TabActivitys) context).startActivityForResult(intent, REQUE_CODE_CROP);
  }

  public static String Bitmap2Base64(Bitmap bitmap) {
    // Compresses to JPEG at quality 100 and Base64-encodes the bytes; any exception makes it
    // return null.
    String strBase64String = null;

    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
      outputStream.flush();
      outputStream.close();

      byte[] bt = outputStream.toByteArray();
      byte[] base64 = Base64.encodeBase64(bt);
      strBase64String = new String(base64);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return strBase64String;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // JPush is told of each resume here and of each pause in onPause.
    JPushInterface.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    JPushInterface.onPause(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The menu key toggles the side menu. Traced back presses: at time t with mExitTime 0 the
    // toast shows and t is stored; a press at t+1500 goes home and ends the process; a press at
    // t+2500 shows the toast again. Other keys return false.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      mMenu = (SlidingMenu) findViewById(R.id.abcd);
      mMenu.toggle();
      return true;
    }
    else if (keyCode == KeyEvent.KEYCODE_BACK) {
      if ((System.currentTimeMillis() - mExitTime) > 2000) {
        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        mExitTime = System.currentTimeMillis();
      } else {
        // 切换到后台并结束进程
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        
         mExitTime = 0;
         
        android.os.Process.killProcess(android.os.Process.myPid());
        
      }
      return true;
    }
    return false;
  }

  /**
   * listview绑定容器
   */
  // 信息展示数据封装器listItem1
  ArrayList<HashMap<String, Object>> listItem1;
  // 信息展示数据封装器listItem2
  ArrayList<HashMap<String, Object>> listItem2;

  // 信息展示数据封装器listItem3
  ArrayList<HashMap<String, Object>> listItem3;

  // 信息展示数据封装器listItem4
  ArrayList<HashMap<String, Object>> listItem4;
  
  /**
   * After a one-key order, reloads the selected tab from offset 0; a failed one only shows why.
   * An empty list just loads. Otherwise jz=1 makes the loader replace the rows.
   */
  Handler handler_onekey=new Handler(){
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      pd.dismiss();
     
      switch (msg.what) {
      case 10008:
        if (!"成功".equals(msg.getData().getString("value"))) {
          Toast.makeText(TabActivitys.this, msg.getData().getString("value"), Toast.LENGTH_LONG).show();
          break;
        }
        // Traced on tab 0 with 20 rows: count becomes 0 and jz 1, threads asks for offset 0, and
        // the handler accepts it, clears the 20 rows, adds the new page and sets count to 10. If a
        // load is running, threads does nothing and jz stays 1, so the next load also starts at 0.
        if( xz==0 )
        {
         
          if ( listItem1.size() <= 0) {
            waites = "订单信息正在加载中……";
            mAdapter.count = 0;
          } else{
           mAdapter.count = 0;
            
            // 将加载类型修改为清空再次进行加载
            jz = 1;
          }
          
          threads();
          
        }else if( xz==2 ){
          
          if (  listItem2.size() <= 0) {
            waites = "订单信息正在加载中……";
            mAdapter2.count2 = 0;
          } else{
            mAdapter2.count2 = 0;
              
            // 将加载类型修改为清空再次进行加载
            jz = 1;
            }
          
          threads();
          
        }else if( xz==1 ){
          
          if (  listItem3.size() <= 0) {
            waites = "订单信息正在加载中……";
            mAdapter3.count3 = 0;
            }else{
             mAdapter3.count3 = 0;
                
             // 将加载类型修改为清空再次进行加载
             jz = 1;
            }
          
          threads();
          
        }else if(xz==3){
          
          if (  listItem4.size() <= 0) {
            waites = "订单信息正在加载中……";
            mAdapter4.count4 = 0;
            }else{
             mAdapter4.count4 = 0;
                
             // 将加载类型修改为清空再次进行加载
             jz = 1;
            }
          
          threads();
          
        }
        
        // Shown once the reload has been started, before its page arrives.
        Toast.makeText(TabActivitys.this, "操作成功", Toast.LENGTH_LONG).show();
        
        break;
      }
    }
  };
  
  /**
   * The message is sent even after an ApiException, so the dialog is always dismissed; its value
   * is "成功" or the failure to show.
   */
  Runnable runnable_onekey = new Runnable() {
    
    Message msg9=handler_onekey.obtainMessage();
    Bundle data=new Bundle();
    
    @Override
    public void run() {
      DefaultApi api=new DefaultApi();
      
      String value = "成功";
      try {
        StringResp res = api.apiOneKeyOrderPost(keys, null, null);
        // A refusal comes back as an error object whose code is not 0.
        if (res.getError() != null && !res.getError().getCode().toString().equals("0")) {
          value = utf8(res.getError().getMsg());
        }
      } catch (ApiException e1) {
        e1.printStackTrace();
        value = "一键下单失败";
      }
      
      // data is a field of this Runnable, so each run writes into the same Bundle.
      data.putString("value", value);
      msg9 = handler_onekey.obtainMessage();
      msg9.setData(data);
      msg9.what=10008;
      handler_onekey.sendMessage(msg9);
    }
  };
  
  Handler handler_exits=new Handler(){
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      Bundle b = msg.getData();
      
      // Clears the stored login for this user's phone with empty values, clears the push alias,
      // goes to the home screen and ends the process.
      pd.dismiss();
      
      dbManager.updateLogin("", User.getTel(), "");
      JPushInterface.setAliasAndTags(TabActivitys.this, "", null);
      
      // 切换到后台运行
      Intent home = new Intent(Intent.ACTION_MAIN);
      home.addCategory(Intent.CATEGORY_HOME);
      home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      TabActivitys.this.startActivity(home);
      
      android.os.Process.killProcess(android.os.Process.myPid());
      
    }
  };
  
  
  Runnable exits=new Runnable() {
    
    Message msg6=handler_exits.obtainMessage();
    Bundle data=new Bundle();
    
    @Override
    public void run() {
      DefaultApi api=new DefaultApi();
      
      // Asks the server to log out; a failure is printed and the exit still goes ahead, since the
      // message is sent either way.
      try {
        api.apiLogoutPost(keys);
        
      } catch (ApiException e1) {
        e1.printStackTrace();
      }
      
      data.putString("value","成功" );
      msg6 = handler_exits.obtainMessage();
      handler_exits.sendMessage(msg6);
    }
  };
}
