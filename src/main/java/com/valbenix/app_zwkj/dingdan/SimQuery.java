/*
 * Shows the details of one SIM card: the user enters a card number or an ICCID, and the activity
 * fetches its card data, status, power state, location and GPS data into rows of the listSim
 * layout. Each request runs a Runnable on a new Thread that stores the reply in a field and
 * messages a Handler. That Handler reads the field on the main thread and fills rows by view tag.
 * onCreate builds those rows, so the handlers depend on their tags and, where rows are skipped by
 * index, on build order. Partial input is searched first, and a match is picked from SimDialog.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.badu3;
import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.valbenix.app_zwkj.adapter.SimAdapter;
import com.valbenix.app_zwkj.dialog.SimDialog;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.BriefVehicleList;
import io.swagger.client.model.GprsInfo;
import io.swagger.client.model.OnAndOffInfo;
import io.swagger.client.model.SimInfo;
import io.swagger.client.model.SimLocationInfo;
import io.swagger.client.model.SimSmsAndTrafficHistory;
import io.swagger.client.model.SimStatusInfoPack;
import io.swagger.client.model.StringResp;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SimQuery extends BaseActivity implements OnScrollListener,OnClickListener {

    /**
     * Declared as TextView but bound to the txtSearch EditText in onCreate. Its text becomes xinxi
     * on Enter, and runnable and runnableGPS copy it into tel.
     */
    TextView mSearchView;
    private TextView longitudeView = null;
    private TextView latitudeView = null;
    private TextView address = null;
    private TextView sousuo_leix;
    /**
     * The launching intent. onCreate reads keys, tel and tel2 from it, and tuichu hands it back
     * unchanged as the result data.
     */
    private Intent intents;
    /**
     * Passed as the first argument of every DefaultApi call in this class and forwarded to Search
     * and sendMessages, so each request depends on the launch intent carrying it.
     */
    private String keys;
    private String k;
    /**
     * Created in onCreate. handler calls addsimLb on it only after a card reply that carries a
     * traffic history list.
     */
    private DBManager dbManager;
    private String v;
    /**
     * Fed by onTouchEvent. Its listener closes the screen on a long rightward fling.
     */
    private GestureDetector mGestureDetector;
    /**
     * Card number of the last loaded card, set by the 2591 branch of handler and reset to empty
     * when that reply has none. The send-SMS button refuses to act while it is null or empty.
     */
    private String simNum;
    private String companyKey;
    /**
     * Search result dialog, created in onCreate. handlersss and handlersssiccid fill its list, and
     * handler dismisses it when a pick arrives as message 0.
     */
    SimDialog dialog = null;
    /**
     * Often replaced with a new dialog just before a request and dismissed by the matching
     * handler. handlerGPS, handlerKGJ, handlerYr and handlerCAR dismiss it without a null check,
     * so it has to exist before their replies arrive, which onCreate ensures by creating it.
     */
    private ProgressDialog pd;   //进度框
    /**
     * Latitude text stored by handlerCAR. Together with jdss it gates the address button, which
     * passes both to badu3.
     */
    private String wdss;
    private String jdss;
    private List listkey = new ArrayList();
    private List listvalue = new ArrayList();
    private List listType = new ArrayList();
    private List listsim = new ArrayList();
    private List listsbm = new ArrayList();
    private List listsbid = new ArrayList();
    /**
     * Set by onScroll when the last item is visible and cleared by onScrollStateChanged after it
     * starts a reload, so one arrival at the end triggers one reload.
     */
    boolean isLastRow = false;
    private SimAdapter adapter;
    protected String sbid = "";
    protected String sbm = "";
    protected String sim = "";
    /**
     * Query text handed to the worker threads. runnable, runnablesss, runnablesssiccid and
     * runnableiccid read it when they run, so it has to be set before their thread starts.
     * handlericcid overwrites it with the card number it got back.
     */
    private String xinxi = "";
    /**
     * Card number used by runnableKGJ, runnableYr and runnableCAR. onCreate fills it from the
     * extra named tel2, and runnable and runnableGPS overwrite it with the search box text on each
     * load.
     */
    private String tel;
    /**
     * Filled from the extra named tel, crosswise to tel. It is forwarded to Search and
     * sendMessages and handed to addsimLb together with tel.
     */
    private String tel2;
    /**
     * 0 when no search is pending and 1 after Enter starts one. The Enter listener starts nothing
     * while it is 1. handler, handlersss, handlersssiccid, handlericcid and the mode toggle set it
     * back to 0.
     */
    private int busy = 0;
    /**
     * Search mode: 0 means card number, where a full entry has 13 characters, and 1 means ICCID,
     * where a full entry has 20. The finds layout toggles it.
     */
    private int simchange = 0;
    /**
     * Raised by 15 each time onScrollStateChanged starts a reload.
     */
    private int start = 0;
    private ColumnChartView chartBottom;
    WebView webView;
    /**
     * Main-thread handler that getCheckDetail posts its JavaScript call to.
     */
    Handler handlers = new Handler();
    Handler handlersGPS = new Handler();
    /**
     * separatorIndex is the '<' position of the first entry of the last search reply, and of
     * the picked entry once one is picked.
     */
    int separatorIndex;
    /**
     * Reply of runnablesearch. handelmobile does not read it.
     */
    StringResp resgg;
    /**
     * Reply of runnablesss, read by handlersss.
     */
    private StringResp resd;
    /**
     * Reply of runnablesssiccid, read by handlersssiccid.
     */
    private StringResp resdiccid;
    private StringResp resdsim;
    /**
     * The result fields are written by worker threads and read by the handlers. res,
     * statusInfoPack and resdsim are cleared when a call fails; the others keep their last value.
     */
    SimInfo res;
    SimStatusInfoPack statusInfoPack;
    GprsInfo resgps;
    OnAndOffInfo onAndOffInfo;
    SimLocationInfo reslocal;
    BriefVehicleList SimQueryList;

    /**
     * Handles two message kinds: 2591 from runnable, with the full card reply in res, and 0 from
     * SimAdapter when a search result is picked. busy is cleared for both, so a new search may
     * start afterwards.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Dismissed first for both message kinds. For a pick, the branch below may create and
            // show a new dialog.
            if (pd != null) {
                pd.dismiss();
            }
            {
                busy = 0;
                Log.d("ljy", res + "");
                // Reply of runnable. res is null when the call threw, and then the placeholder
                // branch below runs.
                if (msg.what == 2591) {
                    // A server message is shown even when the reply also carries data, so the rows
                    // can still be filled after this toast.
                    if (res != null && res.getError() != null && res.getError().getMsg() != null) {
                        Toast.makeText(SimQuery.this,
                                res.getError().getMsg(), Toast.LENGTH_LONG)
                                .show();
                    }


                    // The rows are filled only when the reply has a history list. A reply with
                    // card data but no history list falls to the placeholder branch below.
                    if (res != null && res.getSimSmsAndTrafficHistoryList() != null
                            && res.getSimSmsAndTrafficHistoryList().getHistory() != null) {
                        List<SimSmsAndTrafficHistory> listhistory = res.getSimSmsAndTrafficHistoryList().getHistory();
                        // Only a reply with history reaches this call. A thrown call or a reply
                        // without history does not call addsimLb.
                        dbManager.addsimLb(tel2, tel);
                        // An empty history leaves the chart of the previous card on screen. Only a
                        // non-empty list redraws it.
                        if (listhistory != null && listhistory.size() > 0) {
                            getGridLine(listhistory);
                        }
                        // The rows are the LinearLayouts that onCreate adds in a fixed order,
                        // which the casts below rely on.
                        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                        for (int i1 = 0; i1 < listcar.getChildCount(); i1++) {
                            // Index 1 is the row with the status refresh button, and 15 and 16
                            // hold online state, IP, APN and network type. handlerGPS fills those
                            // fields, so this reply leaves these rows alone.
                            if (16 == i1 || 15 == i1 || 1 == i1) {

                            } else {
                                LinearLayout lay = (LinearLayout) listcar.getChildAt(i1);
                                // First pass: values that sit directly in a row, as built by
                                // shezhi2 and by shezhi3 for kinds 3 and 1.
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j).getTag() != null) {
                                        if (lay.getChildAt(j).getTag().equals("iccid")) {
                                            // A missing ICCID leaves the previous text in place
                                            // instead of writing the placeholder.
                                            if (res != null && res.getCardInfo() != null && res.getCardInfo().getIccid() != null) {
                                                TextView t = (TextView) lay.getChildAt(j);
                                                t.setText(res.getCardInfo().getIccid());
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("imis")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            if (res != null && res.getCardInfo() != null) {
                                                t.setText(res.getCardInfo().getImsi());
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("simNum")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            // The simNum branch and the simkas branch below both
                                            // copy the card number into simNum, which the send-SMS
                                            // button checks.
                                            if (res != null && res.getSimNum() != null) {
                                                t.setText(res.getSimNum());
                                                simNum = res.getSimNum();
                                            } else {
                                                t.setText("暂无数据");
                                                simNum = "";
                                            }
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("kzt")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("yr")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("kkrq")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("jhrq")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("tj")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("gqrq")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("tc")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("sbid")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("cp")) {
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("khmc")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            if (res != null && res.getClientName() != null) {
                                                t.setText(res.getClientName());
                                            } else {
                                                t.setText("暂无数据");
                                            }
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("fzmc")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            if (res != null && res.getGroupName() != null) {
                                                t.setText(res.getGroupName());
                                            } else {
                                                t.setText("暂无数据");
                                            }
                                        }
                                        else if (lay.getChildAt(j).getTag().equals("simkas")) {
                                            // simkas is the value view that shezhi3 adds to the
                                            // card number row for kind 3. The send-SMS button
                                            // reads its text.
                                            TextView t = (TextView) lay.getChildAt(j);
                                            if (res != null && res.getSimNum() != null) {
                                                simNum = res.getSimNum();
                                                t.setText(res.getSimNum());

                                            } else {
                                                t.setText("暂无数据");
                                            }
                                        }
                                    }

                                }
                                // Second pass over the shezhi4 rows. Each row holds two
                                // sub-layouts tagged a plus the value tag, with the label at child
                                // 0 and the value at child 1, so the value is reached through that
                                // sub-layout.
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j) != null && lay.getChildAt(j).getTag() != null) {
                                        if (lay.getChildAt(j).getTag().equals("akkrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            // Confirms that child 1 carries the expected tag
                                            // before the cast. If a layout change moved the value
                                            // elsewhere, this field would be skipped rather than
                                            // written into another view.
                                            if (lays.getChildAt(1).getTag().equals("kkrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getBeginDate() != null) {
                                                    t.setText(res.getBeginDate());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("ajhrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("jhrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getUseDate() != null) {
                                                    t.setText(res.getUseDate());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("atc")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("tc")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getPackageName() != null) {
                                                    t.setText(res.getPackageName());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("agqrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("gqrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getExpireDate() != null) {
                                                    t.setText(res.getExpireDate());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("asbid")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("sbid")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getDeviceId() != null) {
                                                    t.setText(res.getDeviceId());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("acp")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("cp")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getPlateNum() != null) {
                                                    t.setText(res.getPlateNum());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("akzt")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("kzt")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getStatusInfo() != null && res.getStatusInfo().getStatus() != null) {
                                                    t.setText(res.getStatusInfo().getStatus());
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("ayr")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("yr")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                if (res != null && res.getBalanceInfo() != null && res.getBalanceInfo().getBalance() != null) {
                                                    // When the balance text equals -999999, the balance
                                                    // label and value are both hidden instead of showing
                                                    // a number.
                                                    if (res.getBalanceInfo().getBalance().toString().equals("-999999")) {
                                                        TextView t1 = (TextView) lays.getChildAt(0);
                                                        TextView t2 = (TextView) lays.getChildAt(1);
                                                        t1.setVisibility(View.GONE);
                                                        t2.setVisibility(View.GONE);
                                                    } else {
                                                        TextView t1 = (TextView) lays.getChildAt(0);
                                                        TextView t2 = (TextView) lays.getChildAt(1);
                                                        // Visibility is restored here because an earlier
                                                        // reply may have hidden these views. The whole row
                                                        // is made visible as well.
                                                        t1.setVisibility(View.VISIBLE);
                                                        t2.setVisibility(View.VISIBLE);
                                                        lay.setVisibility(View.VISIBLE);
                                                        String xinxiyr = res.getBalanceInfo().getBalance().toString();
                                                        // The balance is divided by 100 before display. For
                                                        // example, 1234 becomes 12.34, and 50 becomes 0.5
                                                        // because Float.toString drops trailing zeros.
                                                        Float fen = Float.parseFloat(xinxiyr);
                                                        Float yuan = fen / 100;
                                                        t.setText(Float.toString(yuan));
                                                    }
                                                } else {
                                                    t.setText("暂无数据");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No reply, or no history: the fields get the placeholder, so text from a
                        // previous card does not stay on screen.
                        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                        for (int i1 = 0; i1 < listcar.getChildCount(); i1++) {
                            // The same rows are skipped as in the fill branch.
                            if (16 == i1 || 15 == i1 || 1 == i1) {

                            } else {
                                LinearLayout lay = (LinearLayout) listcar.getChildAt(i1);
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j).getTag() != null) {
                                        if (lay.getChildAt(j).getTag().equals("iccid")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("imis")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("simNum")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("khmc")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("fzmc")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("simkas")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        } else if (lay.getChildAt(j).getTag().equals("kgj")) {
                                            TextView t = (TextView) lay.getChildAt(j);
                                            t.setText("暂无数据");
                                        }
                                    }
                                }
                                // Placeholders for the two-column rows, reached through their
                                // a-prefixed sub-layouts as in the fill branch.
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j) != null && lay.getChildAt(j).getTag() != null) {
                                        if (lay.getChildAt(j).getTag().equals("akkrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("kkrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("ajhrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("jhrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("atc")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("tc")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("agqrq")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("gqrq")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("asbid")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("sbid")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("acp")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("cp")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("akzt")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("kzt")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("azxzt")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("zxzt")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("aip")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("ip")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("aapn")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("apn")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("awllx")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("wllx")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("akzt")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("kzt")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        } else if (lay.getChildAt(j).getTag().equals("ayr")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("yr")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText("暂无数据");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This is a pick from the search result dialog. msg.obj is the whole list entry,
                // and only the part before its own '<' is kept. For example, with
                // "1111111111111<x>,22222222222<y>" picking the second entry gives "22222222222".
                if (msg.what == 0) {
                    busy = 0;
                    dialog.dismiss();   //对话框消失

                    String newsim = (String) msg.obj;
                    separatorIndex = newsim.indexOf("<");
                    Log.e("wz", separatorIndex + "");
                    // A prefix shorter than 20 characters is taken as a card number and loaded at
                    // once through runnable. One of 20 or more is taken as an ICCID and goes
                    // through runnableiccid, whose handler loads the card by the number it gets
                    // back.
                    if (newsim.substring(0, separatorIndex).length() < 20) {
                        xinxi = newsim.substring(0, separatorIndex);

                        Log.e("传回来的", xinxi);
                        mSearchView.setText(xinxi);
                        // A fresh dialog each time, since pd was dismissed at the top of this
                        // method.
                        pd = new ProgressDialog(SimQuery.this);
                        pd.setMessage("数据正在加载中……");
                        pd.show();
                        new Thread(runnable).start();
                    } else {
                        xinxi = newsim.substring(0, separatorIndex);
                        mSearchView.setText(xinxi);
                        // No progress dialog is shown on this path. handlericcid shows one when it
                        // starts the card load.
                        new Thread(runnableiccid).start();
                    }


                }
            }
        }
    };
    /**
     * Receives message 1591 from runnableGPS and fills online state, IP, APN and network type from
     * resgps.
     */
    Handler handlerGPS = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // No null check here: pd exists from onCreate and was replaced by the GPS button
            // before the request.
            pd.dismiss();
            Log.d("ljy", resgps + "");
            {
                // The server message is shown before the rows are filled, whatever else the reply
                // holds.
                if (resgps != null && resgps.getResultMsg() != null) {
                    Toast.makeText(SimQuery.this,
                            resgps.getResultMsg(), Toast.LENGTH_LONG)
                            .show();
                }


                if (msg.what == 1591) {

                    LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                    // Unlike handler, no rows are skipped here, since these fields live in rows 15
                    // and 16.
                    for (int i = 0; i < listcar.getChildCount(); i++) {
                        LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                        for (int j = 0; j < lay.getChildCount(); j++) {
                            if (lay.getChildAt(j).getTag() != null) {

                                if (lay.getChildAt(j).getTag().equals("azxzt")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("zxzt")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (resgps != null && resgps.getGprsStatus() != null) {
                                            t.setText(resgps.getGprsStatus());
                                        } else {
                                            t.setText("暂无数据");
                                        }
                                    }
                                } else if (lay.getChildAt(j).getTag().equals("aip")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("ip")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (resgps != null && resgps.getGprsIp() != null) {
                                            t.setText(resgps.getGprsIp());

                                        } else {
                                            t.setText("暂无数据");
                                        }
                                    }
                                } else if (lay.getChildAt(j).getTag().equals("aapn")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("apn")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (resgps != null && resgps.getApn() != null) {
                                            t.setText(resgps.getApn());
                                        } else {
                                            t.setText("暂无数据");
                                        }
                                    }
                                } else if (lay.getChildAt(j).getTag().equals("awllx")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("wllx")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (resgps != null && resgps.getRat() != null) {
                                            t.setText(resgps.getRat());
                                        } else {
                                            t.setText("暂无数据");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Loads the full card record. The Bundle field is created once and reused across runs, so the
     * value key stays in it once it has been put; the handlers never read it anyway. A fresh
     * Message is obtained on each run.
     */
    Runnable runnable = new Runnable() {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            // This runs on a worker thread. The result reaches the handler only through the res
            // field, so res must be written before sendMessage. If the call throws, res is
            // cleared and the handler shows the placeholders.
            DefaultApi api = new DefaultApi();
            try {
                // tel is refreshed from the search box, so the power, status and location buttons
                // afterwards query the card shown there.
                tel = mSearchView.getText().toString();
                Log.d("ljy", keys);
                Log.d("ljy", xinxi);
                res = api.apiSimInfoPost(keys, xinxi);

            } catch (ApiException e) {
                e.printStackTrace();
                res = null;


            }
            if (res != null && res.getError() == null) {
                data.putString("value", "0");
            }
            // 2、封装消息
            msg = handler.obtainMessage();
            msg.what = 2591;
            msg.setData(data);
            // 3、发消息
            handler.sendMessage(msg);
        }
    };
    /**
     * Loads GPRS data for the number in the search box and stores that number in tel as well.
     */
    Runnable runnableGPS = new Runnable() {
        Message msg = handlerGPS.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                tel = mSearchView.getText().toString();
                resgps = api.apiSimGprsInfoPost(keys, tel);

            } catch (ApiException e) {
                e.printStackTrace();


            }
            if (resgps != null && resgps.getResultMsg() == null) {
                data.putString("value", "0");
            }
            // 2、封装消息
            msg = handlerGPS.obtainMessage();
            // 1591 is the code handlerGPS checks before filling rows. The toast there runs
            // regardless of the code.
            msg.what = 1591;
            msg.setData(data);
            // 3、发消息
            handlerGPS.sendMessage(msg);
        }
    };
    /**
     * Receives message 6593 from runnableKGJ and writes the power state into the view tagged kgj.
     */
    Handler handlerKGJ = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            Bundle data = msg.getData();

            if (msg.what == 6593) {
                Log.d("ljy", onAndOffInfo + "");
                // A reply without a status leaves the current text in place. Only a null reply
                // writes the placeholder.
                if (onAndOffInfo != null) {
                    if (onAndOffInfo.getStatus() != null) {
                        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                        for (int i = 0; i < listcar.getChildCount(); i++) {
                            // Only index 16 is skipped. The kgj view sits directly in the power
                            // row that shezhi3 adds with kind 1.
                            if (16 == i) {

                            } else {
                                LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j).getTag() != null && lay.getChildAt(j).getTag().equals("kgj")) {
                                        TextView t = (TextView) lay.getChildAt(j);
                                        if (onAndOffInfo != null && onAndOffInfo.getStatus() != null) {
                                            t.setText(onAndOffInfo.getStatus());
                                        } else {
                                            t.setText("暂无数据");

                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {

                    LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                    for (int i = 0; i < listcar.getChildCount(); i++) {
                        if (16 == i) {

                        } else {
                            LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                            for (int j = 0; j < lay.getChildCount(); j++) {
                                if (lay.getChildAt(j).getTag() != null && lay.getChildAt(j).getTag().equals("kgj")) {
                                    TextView t = (TextView) lay.getChildAt(j);
                                    t.setText("暂无数据");
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Queries the power state for tel, not the search box, so it reports on the card loaded last
     * or on the one passed in at launch.
     */
    Runnable runnableKGJ = new Runnable() {
        Message msg = handlerKGJ.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                onAndOffInfo = api.apiSimOnAndOffInfoPost(keys, tel);

            } catch (ApiException e) {
                e.printStackTrace();


            }
            if (onAndOffInfo != null && onAndOffInfo.getResultMsg() == null) {
                data.putString("value", "0");
            }
            // 2、封装消息
            msg = handlerKGJ.obtainMessage();
            msg.what = 6593;
            msg.setData(data);
            // 3、发消息
            handlerKGJ.sendMessage(msg);
        }
    };

    /**
     * Only dismisses the progress dialog. The 6523 branch does nothing with resgg.
     */
    Handler handelmobile = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                pd.dismiss();
            }
            Bundle data = msg.getData();

            if (msg.what == 6523) {
            }
        }
    };
    /**
     * Runs the same search as runnablesss but stores the reply in resgg and reports to
     * handelmobile, so its matches are not displayed.
     */
    Runnable runnablesearch = new Runnable() {
        Message msg = handelmobile.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                resgg = api.apiSimSearchPost(keys, xinxi, 1);

            } catch (ApiException e) {
                e.printStackTrace();


            }
            if (resgg != null && resgg.getError() == null) {
                data.putString("value", "0");
            }
            // 2、封装消息
            msg = handelmobile.obtainMessage();
            msg.what = 6523;
            msg.setData(data);
            // 3、发消息
            handelmobile.sendMessage(msg);
        }
    };
    /**
     * Receives message 1599 from runnableYr and refreshes ICCID, IMSI, card status and balance
     * from statusInfoPack.
     */
    Handler handlerYr = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            pd.dismiss();
            if (msg.what == 1599) {
                LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                for (int i = 0; i < listcar.getChildCount(); i++) {
                    // Only index 16 is skipped, so the direct-child pass also visits row 1, which
                    // holds no tagged views.
                    if (16 == i) {

                    } else {
                        LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                        for (int j = 0; j < lay.getChildCount(); j++) {
                            if (lay.getChildAt(j).getTag() != null) {

                                // Unlike handler, a missing ICCID or IMSI is written as the
                                // placeholder.
                                if (lay.getChildAt(j).getTag().equals("iccid")) {
                                    TextView t = (TextView) lay.getChildAt(j);
                                    if (statusInfoPack != null && statusInfoPack.getCardInfo() != null && statusInfoPack.getCardInfo().getIccid() != null) {
                                        t.setText(statusInfoPack.getCardInfo().getIccid());
                                    } else {
                                        t.setText("暂无数据");
                                    }
                                } else if (lay.getChildAt(j).getTag().equals("imis")) {
                                    TextView t = (TextView) lay.getChildAt(j);
                                    if (statusInfoPack != null && statusInfoPack.getCardInfo() != null && statusInfoPack.getCardInfo().getImsi() != null) {
                                        t.setText(statusInfoPack.getCardInfo().getImsi());
                                    } else {
                                        t.setText("暂无数据");
                                    }
                                }
                            }
                        }
                        for (int j = 0; j < lay.getChildCount(); j++) {
                            if (lay.getChildAt(j) != null && lay.getChildAt(j).getTag() != null) {
                                if (lay.getChildAt(j).getTag().equals("akzt")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("kzt")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (statusInfoPack != null && statusInfoPack.getStatusInfo() != null && statusInfoPack.getStatusInfo().getStatus() != null) {
                                            t.setText(statusInfoPack.getStatusInfo().getStatus());

                                        } else {
                                            // When the status is missing, the server message, if
                                            // there is one, is shown before the placeholder goes
                                            // in.
                                            if (statusInfoPack != null && statusInfoPack.getStatusInfo() != null && statusInfoPack.getStatusInfo().getResultMsg() != null) {
                                                Toast.makeText(SimQuery.this,
                                                        statusInfoPack.getStatusInfo().getResultMsg() + "", Toast.LENGTH_LONG).show();
                                            }
                                            t.setText("暂无数据");
                                        }
                                    }
                                } else if (lay.getChildAt(j).getTag().equals("ayr")) {
                                    LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                    if (lays.getChildAt(1).getTag().equals("yr")) {
                                        TextView t = (TextView) lays.getChildAt(1);
                                        if (statusInfoPack != null && statusInfoPack.getBalanceInfo() != null && statusInfoPack.getBalanceInfo().getBalance() != null) {
                                            // Same -999999 rule and division by 100 as in handler.
                                            if (statusInfoPack.getBalanceInfo().getBalance().toString().equals("-999999")) {

                                                TextView t1 = (TextView) lays.getChildAt(0);
                                                TextView t2 = (TextView) lays.getChildAt(1);
                                                t1.setVisibility(View.GONE);
                                                t2.setVisibility(View.GONE);
                                            } else {
                                                TextView t1 = (TextView) lays.getChildAt(0);
                                                TextView t2 = (TextView) lays.getChildAt(1);
                                                t1.setVisibility(View.VISIBLE);
                                                t2.setVisibility(View.VISIBLE);
                                                lay.setVisibility(View.VISIBLE);
                                                String xinxiyr = statusInfoPack.getBalanceInfo().getBalance().toString();
                                                Float fen = Float.parseFloat(xinxiyr);
                                                Float yuan = fen / 100;
                                                t.setText(Float.toString(yuan));
                                            }

                                        } else {
                                            t.setText("暂无数据");

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Requests the status pack for tel on the worker thread and sends 1599 on every run, so
     * handlerYr also runs after a thrown call and shows placeholders.
     */
    Runnable runnableYr = new Runnable() {
        Message msg = handlerYr.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                // This uses tel, not the search box. A thrown exception clears
                // statusInfoPack, and the handler shows the placeholders.
                statusInfoPack = api.apiSimStatusInfoPackPost(keys, tel);

            } catch (ApiException e) {
                e.printStackTrace();
                statusInfoPack = null;
            }
            if (statusInfoPack == null) {
            }
            // 2、封装消息
            msg = handlerYr.obtainMessage();
            msg.what = 1599;
            msg.setData(data);
            // 3、发消息
            handlerYr.sendMessage(msg);
        }
    };
    /**
     * 文本框绑定事件
     */
    private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
        private boolean isnull = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Every edit resets the right-hand drawable, which txtSearch_OnTouch treats as the button
        // that opens Search.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            mSearchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.records), null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Opens Search when a touch ends on the right edge of the search box, where the records
     * drawable is drawn.
     */
    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int curX = (int) event.getX();
                    Log.d("zb", curX + "");
                    // 68 is in raw pixels, not dp. For a box 600 pixels wide, a release at x
                    // beyond 532 counts.
                    if (curX > v.getWidth() - 68) {// 已点到Drawable
                        Intent ints = new Intent();
                        ints.setClass(SimQuery.this, Search.class);
                        ints.putExtra("keys", keys);
                        ints.putExtra("xx", "SIM卡列表");
                        ints.putExtra("tel", tel2);
                        // Request code 1. The chosen value comes back through onActivityResult,
                        // which starts a load.
                        startActivityForResult(ints, 1);
                    }
                    break;
            }
            // Returning false lets the EditText handle the touch as well, so focus and cursor
            // still work.
            return false;
        }
    };
    /**
     * Receives message 6493 from runnableCAR and fills longitude, latitude and address from
     * reslocal.
     */
    Handler handlerCAR = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            Bundle data = msg.getData();

            if (msg.what == 6493) {
                Log.d("ljy", reslocal + "");
                if (reslocal != null) {
                    // The server message is shown, but the fields below can still be filled.
                    if (reslocal != null && reslocal.getResultMsg() != null) {
                        Toast.makeText(SimQuery.this,
                                reslocal.getResultMsg() + "", Toast.LENGTH_LONG)
                                .show();
                    }
                    // Coordinates are written only when a latitude is present. The longitude is
                    // read in the same pass, so the two are expected together.
                    if (reslocal.getLatitude() != null) {
                        Log.d("ljy", "121221121");
                        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                        for (int i = 0; i < listcar.getChildCount(); i++) {
                            // Rows 15 and 16 are skipped. The coordinates live in row 12.
                            if (16 == i || 15 == i) {

                            } else {
                                Log.d("ljy", "1111111111");
                                LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                                for (int j = 0; j < lay.getChildCount(); j++) {
                                    if (lay.getChildAt(j).getTag() != null) {
                                        if (lay.getChildAt(j).getTag().equals("ajds")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("jds")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText(reslocal.getLongitude().toString());
                                                // jdss and wdss keep the raw coordinate text for the
                                                // address button, which acts only after this branch
                                                // has run.
                                                jdss = reslocal.getLongitude().toString();
                                            }
                                        }
                                        if (lay.getChildAt(j).getTag().equals("awds")) {
                                            LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                            if (lays.getChildAt(1).getTag().equals("wds")) {
                                                TextView t = (TextView) lays.getChildAt(1);
                                                t.setText(reslocal.getLatitude().toString());
                                                wdss = reslocal.getLatitude().toString();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Addresses longer than 10 characters are cut to their first 10 plus an
                    // ellipsis, so a 15-character address shows as 13 characters. The cut text is
                    // also written back into reslocal.
                    if (reslocal.getAddressStr() != null) {
                        if (reslocal.getAddressStr().length() > 10) {
                            reslocal.setAddressStr(reslocal.getAddressStr().substring(0, 10) + "...");
                            address.setText(reslocal.getAddressStr());
                        } else {
                            address.setText(reslocal.getAddressStr());
                        }
                    }

                } else {
                    // Null reply: coordinates and address get the placeholder. jdss and wdss are
                    // not touched here.
                    LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
                    for (int i = 0; i < listcar.getChildCount(); i++) {
                        if (16 == i || 15 == i) {

                        } else {
                            LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                            for (int j = 0; j < lay.getChildCount(); j++) {
                                if (lay.getChildAt(j).getTag() != null) {
                                    if (lay.getChildAt(j).getTag().equals("ajds")) {
                                        LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                        if (lays.getChildAt(1).getTag().equals("jds")) {
                                            TextView t = (TextView) lays.getChildAt(1);
                                            t.setText("暂无数据");
                                        }
                                    }

                                    if (lay.getChildAt(j).getTag().equals("awds")) {
                                        LinearLayout lays = (LinearLayout) lay.getChildAt(j);
                                        if (lays.getChildAt(1).getTag().equals("wds")) {
                                            TextView t = (TextView) lays.getChildAt(1);
                                            t.setText("暂无数据");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    address.setText("暂无数据");
                }
            }
        }
    };
    /**
     * Requests the location for tel and sends 6493 whether or not the call threw.
     */
    Runnable runnableCAR = new Runnable() {
        Message msg = handlerCAR.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                reslocal = api.apiSimLocationInfoPost(keys, tel);
            } catch (ApiException e) {
                e.printStackTrace();


            }
            if (reslocal != null && reslocal.getResultMsg() == null) {
                data.putString("value", "0");
            }
            // 2、封装消息
            msg = handlerCAR.obtainMessage();
            msg.what = 6493;
            msg.setData(data);
            // 3、发消息
            handlerCAR.sendMessage(msg);
        }
    };

    /**
     * Shows the matches of a partial card-number search in SimDialog.
     */
    Handler handlersss = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (pd != null) {
                pd.dismiss();
            }

            busy = 0;
            // A reply counts as successful only when it has an error object whose code is 0. Its
            // string value lists entries separated by commas, each containing a '<'.
            if (resd != null && resd.getError() != null && resd.getError().getCode() != null) {
                if (resd.getError().getCode() == 0) {
                    // The first '<' in the whole string is also the '<' of the first entry, so the
                    // same index later cuts that entry's prefix.
                    separatorIndex = resd.getStrValue().indexOf("<");
                    // No '<' means no entries. Both branches show the same no-match toast.
                    if (separatorIndex == -1) {
                        if (resd != null && resd.getError() != null && resd.getError().getMsg() != null) {
                            Toast.makeText(SimQuery.this, "没有查找到匹配的卡", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SimQuery.this, "没有查找到匹配的卡", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        String xinxis = resd.getStrValue().substring(0, separatorIndex);
                        Log.e("返回的sim集合", resd.getStrValue().toString());
                        // Each comma-separated piece becomes one dialog row. For "111<a>,222<b>"
                        // the list holds "111<a>" and "222<b>".
                        String[] tellist = resd.getStrValue().toString().trim().split(",");
                        if (tellist != null) {
                            // Every pass writes the same value: the prefix of the first entry,
                            // shown in the search box while the dialog is open.
                            for (int i1 = 0; i1 < tellist.length; i1++) {
                                String telfist = tellist[0].substring(0, separatorIndex);
                                mSearchView.setText(telfist);
                            }
                            // Arrays.asList gives a fixed-size list backed by the array, so
                            // entries cannot be added to or removed from it.
                            List list = Arrays.asList(tellist);
                            Log.e("list", list.toString());
                            // The adapter is given handler, which is how a pick arrives there as
                            // message 0 with the entry text.
                            adapter = new SimAdapter(SimQuery.this, handler, list);
                            dialog.getlistview().setAdapter(adapter);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            busy = 0;
                        }
                    }
                } else {

                    // A non-zero code shows the server's message.
                    Toast.makeText(SimQuery.this, resd.getError().getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null reply, or one without an error code, gets a generic toast.
                Toast.makeText(SimQuery.this, "无信息", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Partial card-number search for xinxi. handlersss reads the result from resd.
     */
    Runnable runnablesss = new Runnable() {
        @Override
        public void run() {
            // A new Message on each run. The empty bundle is never read.
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                resd = api.apiSimSearchPost(keys, xinxi, 1);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            msg.setData(data);
            handlersss.sendMessage(msg);
        }
    };
    /**
     * Partial ICCID search for xinxi, reported to handlersssiccid through resdiccid.
     */
    Runnable runnablesssiccid = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                resdiccid = api.apiIccidSearchPost(keys, xinxi, 1);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            msg.setData(data);
            handlersssiccid.sendMessage(msg);
        }
    };
    /**
     * Shows the matches of a partial ICCID search, parsing the reply as handlersss does. Here,
     * though, both a null error code and code 0 count as success.
     */
    Handler handlersssiccid = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (pd != null) {
                pd.dismiss();
            }

            busy = 0;
            // getError() is read without a null check, so a non-null reply is expected to carry an
            // error object.
            if (resdiccid != null && resdiccid.getError().getCode() != null && resdiccid.getError().getCode() != 0) {
                String xx = resdiccid.getError().getMsg().toString();
                Toast.makeText(SimQuery.this, xx, Toast.LENGTH_SHORT).show();
                busy = 0;
            } else {
                // A null reply falls through with only the dialog dismissed and busy cleared.
                if (resdiccid != null) {
                    separatorIndex = resdiccid.getStrValue().indexOf("<");
                    String telssiccid = resdiccid.getStrValue().toString().trim();
                    String[] telliccidist = telssiccid.split(",");
                    // Both branches show the same no-match toast.
                    if (separatorIndex == -1) {
                        if (resdiccid != null && resdiccid.getError() != null && resdiccid.getError().getMsg() != null) {
                            busy = 0;
                            Toast.makeText(SimQuery.this, "没有查找到匹配的卡", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(SimQuery.this, "没有查找到匹配的卡", Toast.LENGTH_SHORT).show();
                            busy = 0;
                        }
                    } else {
                        if (telssiccid != null) {
                            for (int i1 = 0; i1 < telliccidist.length; i1++) {
                                // The same repeated write as in handlersss: the prefix of the
                                // first entry.
                                String telfisticcid = telliccidist[0].substring(0, separatorIndex);
                                mSearchView.setText(telfisticcid);
                            }
                            List listiccid = Arrays.asList(telliccidist);
                            Log.e("list", listiccid.toString());
                            // Picks from ICCID matches also arrive at handler as message 0, where
                            // a prefix of 20 or more characters sends them through runnableiccid.
                            adapter = new SimAdapter(SimQuery.this, handler, listiccid);
                            dialog.getlistview().setAdapter(adapter);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else {
                            busy = 0;
                            Log.e("", "没有结果");
                        }
                    }
                }
            }
        }
    };
    /**
     * Converts the ICCID in xinxi to a card number. A thrown call clears resdsim.
     */
    Runnable runnableiccid = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                resdsim = api.apiIccidToSimPost(keys, xinxi);
            } catch (ApiException e) {
                e.printStackTrace();
                resdsim = null;
            }
            msg.setData(data);
            handlericcid.sendMessage(msg);
        }
    };
    /**
     * Receives the ICCID conversion. On success, the returned card number replaces xinxi and
     * runnable loads the full record for it.
     */
    Handler handlericcid = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (pd != null) {
                pd.dismiss();
            }
            busy = 0;
            // A non-null reply is expected to carry an error object. A non-zero code shows its
            // message and stops here.
            if (resdsim != null && resdsim.getError().getCode() != null && resdsim.getError().getCode() != 0) {
                String xx = resdsim.getError().getMsg().toString();
                Toast.makeText(SimQuery.this, xx, Toast.LENGTH_SHORT).show();

            } else if (resdsim != null) {
                Log.e("sim卡号", resdsim.getStrValue().toString());
                xinxi = resdsim.getStrValue().toString();
                pd = new ProgressDialog(SimQuery.this);
                pd.setMessage("数据正在加载中……");
                pd.show();
                // runnable reads xinxi, so the assignment above has to come before this thread
                // starts.
                new Thread(runnable).start();
            }
        }
    };

    /**
     * Builds the screen: reads the launch extras, wires up the search box, builds the listSim
     * rows, and loads a card at once when one was passed in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.simquery);
        //状态栏透明化
        initTranslucentStatusBar();
        intents = getIntent();
        keys = intents.getStringExtra("keys");
        // tel takes the extra named tel2, and tel2 the extra named tel. They go back out under the
        // same crossed names to Search and sendMessages.
        tel = intents.getStringExtra("tel2");
        tel2 = intents.getStringExtra("tel");

        dbManager = new DBManager(this);

        // 导航
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView textxx = (TextView) findViewById(R.id.top_xx);
        textxx.setText("Sim卡管理 ");
        ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
        // The dialog style is looked up by name at run time. getIdentifier returns 0 when no style
        // of that name exists.
        dialog = new SimDialog(this, getResources().getIdentifier("MyDialog", "style", getPackageName()));
        // Created here so the handlers that dismiss pd without a null check have an object to work
        // on.
        pd = new ProgressDialog(this);
        buttonclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // 搜索
        LinearLayout finds = (LinearLayout) findViewById(R.id.finds);
        mSearchView = (EditText) findViewById(R.id.txtSearch);
        sousuo_leix = (TextView) findViewById(R.id.sousuo_leix);
        // Switches between card-number and ICCID search, clearing the box and busy so the next
        // Enter starts a request in the new mode.
        finds.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSearchView.setText("");
                if (simchange == 0) {
                    simchange = 1;
                    sousuo_leix.setText("ICCID");
                    mSearchView.setHint("请输入ICCID，支持后四位搜索");
                    busy = 0;
                } else {
                    simchange = 0;
                    sousuo_leix.setText("卡号");
                    mSearchView.setHint("请输入卡号，支持后四位搜索");
                    busy = 0;
                }
            }
        });
        // Runs the search when Enter is pressed. The length of the text decides between a direct
        // load and a partial search.
        mSearchView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so both the press and the release of Enter arrive
                // here. busy keeps the second event from starting another request while the first
                // is pending.
                if (keyCode == KeyEvent.KEYCODE_ENTER) { // 修改回车键功能
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SimQuery.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // xinxi is set before any thread starts, since the runnables read it.
                    xinxi = mSearchView.getText().toString();
                    if (simchange == 0) {
                        // While busy is 1 nothing runs, not even the input checks.
                        if (busy == 0) {
                            busy = 1;
                            if (xinxi != null && !"".equals(xinxi)) {
                                // Number mode: exactly 13 characters load the card directly, 4 to
                                // 12 search by the ending, and anything shorter or longer is
                                // refused. For example, "1234" starts runnablesss, while "123"
                                // only shows a toast.
                                if (xinxi.length() == 13) {
                                    // 传递数据、请求服务器
                                    pd.setMessage("数据正在加载中……");
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.show();
                                    new Thread(runnable).start();
                                } else if (4 <= xinxi.length() && xinxi.length() < 13) {
                                    Intent intents = new Intent();
                                    // 传递数据、请求服务器
                                    pd.setMessage("数据正在加载中……");
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.show();
                                    new Thread(runnablesss).start();

                                } else {
                                    busy = 0;
                                    Toast.makeText(SimQuery.this, "请输入至少4位尾号查询", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                busy = 0;
                                Toast.makeText(SimQuery.this, "请填写SIM卡号...", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        if (busy == 0) {
                            busy = 1;
                            if (xinxi != null && !"".equals(xinxi)) {
                                // ICCID mode: exactly 20 characters are first converted to a card
                                // number, 4 to 19 search by the ending, and anything shorter or
                                // longer is refused.
                                if (xinxi.length() == 20) {
                                    // 传递数据、请求服务器
                                    pd.setMessage("数据正在加载中……");
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.show();
                                    new Thread(runnableiccid).start();
                                } else if (4 <= xinxi.length() && xinxi.length() < 20) {
                                    Intent intents = new Intent();
                                    // 传递数据、请求服务器
                                    pd.setMessage("数据正在加载中……");
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.show();
                                    new Thread(runnablesssiccid).start();

                                } else {
                                    busy = 0;
                                    Toast.makeText(SimQuery.this, "请输入至少4位尾号查询", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                busy = 0;
                                Toast.makeText(SimQuery.this, "请填写ICCID号...", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
                // Returning false lets the EditText process the key too.
                return false;
            }
        });
        mSearchView.addTextChangedListener(tbxSearch_TextChanged);
        // The drawable set just below is what this touch listener treats as a button. The text
        // watcher sets it again on every edit.
        mSearchView.setOnTouchListener(txtSearch_OnTouch);
        mSearchView
                .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(
                                R.drawable.records), null);
        // 右滑手势关闭
        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        boolean result = false;
                        // A fling counts only when it moves more than 200 raw pixels to the right.
                        // Other flings go to the default handling.
                        if ((e2.getRawX() - e1.getRawX()) > 200) {
                            MyApplication.getInstance().finishActivity();
                            result = true;
                        } else {
                            result = super.onFling(e1, e2, velocityX,
                                    velocityY);
                        }
                        return result;
                    }
                });
        // Each row is 40 dp tall, converted to pixels for this device.
        int gd = DensityUtil.dip2px(this, 40);
        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
        // Rows are added in this order, so their indexes from 0 are: simkas 0, status refresh 1,
        // iccid 2, imis 3, kzt and yr 4, kkrq and jhrq 5, tc and gqrq 6, sbid and cp 7, khmc 8,
        // fzmc 9, kgj 10, clwzs 11, jds and wds 12, addresses 13, GPS button 14, zxzt and ip 15,
        // apn and wllx 16. The handlers skip rows by these indexes, which holds as long as listSim
        // has no children of its own.
        shezhi3(gd, listcar, "sim卡号:", "simNum", 3, "发送短信");
        shezhi3(gd, listcar, "状态", "kkzt", 2, "刷新");
        shezhi2(gd, listcar, "ICCID:", "iccid");
        shezhi2(gd, listcar, "IMSI:", "imis");
        // The last argument 1 gives this row a 10-pixel gap above it instead of 2.
        shezhi4(gd, listcar, "卡状态:", "kzt", "余额（元）:", "yr", 0);
        shezhi4(gd, listcar, "开卡日期:", "kkrq", "激活日期:", "jhrq", 1);
        shezhi4(gd, listcar, "套餐:", "tc", "过期日期:", "gqrq", 0);
        shezhi4(gd, listcar, "设备ID:", "sbid", "车牌:", "cp", 0);
        shezhi2(gd, listcar, "客户名称:", "khmc");
        shezhi2(gd, listcar, "分组名称:", "fzmc");
        // The kind argument picks both the value view and the button action in shezhi3: 3 sends
        // SMS, 2 refreshes status, 1 queries power, 6 queries location, 7 opens the map and 0
        // queries GPS.
        shezhi3(gd, listcar, "开关机:", "kgj", 1, "查询");
        shezhi3(gd, listcar, "车辆位置:", "车辆状态", 6, "查询");
        shezhi4(gd, listcar, "经度:", "jds", "纬度:", "wds", 0);
        shezhi3(gd, listcar, "地址:", "addresses", 7, "查看");
        shezhi3(gd, listcar, "GPS状态:", "gps状态", 0, "查询");
        shezhi4(gd, listcar, "在线状态:", "zxzt", "IP地址:", "ip", 0);
        shezhi4(gd, listcar, "APN:", "apn", "网络类型:", "wllx", 0);
        LinearLayout layout = (LinearLayout) findViewById(R.id.graph2);

        // A card number passed at launch is loaded at once, along the same path as a 13-character
        // entry but without the length check.
        if (tel != null && !"".equals(tel.toString())) {
            xinxi = tel;
            mSearchView.setText(xinxi);
            if (pd != null) {
                pd.dismiss();
            }
            pd = new ProgressDialog(SimQuery.this);
            pd.setMessage("数据正在加载中……");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            new Thread(runnable).start();
        }
        // Draws the axes with no points until a reply brings history.
        getGridLine(null);


    }

    /**
     * Draws the last seven days as two cubic lines. Traffic is scaled down by 10 and the SMS count
     * up by 10, so both fit the 0 to 1000 viewport against their own axis labels.
     */
    private void getGridLine(List<SimSmsAndTrafficHistory> listhistory) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");  //输入想要的格式
        LineChartView chartTop = (LineChartView) findViewById(R.id.chart);
        // days[0] is today, and days[1] to days[7] each go back one more day. They use the
        // yyyy.MM.dd form that history dates have to match exactly.
        String days[] = new String[8];  //想要得到最近几天的日期个数组大小也设为几
        Calendar c = Calendar.getInstance(); //新建一个日期对象
        Date monday = c.getTime();  //将c转换为一个date,这就是当前时间了
        days[0] = sdf.format(monday);   //把今天的日期放到Days中
        for (int i = 1; i <= 7; i++) {  //设置你要得到的是几天前的日期
            c.add(Calendar.DATE, -1);  //在得到的天数前n天
            monday = c.getTime();  //在获得一次时间
            days[i] = sdf.format(monday);  //时间放进去
        }

        List<AxisValue> axisValues = new ArrayList<>();
        // x position i is labelled days[7 - i], so x 0 is seven days ago and x 6 is yesterday.
        // Today gets no label.
        for (int i = 0; i < 7; i++) {  //这个是X轴横坐标上面的数值当然也可以人为赋值
            axisValues.add(new AxisValue(i).setLabel(days[7 - i]));

        }

        List<PointValue> values = new ArrayList<PointValue>(); //封装数据到线条中
        List<PointValue> values2 = new ArrayList<PointValue>(); //封装数据到线条中


        // Points are placed by their position in the list, not by matching the date to a label:
        // entry i goes to x i. An entry whose date is not among the eight days gets y 0.
        if (listhistory != null) {
            for (int i = 0; i < listhistory.size(); i++) {
                int ver = 0;
                // All eight dates are checked, today's included.
                for (int j = 0; j < 8; j++) {
                    if (listhistory.get(i).getHistoryDate().equals(days[j])) {
                        ver = 1;
                    }
                }
                if (ver == 1) {
                    Log.d("ljy", listhistory.get(i).getGprsNum() + "");
                    // Example: a gprsNum of 2500 plots at 250, which the right axis labels 2500KB,
                    // and an smsNum of 3 plots at 30, which sits at three messages on the left
                    // axis.
                    values.add(new PointValue(i, listhistory.get(i).getGprsNum() / 10));
                    values2.add(new PointValue(i, listhistory.get(i).getSmsNum() * 10));
                } else {
                    values.add(new PointValue(i, 0));
                    values2.add(new PointValue(i, 0));
                }
            }
        }

        Line line = new Line(values); //设置线条数据
        line.setColor(ChartUtils.COLOR_ORANGE).setCubic(true);  //设置颜色 线条样式
        Line line2 = new Line(values2); //设置线条数据
        line2.setColor(ChartUtils.COLOR_RED).setCubic(true);  //设置颜色 线条样式
        List<Line> lines = new ArrayList<>(); //封装线条
        lines.add(line); //添加线条
        lines.add(line2); //添加线条


        LineChartData data = new LineChartData(lines); //加载线条数据
        Axis ax = new Axis(axisValues).setHasLines(true);
        ax.setHasTiltedLabels(true);
        ax.setMaxLabelChars(4);
        data.setAxisXBottom(ax);  //x轴标记
        Axis ay = new Axis();
        ay.setTextColor(ChartUtils.COLOR_RED);
        ay.setMaxLabelChars(4);
        ArrayList<AxisValue> ls2 = new ArrayList<>();
        ArrayList<AxisValue> ls = new ArrayList<>();
        // Both y axes use the positions 0 to 1000 in steps of 100. The right axis labels them 0 to
        // 10000 KB and the left axis 0 to 100 messages, matching the factors of 10 used for the
        // points.
        for (int i = 0; i < 11; i++) {
            ls2.add(new AxisValue(i * 100).setLabel(i * 1000 + "KB"));
            ls.add(new AxisValue(i * 100).setLabel(i * 10 + "条"));
        }
        ay.setValues(ls);
        ay.setHasLines(true);
        ay.setHasTiltedLabels(true);
        data.setAxisYLeft(ay);  //y轴标记


        Axis az = new Axis();
        az.setValues(ls2);
        az.setTextColor(ChartUtils.COLOR_ORANGE);
        az.setMaxLabelChars(4);
        az.setHasLines(true);
        az.setHasTiltedLabels(true);
        data.setAxisYRight(az);
        chartTop.setLineChartData(data);  //设置数据到视图上
        // With automatic calculation off, the fixed viewport below shows x 0 to 6 and y 0 to 1000,
        // and higher values fall outside it.
        chartTop.setViewportCalculationEnabled(false);
        // The Viewport arguments are left, top, right, bottom.
        Viewport v = new Viewport(0, 1000, 6, 0);
        chartTop.setMaximumViewport(v);
        chartTop.setCurrentViewport(v);
        // Zoom is horizontal only, so the y scale stays fixed.
        chartTop.setZoomType(ZoomType.HORIZONTAL);
        chartTop.setOnValueTouchListener(new ValueTouchListener());
    }

    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            if (lineIndex == 0) {
                Toast.makeText(SimQuery.this, value.getY() * 10 + " KB", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SimQuery.this, value.getY() / 10 + " 条", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onValueDeselected() {

        }
    }

    // list简单键值数据
    private void shezhi(int gd, LinearLayout listcar, String xinxi, String tags, String xinxi2, String tags2) {
        LinearLayout lay = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText(xinxi);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setPadding(15, 0, 10, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);


        TextView text2 = new TextView(this);
        text2.setTag(tags);
        text2.setTextSize(16);
        text2.setTextColor(getResources().getColor(R.color.black));
        text2.setPadding(15, 0, 10, 0);
        text2.setGravity(Gravity.CENTER_VERTICAL);


        TextView text3 = new TextView(this);
        text3.setText(xinxi2);
        text3.setTextSize(16);
        text3.setTextColor(getResources().getColor(R.color.black));
        text3.setPadding(15, 0, 10, 0);
        text3.setGravity(Gravity.CENTER_VERTICAL);


        TextView text4 = new TextView(this);
        text4.setTag(tags2);
        text4.setTextSize(16);
        text4.setTextColor(getResources().getColor(R.color.black));
        text4.setPadding(15, 0, 10, 0);
        text4.setGravity(Gravity.CENTER_VERTICAL);


        lay.addView(text);
        lay.addView(text2);
        lay.addView(text3);
        lay.addView(text4);
        lay.setGravity(Gravity.CENTER_VERTICAL);

        lay.setBackground(getResources().getDrawable(R.color.writes));
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
        layouts.topMargin = 10;
        lay.setLayoutParams(layouts);

        listcar.addView(lay);
    }

    /**
     * Adds a one-column row: a label and a value TextView tagged with tags, both direct children
     * of the row, which is how handler's first pass finds the value.
     */
    private void shezhi2(int gd, LinearLayout listcar, String xinxi, String tags) {
        LinearLayout lay = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText(xinxi);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setPadding(15, 0, 10, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);


        TextView text2 = new TextView(this);
        text2.setTag(tags);
        text2.setTextSize(16);
        text2.setTextColor(getResources().getColor(R.color.black));
        text2.setPadding(15, 0, 10, 0);
        text2.setGravity(Gravity.CENTER_VERTICAL);

        lay.addView(text);
        lay.addView(text2);
        lay.setGravity(Gravity.CENTER_VERTICAL);
        lay.setBackground(getResources().getDrawable(R.color.writes));
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
        // The label text decides the spacing: the customer row gets a 10-pixel gap above it and
        // the others get 2, so renaming that label changes the layout.
        if (xinxi.equals("客户名称:")) {
            layouts.topMargin = 10;
        } else {
            layouts.topMargin = 2;
        }
        lay.setLayoutParams(layouts);

        listcar.addView(lay);
    }

    /**
     * Adds a two-column row. Each half is a sub-layout tagged a plus its value tag, holding the
     * label at child 0 and the tagged value at child 1. The handlers rely on exactly this nesting
     * to find the values.
     */
    private void shezhi4(int gd, LinearLayout listcar, String xinxi, String tags, String xinxi2, String tags2, int kind) {
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
        // Both halves share these params with weight 1, so they split the row width evenly.
        layouts.weight = 1.0f;
        LinearLayout lay2 = new LinearLayout(this);
        lay2.setTag("a" + tags);
        TextView text = new TextView(this);
        text.setText(xinxi);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setPadding(15, 0, 5, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        if (tags == "jdsddd") {
            longitudeView = new TextView(this);
            longitudeView.setTextSize(13);
            longitudeView.setTextColor(getResources().getColor(R.color.black));
            longitudeView.setPadding(5, 0, 5, 0);
            longitudeView.setGravity(Gravity.CENTER_VERTICAL);
            lay2.addView(text);
            lay2.addView(longitudeView);

            lay2.setGravity(Gravity.CENTER_VERTICAL);
            lay2.setLayoutParams(layouts);
        } else {
            TextView text2 = new TextView(this);
            text2.setTag(tags);
            text2.setTextSize(13);
            text2.setTextColor(getResources().getColor(R.color.black));
            text2.setPadding(5, 0, 5, 0);
            text2.setGravity(Gravity.CENTER_VERTICAL);
            lay2.addView(text);
            lay2.addView(text2);
            lay2.setGravity(Gravity.CENTER_VERTICAL);
            lay2.setLayoutParams(layouts);
        }


        LinearLayout lay3 = new LinearLayout(this);
        lay3.setTag("a" + tags2);
        text = new TextView(this);
        text.setText(xinxi2);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setPadding(5, 0, 5, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        if (tags2 == "wdsdddd") {
            latitudeView = new TextView(this);
            latitudeView.setTextSize(13);
            latitudeView.setTextColor(getResources().getColor(R.color.black));
            latitudeView.setPadding(5, 0, 5, 0);
            latitudeView.setGravity(Gravity.CENTER_VERTICAL);
            lay2.addView(text);
            lay2.addView(latitudeView);

        } else {
            TextView text2 = new TextView(this);
            text2.setTag(tags2);
            text2.setTextSize(13);
            text2.setTextColor(getResources().getColor(R.color.black));
            text2.setPadding(5, 0, 5, 0);
            text2.setGravity(Gravity.CENTER_VERTICAL);
            lay3.addView(text);
            lay3.addView(text2);
        }
        lay3.setGravity(Gravity.CENTER_VERTICAL);
        lay3.setLayoutParams(layouts);
        LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
        layouts2.topMargin = 2;
        LinearLayout lay = new LinearLayout(this);
        lay.addView(lay2);
        lay.addView(lay3);
        lay.setOrientation(LinearLayout.HORIZONTAL);
        lay.setBackground(getResources().getDrawable(R.color.writes));
        // kind 1 widens the gap above the row to 10 pixels, starting a new visual group.
        if (kind == 1) {
            layouts2.topMargin = 10;
        }
        lay.setLayoutParams(layouts2);

        listcar.addView(lay);
    }

    /**
     * Adds a row with a label, an optional value view and a button on the right, where kind picks
     * both. 3 adds the simkas view and opens sendMessages; 1 adds kgj and starts runnableKGJ; 6
     * adds clwzs and starts runnableCAR; 7 creates the address view and opens badu3; 2 starts
     * runnableYr; 0 starts runnableGPS.
     */
    private void shezhi3(int gd, LinearLayout listcar, String xinxi, String tags, int kind, String xin) {
        LinearLayout lay = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText(xinxi);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setPadding(15, 0, 10, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        lay.addView(text);
        if (3 == kind) {
            TextView text1 = new TextView(this);
            text1.setText("");
            text1.setTextSize(16);
            text1.setTag("simkas");
            text1.setTextColor(getResources().getColor(R.color.black));
            text1.setPadding(15, 0, 10, 0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);

        }
        if (1 == kind) {
            TextView text1 = new TextView(this);
            text1.setTextSize(16);
            text1.setTag("kgj");
            text1.setTextColor(getResources().getColor(R.color.black));
            text1.setPadding(15, 0, 10, 0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);

        }
        if (6 == kind) {
            TextView text1 = new TextView(this);
            text1.setTextSize(16);
            text1.setTag("clwzs");
            text1.setTextColor(getResources().getColor(R.color.black));
            text1.setPadding(15, 0, 10, 0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);
        }
        // address is kept in a field because handlerCAR writes to it directly. onCreate makes one
        // kind 7 row, so the field points at that row's view.
        if (7 == kind) {
            address = new TextView(this);
            address.setTextSize(16);
            address.setTag("addresses");
            address.setTextColor(getResources().getColor(R.color.black));
            address.setPadding(15, 0, 10, 0);
            address.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(address);

        }

        // The button sits in an inner layout, right-aligned inside a container that fills the rest
        // of the row.
        LinearLayout lay2 = new LinearLayout(this);
        Button button = new Button(this);
        LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layouts2.gravity = Gravity.RIGHT;
        lay2.setLayoutParams(layouts2);
        LinearLayout laynei = new LinearLayout(this);
        button.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
        button.setText(xin);
        button.setTextColor(Color.parseColor("#ffffff"));
        // kind 0 needs text in the search box, which runnableGPS then queries. The old progress
        // dialog is dismissed before a new one replaces it.
        if (kind == 0) {
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(SimQuery.this);
                        pd.setMessage("数据正在加载中……");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        new Thread(runnableGPS).start();
                    }
                }
            });
        } else if (1 == kind) {
            // kind 1: the box only has to be non-empty, because runnableKGJ queries tel.
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(SimQuery.this);
                        pd.setMessage("数据正在加载中……");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        new Thread(runnableKGJ).start();
                    }
                }
            });
        } else if (2 == kind) {
            // kind 2: the same gate, and runnableYr also queries tel.
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(SimQuery.this);
                        pd.setMessage("数据正在加载中……");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        new Thread(runnableYr).start();
                    }
                }
            });
        } else if (3 == kind) {
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The send-SMS button also needs simNum, which is set only after a card reply
                    // has filled it.
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("") || simNum == null || simNum.equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {
                        // findViewWithTag searches the whole listSim tree and returns the first
                        // match, which is the simkas view in row 0.
                        TextView xinxis = (TextView) findViewById(R.id.listSim).findViewWithTag("simkas");
                        Intent ints = new Intent();
                        ints.setClass(SimQuery.this, sendMessages.class);
                        ints.putExtra("keys", keys);
                        ints.putExtra("tel", tel2);
                        ints.putExtra("tel2", xinxis.getText().toString());
                        ints.putExtra("xx", tel);
                        ints.putExtra("jin", tel);
                        startActivity(ints);
                    }
                }
            });
        } else if (6 == kind) {
            // kind 6: the same gate, and runnableCAR queries tel.
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(SimQuery.this);
                        pd.setMessage("数据正在加载中……");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        new Thread(runnableCAR).start();
                    }
                }
            });
        } else if (7 == kind) {
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mSearchView == null || mSearchView.getText() == null || mSearchView.getText().toString().equals("")) {
                        Toast.makeText(SimQuery.this, "请输入有效信息查询", Toast.LENGTH_SHORT).show();
                    } else {

                        // Needs the coordinates that handlerCAR stores. Until a location reply has
                        // filled them, the click does nothing.
                        if (jdss != null && jdss != "" && wdss != null && wdss != "") {
                            Intent ints = new Intent();
                            Log.d("ljy", jdss);
                            Log.d("ljy", wdss);
                            ints.putExtra("jds", jdss);
                            ints.putExtra("wds", wdss);
                            ints.putExtra("companys", "");
                            ints.putExtra("tels", tel);
                            ints.putExtra("addrs", "");
                            ints.setClass(SimQuery.this, badu3.class);
                            // Request code 1, the same as Search. onActivityResult does not check
                            // request codes, so a RESULT_OK from badu3 is also read as a search
                            // pick.
                            startActivityForResult(ints, 1);
                        }
                    }
                }
            });
        }

        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.gravity = Gravity.RIGHT;

        layouts.setMargins(5, 0, 5, 0);
        laynei.setLayoutParams(layouts);
        laynei.setGravity(Gravity.RIGHT);
        laynei.setOrientation(LinearLayout.HORIZONTAL);
        laynei.addView(button);
        lay2.addView(laynei);
        lay.setGravity(Gravity.CENTER_VERTICAL);
        lay.setBackground(getResources().getDrawable(R.color.writes));
        LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
        if (7 == kind) {
            layouts1.topMargin = 2;
        } else {
            layouts1.topMargin = 10;
        }
        lay.setLayoutParams(layouts1);
        lay.addView(lay2);
        listcar.addView(lay);
    }

    /**
     * Only touches that no child view consumed reach here, so the swipe-to-close gesture works on
     * empty areas of the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Builds a client from a default client's params and scheme registry, then replaces it with
     * one over a ThreadSafeClientConnManager so several threads can share it. The first client
     * only supplies those settings.
     */
    public static DefaultHttpClient getThreadSafeClient() {

        DefaultHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
        return client;
    }

    @Override
    public void onClick(View arg0) {

    }

    // 中文显示
    private String utf8(String xinxi) {

        try {
            new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }

    //返回上一界面
    private void tuichu() {
        // Returns the launch intent as the result before closing.
        setResult(RESULT_OK, intents);
        finish();
    }

    /**
     * When the list comes to rest after onScroll has marked the last row visible, the card load
     * runs again with start moved 15 further. The flag is then cleared, so another reload needs
     * another arrival at the end.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 加载更多功能的代码
            pd = new ProgressDialog(this);
            pd.setMessage("数据正在加载中……");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            start += 15;
            new Thread(runnable).start();
            isLastRow = false;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Becomes true as soon as the last item is on screen, including when every item fits.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isLastRow = true;
        }

    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    private void initTranslucentStatusBar() {
        // The flag exists from API 19 on, so older versions skip it. The tint is still set up on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);


    }

    /**
     * Session reporting is paired: resume here, pause in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPause(this);

    }

    /**
     * Takes the value returned by Search and loads it directly when it is longer than 4
     * characters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled or other result does nothing, and the request
        // code is not checked.
        switch (resultCode) {
            case RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                String xinxis = data.getExtras().getString("xinxi");
                xinxi = xinxis;
                if (xinxi == null || "".equals(xinxi)) {
                    Toast.makeText(this, "请填写SIM卡号...", Toast.LENGTH_SHORT).show();

                } else if (xinxi.length() > 4) {
                    xinxi = xinxis;
                    mSearchView.setText(xinxis);
                    pd = new ProgressDialog(this);
                    pd.setMessage("数据正在加载中……");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    new Thread(runnable).start();

                }
                break;


        }
    }

    /**
     * Posts to handlers so the JavaScript call runs on the main thread, whichever thread calls
     * this. flowIndex is pasted into the script as a number.
     */
    public void getCheckDetail(final int flowIndex) {

        handlers.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:refreshView(" + flowIndex + ");");
            }
        });

    }

    /**
     * 清空列表中的显示内容
     */
    private void clear() {
        // Empties the tagged text views in every row except 1, 15 and 16. As in handler's first
        // pass, only the direct children of each row are checked.
        LinearLayout listcar = (LinearLayout) findViewById(R.id.listSim);
        for (int i = 0; i < listcar.getChildCount(); i++) {
            if (16 == i || 15 == i || 1 == i) {

            } else {
                LinearLayout lay = (LinearLayout) listcar.getChildAt(i);
                for (int j = 0; j < lay.getChildCount(); j++) {
                    if (lay.getChildAt(j).getTag() != null) {
                        if (lay.getChildAt(j).getTag().equals("iccid")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("imis")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("simNum")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("kzt")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("yr")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("kkrq")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("jhrq")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("tj")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("gqrq")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("tc")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("sbid")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("cp")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("khmc")) {

                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");

                        } else if (lay.getChildAt(j).getTag().equals("fzmc")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        } else if (lay.getChildAt(j).getTag().equals("simkas")) {
                            TextView t = (TextView) lay.getChildAt(j);
                            t.setText("");
                        }


                    }

                }
            }
        }
    }

    /**
     * Dismisses both dialogs so neither stays attached to a window once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pd != null) {
            pd.dismiss();
        }

    }
}
