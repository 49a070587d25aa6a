/*
 * Finds service offices around an order within a chosen radius, lets the user pick some of them
 * and a price, and sends the order to the picked companies. A radius tap in onClick stores radius,
 * empties listItem through clearList and calls threads. The worker thread in threads queries
 * DefaultApi and posts rows to handler, tagged with a generation number; handler fills listItem
 * and rebuilds QdMyAdapter. Item clicks, the select-all checkbox and its row keep companyIds and
 * the adapter's selection flags in step. The submit button checks the price field built by
 * shengCheng and companyIds, then runs runnable off the main thread, which reports back through
 * handlertjwt.
 */
package com.valbenix.app_zwkj.dingdan;

import android.text.InputType;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.badu;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.ServiceOffice;
import io.swagger.client.model.ServiceOfficeList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class qd extends BaseActivity implements  AbsListView.OnScrollListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private Long counts=0L;
	/**
	 * Result of the latest submit, written on the submit worker thread and read there right after
	 * the call.
	 */
	private ApiError res;
	/**
	 * Most recent search thread; starting a new search does not interrupt the earlier one, which
	 * runs to its end.
	 */
	private Thread mThread;
	/**
	 * Raised by threads on the main thread for each search and compared by handler with msg.arg1;
	 * both run on the main thread, so no locking is needed.
	 */
	private int searchGen;
	private String id;
	private GestureDetector mGestureDetector; //滑动手势
	private ListView listView;
	private ArrayList<HashMap<String, String>> listItem;
	private String title;
	/**
	 * Company ids, each followed by a comma, e.g. 7,9,; an empty string means none is chosen,
	 * which blocks submit.
	 */
	private String companyIds="";//委托单位Id列表
	/**
	 * Set by onClick to one of 20, 50, 100, 200 or 500 before every search.
	 */
	private String radius;//搜索距离
	private String arriveTime;
	private String addr;
	private String keys;
	private Intent intents;
	private QdMyAdapter mAdapter;
	private ProgressDialog progressDialog;
	/**
	 * Created during field initialisation on the main thread, so its messages are handled there.
	 * msg.obj carries the rows from threads, msg.arg1 carries the search generation, and an err
	 * string in the bundle marks a failed search.
	 */
	Handler handler= new Handler(){//处理最近门店信息
		public void handleMessage(Message msg) {    
		     super.handleMessage(msg);     
		     Bundle data = msg.getData();
		     // Results of a search that a newer radius tap has overtaken are dropped.
		     if(msg.arg1 != searchGen){
		    	 return;
		     }
		     // A failed search shows its error in the summary line and adds no rows.
		     if(data.getString("err")!=null){
		    	 ((TextView)findViewById(R.id.sumzs)).setText(data.getString("err"));
		    	 Toast.makeText(qd.this, data.getString("err"), Toast.LENGTH_SHORT).show();
		    	 return;
		     }
		     // clearList emptied this list before the search started, and stale results are
		     // dropped above, so it now holds only this search's rows.
		     listItem.addAll((List<HashMap<String, String>>) msg.obj);
		      if(listItem.size()>0){
		    	// Each new adapter wraps the same listItem object, so later clearList calls and
		    	// notifications reach it. Only a non-empty result rebuilds the adapter and the
		    	// summary line.
		    	mAdapter = new QdMyAdapter(listItem,qd.this);//构建MyAdapter对象
				listView.setAdapter(mAdapter);
				TextView texs = (TextView)findViewById(R.id.sumzs);
				texs.setText("共"+(listItem.size())+"个维修网点,点击查看地图");
				texs.setTextSize(16);
				texs.setTextColor(getResources().getColor(R.color.greysOfFont));
				texs.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						// Builds five parallel arrays in which index i describes the same office.
						// A missing value becomes an empty string. The arrays are then passed to
						// badu.
						int len = listItem.size();//获取列表值
						if(len>0){
							Intent ints = new Intent();
							String[] jds = new String[len];
							String[] wds= new String[len];
							String[] companys= new String[len];
							String[] tels= new String[len];
							String[] addrs= new String[len];
							for (int i = 0; i < len; i++) {
								// jd and wd were built by string concatenation in threads, so a
								// missing coordinate arrives as the text null, not a Java null.
								if(listItem.get(i).get("jd")==null){
									jds[i]="";
								}else{
									jds[i] = listItem.get(i).get("jd");
								}
								if(listItem.get(i).get("wd")==null){
									wds[i]="";
								}else{
									wds[i] = listItem.get(i).get("wd");
								}
								if(listItem.get(i).get("qdcomapny_tel")==null){
									tels[i]="";
								}else{
									tels[i] = listItem.get(i).get("qdcomapny_tel");
								}
								if(listItem.get(i).get("company_addr")==null){
									addrs[i]="";
								}else{
									addrs[i] = listItem.get(i).get("company_addr");
								}
								if(listItem.get(i).get("qdcompany")==null){
									companys[i]="";
								}else{
									companys[i] = listItem.get(i).get("qdcompany");
								}
								
							} 
							ints.putExtra("jds", jds);
							ints.putExtra("wds", wds);
							ints.putExtra("companys", companys);
							ints.putExtra("tels", tels);
							ints.putExtra("addrs", addrs);
							ints.setClass(qd.this,badu.class);
							startActivity(ints);
						}
					}
				});    
		    	 mAdapter.notifyDataSetChanged();
		     }
		 }; 
	}; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTranslucentStatusBar();
        setContentView(R.layout.qd);
        intents = this.getIntent();
		keys = intents.getStringExtra("keys");
		title = intents.getStringExtra("xx");
        id =intents.getStringExtra("id");
		addr =intents.getStringExtra("addr");
		arriveTime =intents.getStringExtra("sj");
		FrameLayout dingbus =(FrameLayout) findViewById(R.id.top_top);//标题背景色
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView=(TextView) findViewById(R.id.top_xx);//顶部
		textView.setText(title);
		int gd = DensityUtil.dip2px(this, 40);
		// Arrival text that already contains 指定 is shown as it is; any other text gets the 到达时间:
		// prefix.
		if(arriveTime.contains("指定")){
			shengCheng(R.id.listqd,arriveTime,gd,0);
		}else{
			shengCheng(R.id.listqd,"到达时间:"+arriveTime,gd,0);
		}
		gd = DensityUtil.dip2px(this, 40);
		// Long places are cut to 12 characters plus an ellipsis, e.g. a 20-character address shows
		// as 15 characters. Up to 15 characters are shown whole.
		if(addr.length()>15){
			shengCheng(R.id.listqd,"维护地点:"+addr.substring(0, 12)+"...",gd,0);
		}else{
			shengCheng(R.id.listqd,"维护地点:"+addr,gd,0);
		}
		// The third row, tp 1, holds the price EditText tagged qdjg, which the submit code finds
		// by that tag.
		shengCheng(R.id.listqd,"委托价格:",gd,1);
	
        ImageView wh1=(ImageView) findViewById(R.id.wh1);
		wh1.setOnClickListener(this);
		
		ImageView wh2=(ImageView) findViewById(R.id.wh2);
		wh2.setOnClickListener(this);
		ImageView wh3=(ImageView) findViewById(R.id.wh3);
		wh3.setOnClickListener(this);
		ImageView wh4=(ImageView) findViewById(R.id.wh4);
		wh4.setOnClickListener(this);
		ImageView wh5=(ImageView) findViewById(R.id.wh5);
		wh5.setOnClickListener(this);
		FrameLayout anf1=(FrameLayout) findViewById(R.id.qdf1);
		anf1.setOnClickListener(this);
		FrameLayout anf2=(FrameLayout) findViewById(R.id.qdf2);
		anf2.setOnClickListener(this);
		FrameLayout anf3=(FrameLayout) findViewById(R.id.qdf3);
		anf3.setOnClickListener(this);
		FrameLayout anf4=(FrameLayout) findViewById(R.id.qdf4);
		anf4.setOnClickListener(this);
		FrameLayout anf5=(FrameLayout) findViewById(R.id.qdf5);
		anf5.setOnClickListener(this);
		// Created once here; clearList and handler only change this object and never replace it.
		listItem = new ArrayList<HashMap<String, String>>();//最近门店
		listView = (ListView) findViewById(R.id.lbs);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggles one office. Selecting companies 7 then 9 gives 7,9,; unselecting 7 then
			// leaves 9,.
			QdMyAdapter.qdViewHolders holder=(QdMyAdapter.qdViewHolders) view.getTag();//取出绑定的数据集
			if(holder.checks.isChecked()){
				 // replace removes every occurrence of the id followed by its comma.
				 companyIds = companyIds.replace(holder.checks.getTag()+",", "");//替换字符串
				 // getIsSelected is called on the class itself, so the flags are kept apart from
				 // the mAdapter instance and are keyed by list position.
				 QdMyAdapter.getIsSelected().put(position, false);
			}else{
				String s = companyIds;
				companyIds = s+(holder.checks.getTag())+",";
				QdMyAdapter.getIsSelected().put(position, true);//标记为选中
			}
			 mAdapter.notifyDataSetChanged();
			} 
		});
		listView.setOnItemLongClickListener(new  AdapterView.OnItemLongClickListener() {//注册长按事件  
	            public  boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {  
	            	// ACTION_CALL dials the number shown in the row directly and needs the
	            	// CALL_PHONE permission.
	            	QdMyAdapter.qdViewHolders holder=(QdMyAdapter.qdViewHolders) view.getTag();//取出绑定的数据集
	    			Intent intent = new Intent("android.intent.action.CALL", 
	    			Uri.parse("tel:"+holder.qdcomapny_tel.getText().toString()));
	    			startActivity(intent);
					// Returning true consumes the long press, so no item click follows.
					return true;  
				}  
			}
		);
		// onClick has no case for this id, so the work is done in onCheckedChanged, which fires on
		// taps and on setChecked calls alike.
		CheckBox check=(CheckBox) findViewById(R.id.allcheckid); 
		check.setOnClickListener(this);
		check.setOnCheckedChangeListener(this);	
        Button qdtj = (Button)findViewById(R.id.qdtj);
        qdtj.setOnClickListener(this);
        LinearLayout lins=(LinearLayout) findViewById(R.id.qxs);//全选
        // Tapping the row flips the checkbox. The setChecked calls below trigger onCheckedChanged,
        // which rebuilds companyIds and every flag from scratch, overriding what these loops
        // wrote.
        lins.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CheckBox check=(CheckBox) findViewById(R.id.allcheckid); 
				companyIds = "";
				if(listItem.size()>0){
					if(check.isChecked()){
						for (int i = 0;i<listItem.size();i++){
							QdMyAdapter.getIsSelected().put(i, true);
							dataChanged();
						}
						Log.d("<<<<", companyIds+"&&&&");
					  // Changing the state to unchecked fires onCheckedChanged(false), which
					  // empties companyIds and clears every flag.
					  check.setChecked(false);
					}else{
						for (int i = 0;i<listItem.size();i++){
							companyIds=companyIds+listItem.get(i).get("companyid")+",";
							QdMyAdapter.getIsSelected().put(i, false);
							dataChanged();
						}
						Log.d("<<<<", companyIds);
					  // Changing the state to checked fires onCheckedChanged(true), which rebuilds
					  // companyIds from all rows and sets every flag.
					  check.setChecked(true);
					}
				}
			}});
        		
				ImageView button = (ImageView)findViewById(R.id.backsdingdans);
				button.setOnClickListener(this);
				// A right swipe closes the screen through the application's finishActivity.
				mGestureDetector = new GestureDetector(this,
						new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2,
									float velocityX, float velocityY) {
							boolean ret = false; 
								// Only horizontal travel of more than 200 raw pixels to the right
								// counts; speed and vertical travel are ignored.
								if (e2.getRawX() - e1.getRawX() > 200) {
									//右滑关闭当前页面
									MyApplication.getInstance().finishActivity();
									ret = true; //处理了
								}    
								else {
									ret = super.onFling(e1, e2, velocityX, velocityY);
							}
							return ret;
						}
				});
        }
				
	@Override
	public boolean onTouchEvent(MotionEvent event) {//滑动
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}				

	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1,String title,int height,int tp){
		LinearLayout laycount = (LinearLayout)findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);//新建布局
    	// These params size the label; the variable is reassigned below for the row itself.
    	LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	if(tp==0){
    	TextView text = new TextView(qd.this);
		text.setText(title);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));//文字颜色
		text.setLayoutParams(layouts);		
		// setPadding takes pixels, while setTextSize above takes scaled points.
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
    	}else if(tp==1){
    		TextView text = new TextView(qd.this);
		    text.setText(title);
		    text.setTextSize(16);
		    text.setTextColor(getResources().getColor(R.color.black));//文字颜色
		    text.setLayoutParams(layouts);		
		    text.setPadding(15, 5, 5, 5);
		    text.setGravity(Gravity.CENTER_VERTICAL);
		    lay.addView(text);
		    EditText editText=new EditText(qd.this);
		    editText.setSingleLine(true);
		    // The limit counts the decimal point too, so the longest price is like 12345.67.
		    int len=8; 
		    editText.setTag("qdjg");
		    // Digits with one decimal point, which Float.valueOf in the submit runnable can parse.
		    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		    editText.setTextSize(16);
		    // The field starts at 0, so the empty-price check on submit only triggers if the user
		    // deletes it.
		    editText.setText("0");
		    InputFilter[] fArray =new InputFilter[1];
		    fArray[0]=new InputFilter.LengthFilter(len);
	         editText.setFilters(fArray);
		    editText.setTextColor(getResources().getColor(R.color.oranges));//文字颜色
		    editText.setPadding(15, 5, 5, 5);//分别对应左上右下的padding   
		    editText.setGravity(Gravity.CENTER_VERTICAL); //内容垂直居中
            editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));  
		    editText.setBackground(null);  
		    editText.requestFocus();
		    lay.addView(editText);    
    	}

		// The row fills the width at the caller's pixel height, with a 15-pixel gap below it.
		layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		layouts.setMargins(0, 0, 0, 15);//底部触底间距
		lay.setLayoutParams(layouts);	//设置整个lay布局
		lay.setBackgroundColor(getResources().getColor(R.color.writes));//最背景色
		laycount.addView(lay);
	}

	private void threads(){
		// Every radius tap starts its own search; the handler drops the results of any search
		// that a newer tap has overtaken.
		final int gen = ++searchGen;
		// The radius is copied now, so a later tap that changes the field cannot alter this
		// request.
		final String searchRadius = radius;
		// Each search fills its own list, which only the main-thread handler merges into listItem.
		final ArrayList<HashMap<String, String>> found = new ArrayList<HashMap<String, String>>();
			mThread = new Thread(){
			      @Override
			      public void run() {
			    	  Message msg = new Message();     
			    	  Bundle data = new Bundle();
			    	  DefaultApi api = new DefaultApi();
			    		try { 
		    		    // radius always holds one of the numeric strings set in onClick before
		    		    // threads is called, so Integer.valueOf gets digits.
		    		    ServiceOfficeList detail=api.apiSearchWorkOfficesPost(keys, id, Integer.valueOf(searchRadius));
		    		    List<ServiceOffice> list= detail.getOffices();
			         	if(list.size()>0){
			         		for (int i=0;i<list.size();i++){
			         			ServiceOffice so = list.get(i);                 				
			         			HashMap<String, String> map = new HashMap<String, String>();//name字符
			         			map.put("id", so.getId());
			         			map.put("companyid", so.getCompanyId());
			         			map.put("company_addr", utf8(so.getAddr()));//地址      				
			         			// intValue drops the fraction, e.g. a distance of 3.8 is shown as
			         			// 3KM.
			         			map.put("companygl",Integer.toString(so.getDistance().intValue()) +"KM");//距离
			         			map.put("qdcomapny_tel",utf8(so.getPhone()));
			         			map.put("qdcompany",utf8(so.getCompanySimpleName()));
			         			map.put("wd",so.getLat()+"");
			         			map.put("jd",so.getLon()+ "");
			         			Log.d("qdcompany", utf8(so.getCompanySimpleName()));
			         			found.add(map); 
			         		}
			         	} 				    		    
			    		} catch (ApiException e) {
							e.printStackTrace();
							data.putString("err", "获取维修网点失败");
			    		}
			    		// The message is sent on both success and failure, stamped with this
			    		// search's generation.
			    		msg.arg1 = gen;
			    		msg.obj = found;
			    		msg.setData(data);      
			    		handler.sendMessage(msg);        
			      }
			};
			mThread.start();
	}

	@SuppressLint("NewApi")
	@Override//单击事件 
	public void onClick(View view) {
		ImageView imageViews;
        // 25 dp for the chosen indicator and 10 dp for the rest, converted to pixels.
        int gd = DensityUtil.dip2px(this, 25);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gd, gd);
		params.gravity=Gravity.CENTER; 
        int gds = DensityUtil.dip2px(this, 10);
        FrameLayout.LayoutParams paramss = new FrameLayout.LayoutParams(gds, gds);
        paramss.gravity=Gravity.CENTER; 
		switch (view.getId()) {
        case R.id.qdf1:
        	radius="20";
        	 imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
		        imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
		        imageViews.setLayoutParams(params);
		     imageViews=(ImageView) findViewById(R.id.wh2);
		        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
		             imageViews.setLayoutParams(paramss);
		     imageViews=(ImageView) findViewById(R.id.wh3);
		        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			        imageViews.setLayoutParams(paramss);
			     imageViews=(ImageView) findViewById(R.id.wh4);
				        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
					        imageViews.setLayoutParams(paramss);
					     imageViews=(ImageView) findViewById(R.id.wh5);
						        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							        imageViews.setLayoutParams(paramss);
			        // radius is set before threads because threads copies it. clearList runs
			        // before threads so the new rows start from an empty list and an empty
			        // companyIds.
			        clearList();
			        threads();
		  break;
		case R.id.wh1: 
			        radius="20";
				 imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
				        imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
				        imageViews.setLayoutParams(params);
				     imageViews=(ImageView) findViewById(R.id.wh2);
				        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
        				        imageViews.setLayoutParams(paramss);
        				     imageViews=(ImageView) findViewById(R.id.wh3);
						        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
        					        imageViews.setLayoutParams(paramss);
        					     imageViews=(ImageView) findViewById(R.id.wh4);
								        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
        						        imageViews.setLayoutParams(paramss);
        						     imageViews=(ImageView) findViewById(R.id.wh5);
									        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
        							        imageViews.setLayoutParams(paramss);
				        clearList();
				        threads();
			break;

		case R.id.qdf2:
			radius="50";
		     imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
		        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
		             imageViews.setLayoutParams(paramss);
		    imageViews=(ImageView) findViewById(R.id.wh2);
                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
                    imageViews.setLayoutParams(params);
                    imageViews=(ImageView) findViewById(R.id.wh3);
				        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
				             imageViews.setLayoutParams(paramss);
				    imageViews=(ImageView) findViewById(R.id.wh4);
				            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
				                 imageViews.setLayoutParams(paramss);
					       imageViews=(ImageView) findViewById(R.id.wh5);
						            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
						                 imageViews.setLayoutParams(paramss);

			        clearList();
			        threads(); 
			break;
		case R.id.wh2:
			radius="50";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
			                    imageViews=(ImageView) findViewById(R.id.wh3);
							        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							             imageViews.setLayoutParams(paramss);
							    imageViews=(ImageView) findViewById(R.id.wh4);
							            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							                 imageViews.setLayoutParams(paramss);
								       imageViews=(ImageView) findViewById(R.id.wh5);
									            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
									                 imageViews.setLayoutParams(paramss);
					
				        clearList();
				        threads(); 
			break;
		case R.id.qdf3:
			radius="100";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
			                    imageViews=(ImageView) findViewById(R.id.wh4);
							        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							             imageViews.setLayoutParams(paramss);
					    imageViews=(ImageView) findViewById(R.id.wh5);
					            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
					                 imageViews.setLayoutParams(paramss);
				        clearList();
				        threads();
			break;
		case R.id.wh3:
			radius="100";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
			                    imageViews=(ImageView) findViewById(R.id.wh4);
							        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							             imageViews.setLayoutParams(paramss);
					    imageViews=(ImageView) findViewById(R.id.wh5);
					            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
					                 imageViews.setLayoutParams(paramss);
				        clearList();
				        threads();
			break;
		case R.id.qdf4:
			radius="200";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			   
			        imageViews=(ImageView) findViewById(R.id.wh4);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
			             imageViews=(ImageView) findViewById(R.id.wh5);
								        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
								             imageViews.setLayoutParams(paramss);
				        clearList();
				        threads();
			break;
		case R.id.wh4:
			radius="200";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			   
			        imageViews=(ImageView) findViewById(R.id.wh4);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
			             imageViews=(ImageView) findViewById(R.id.wh5);
							        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
							             imageViews.setLayoutParams(paramss);
				        clearList();
				        threads();
			break; 
		case R.id.qdf5:
			// 500 is the widest radius offered; the others are 20, 50, 100 and 200.
			radius="500";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			   
			        imageViews=(ImageView) findViewById(R.id.wh4);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			                 imageViews=(ImageView) findViewById(R.id.wh5);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
				        clearList();
				        threads();
			break;
		case R.id.wh5:
			radius="500";
			imageViews=(ImageView) findViewById(R.id.wh1);//ImageView找到
			        imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			             imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh2);
			            imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			    imageViews=(ImageView) findViewById(R.id.wh3);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			   
			        imageViews=(ImageView) findViewById(R.id.wh4);
			             imageViews.setBackground(getResources().getDrawable(R.drawable.t11));
			                 imageViews.setLayoutParams(paramss);
			                 imageViews=(ImageView) findViewById(R.id.wh5);
			                    imageViews.setBackground(getResources().getDrawable(R.drawable.t2));
			                    imageViews.setLayoutParams(params);
				        clearList();
				        threads();
			break;
		case R.id.qdtj: 
			// The price field is found by the qdjg tag that shengCheng gave it.
			EditText edit = (EditText) (((LinearLayout)(findViewById(R.id.listqd))).findViewWithTag("qdjg"));
			Log.d("<<<<", companyIds);
			// The price is checked first, then the selection. Only when both pass is the dialog
			// shown and runnable started on a new thread.
			if(edit.getText().toString().equals("")){
				Toast.makeText(this, "请输入委托价格", Toast.LENGTH_SHORT).show();
			}else if(companyIds.equals("")){
				Toast.makeText(this, "请选择委托单位", Toast.LENGTH_SHORT).show();
			}else{
			// handlertjwt dismisses this dialog whatever the result.
			progressDialog = ProgressDialog.show(qd.this,null, "数据正在处理中……");
            new Thread(runnable).start();				
			}
			break;
		case R.id.backsdingdans:
			finish();
		    break;
		}
	}

	/**
	 * Callers only reach it while rows exist, and rows only exist after handler has created
	 * mAdapter.
	 */
	private void dataChanged(){//数据改变
		mAdapter.notifyDataSetChanged();
	}

	private void clearList(){    //清除门店信息
		// Removes from the front size times, which empties the same list object the adapter holds
		// instead of replacing it. Chosen companies are forgotten as well. mAdapter is null until
		// the first non-empty result arrives.
		int len = listItem.size();
		companyIds="";
		for (int i = 0; i < len ; i++) {//清除门店列表
			listItem.remove(0);
		}
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Returns xinxi unchanged. A null argument throws NullPointerException at getBytes, which in
	 * threads ends the worker thread.
	 */
	private String  utf8(String xinxi){
		try {
			new String(xinxi.getBytes( "ISO-8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking rebuilds companyIds from every row's companyid, e.g. companies 7 and 9 give
		// 7,9,. Unchecking empties it. Both set each row's flag to match and redraw the list.
		if(buttonView.getId() == R.id.allcheckid){  
			   if(isChecked){
				   companyIds = "";
		    	   for(int i =0;i<listItem.size();i++){
		    		   Log.d("<<<<", listItem.size()+"^^^^");
		    		  companyIds = companyIds+listItem.get(i).get("companyid")+",";
	    		      QdMyAdapter.getIsSelected().put(i, true);
	    		      dataChanged();//刷新listview
		            }
		       }else{	  
			      companyIds = "";
			      for(int i =0;i<listItem.size();i++){
			    	  QdMyAdapter.getIsSelected().put(i, false);
			    	  dataChanged();//刷新listview
		   }
		}
	}
		
	}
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
	 private void setupTranslucentStatusBar() {
	        // Only the translucent flag is limited to KITKAT and later; the tint below is applied
	        // on every version.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            //设置状态栏透明
	            setTranslucentStatus(true);
	        }
	        //创建状态栏的管理实例
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);
	        //激活状态栏设置
	        tintManager.setStatusBarTintEnabled(true);
	        //设置一个颜色给系统栏
	        tintManager.setStatusBarTintResource(R.color.oranges_1);

	    }
	  /**
	   * Main-thread end of the submit. It dismisses the dialog first, then treats val 0 as success
	   * and any other text as the message to toast.
	   */
	  Handler handlertjwt= new Handler(){
			public void handleMessage(Message msg) {    
				     super.handleMessage(msg);     
				      Bundle data = msg.getData();
				      progressDialog.dismiss();
				    String errors = data.getString("val");
				   if(errors.equals("0")){
						  Toast.makeText(qd.this, "发布成功", Toast.LENGTH_SHORT).show();
				   	      // On success it calls the application's finishActivity for TabActivitys,
				   	      // starts a new TabActivitys carrying keys, and then calls finishActivity
				   	      // for this screen.
				   	      MyApplication.getInstance().finishActivity(TabActivitys.class);
			   			  Intent ints = new Intent();
			   			  ints.setClass( qd.this, TabActivitys.class);// 页面跳转
			   			  ints.putExtra("keys", keys);
			    		  startActivity(ints);
			   			  MyApplication.getInstance().finishActivity();
				   }else{
					   Toast.makeText(qd.this, errors, Toast.LENGTH_SHORT).show();
					  }
				 }
		 }; 
		 //提交工单线程
		 Runnable runnable = new Runnable() {
				@Override
				public void run() {
				      // Runs on the worker thread started by the submit button. res is cleared
				      // first so a result from an earlier submit cannot be taken for this one.
				      Message msg = new Message();
				      Bundle data = new Bundle();
				      String val = "0";
				      DefaultApi apis = new DefaultApi();
				      res = null;
				      try {
				    	  LinearLayout qdbid =(LinearLayout) findViewById(R.id.listqd);
				    	  EditText edit = (EditText) qdbid.findViewWithTag("qdjg");
				    	  // companyIds goes out with its trailing comma, e.g. 7,9,. Text such as a
				    	  // lone dot fails Float.valueOf and becomes the enter-price message.
				    	  res =  apis.apiPublishOrderRushPost(keys, id, companyIds, Float.valueOf(edit.getText().toString()), null, null);
				    	  Log.d("<<<<", keys+"id"+id+"companyIds"+companyIds);
					} catch (ApiException e) {
						// An ApiException leaves res null and val 0, which the check below turns
						// into the failure text.
						e.printStackTrace();
					} catch (NumberFormatException e) {
						val = "请输入委托价格";
					}
					// With no result the submit failed; a null code counts as success just like "0";
					// any other code sends the server message on as the toast text.
					if(res==null){
						if(val.equals("0")){
							val = "发布失败";
						}
					}else if(res.getCode()==null || res.getCode().toString().equals("0")){
						val="0";
					}else{
						 val = utf8(res.getMsg());
					}
					// The val text is handed to handlertjwt on the main thread, which owns the
					// dialog and the toasts.
					data.putString("val",val);
					data.putInt("sum",Integer.valueOf(0));
					msg.setData(data);    //然后到主线程运行及处理
					handlertjwt.sendMessage(msg);    
				}}; 
				
}
