/*
 * Lets the user pick a device brand, then one of its models, then one of that model's SMS
 * commands, and hands the chosen command back to the calling activity. Each step works the same
 * way: a ProgressDialog is shown, a Runnable fetches a list through DefaultApi on a new thread and
 * stores it in a field, and its Handler, on the main thread, turns the result into UI. Brand and
 * model names go into the shared data list, which rebuildSortedList sorts by pinyin into the
 * ListView; commands are drawn as rows in the view2 container instead. Selection state lives in
 * the ids and ids2 fields and in the text of the qrpj2 button. Every Handler dismisses pd
 * unconditionally, so each thread start must be preceded by creating pd.
 */
package com.dalmevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.historysms;
import com.dalmevan.SideBar.OnTouchingLetterChangedListener;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.DeviceBrand;
import io.swagger.client.model.DeviceBrandList;
import io.swagger.client.model.DeviceModel;
import io.swagger.client.model.DeviceModelList;
import io.swagger.client.model.SmsCommand;
import io.swagger.client.model.StrKVPairResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi") 
public class MainActivity extends Activity {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private ImageView xinxisends;
	private Intent intents;
	private String keys;
	private EditText dxcontent;
	private EditText dxs;
	private LinearLayout historyList;
	private List<historysms> lists;
	private DBManager dbManager;
	private int num=20;
	private int sizes=0;
	/**
	 * Id of the chosen brand, sent with the model request; empty means no brand is chosen.
	 */
	private String ids="";
	int bs=1;
	
	/**
	 * Set to the shortened model name only when a model name was cut to fit its button.
	 */
	String idsxh="";
	/**
	 * Becomes 1 once the model button set up in initViews is clicked, and is not reset anywhere in
	 * this class; from then on initViews keeps the existing list item listener.
	 */
	int xi=0;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it; field
	 * initializers run during construction on the main thread, so handleMessage can touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// No null check: every path that starts runnable creates pd first.
			pd.dismiss();
	    	if(msg.what==1632){			
	    		if(resBrand!=null&&resBrand.getBrands()!=null&&resBrand.getBrands().size()!=0){
	    			List<DeviceBrand> list=resBrand.getBrands();		    			
	    			// The list is emptied in place rather than replaced, because initViews and the
	    			// click listeners all read the same field.
	    			if(data==null){
	    				data=new ArrayList<String>();
	    			}else{
	    				data.removeAll(data);
	    			}
					for(int i=0;i<list.size();i++){
						data.add(list.get(i).getName());
					}	
					initViews();
	    		}else{
	    			Toast.makeText(MainActivity.this, "无品牌信息", Toast.LENGTH_LONG).show();
	    		}
	    	}	
		}
	};
	
	/**
	 * Written on the background thread and read here after the message arrives; the message send
	 * orders the two.
	 */
	DeviceBrandList resBrand;
	
	Runnable runnable = new Runnable(){
		@Override
		public void run() {
			Message msg=new Message();
			// The bundle stays empty; the result travels through the resBrand field instead.
			Bundle data=new Bundle();
			DefaultApi api=new DefaultApi();	
			try{
				// On ApiException resBrand keeps whatever it held before, and the message is still
				// sent so the progress dialog closes.
				resBrand=api.apiDeviceBrandListPost(keys);	
			}catch(ApiException e){
				e.printStackTrace();
			}
			msg.what=1632;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
	DeviceModelList recommand;
	
	int bsd=1;
	Handler handler2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
	    	if(msg.what==1633){			
	    		// Models are shown only while the brand list is also loaded, since the item
	    		// listeners look up names in resBrand and recommand.
	    		if(resBrand!=null&&recommand!=null&&recommand.getModels()!=null&&recommand.getModels().size()!=0){
	    			
	    			final Button qrpj=(Button)MainActivity.this.findViewById(R.id.qrpj);
					Drawable drawable=MainActivity.this.getResources().getDrawable(R.drawable.handsss);
					// setCompoundDrawables draws a drawable only inside its bounds, so they are
					// set to its own size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					qrpj.setCompoundDrawables(drawable, null, null, null);			
	    			
					idsxh="";
	    			List<DeviceModel> listsd=recommand.getModels();		    			
	    			if(data==null){
	    				data=new ArrayList<String>();
	    			}else{
	    				data.removeAll(data);
	    			}
					for(int i=0;i<listsd.size();i++){
						data.add(listsd.get(i).getName());
						Log.d("sortlist", "##"+listsd.get(i).getName());
					}	
				Log.d("sortlist","####");
					bsd=1;
					initViews2();
	    		}else{
	    			Toast.makeText(MainActivity.this, "无型号信息", Toast.LENGTH_LONG).show();
					final Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj);
					qrpj2.setCompoundDrawables(null, null, null, null);
					qrpj2.setText("品    牌");
					
					final Button qrpj222=(Button)MainActivity.this.findViewById(R.id.qrpj2);
					qrpj222.setCompoundDrawables(null, null, null, null);
					qrpj222.setText("型    号");
					
					ids="";
					initViews();
	    		}
	    	}	
		}
	};
	
	Runnable runnable2 = new Runnable(){
		@Override
		public void run() {
			Message msg=new Message();
			Bundle data=new Bundle();
			DefaultApi api=new DefaultApi();	
			try{
				// Models are requested for the brand id in ids; on failure recommand is set to
				// null so handler2 takes its empty branch.
				recommand=api.apiDeviceModelListPost(keys, ids);	
			}catch(ApiException e){
				recommand=null;
				e.printStackTrace();
			}
			msg.what=1633;
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	
	List<SmsCommand> recommand32;
	
	Handler handler32=new Handler(){
		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
	    	if(msg.what==1636){	
	    		if(recommand32!=null&&recommand32.size()!=0){
	    	
					final Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
					Drawable drawable=MainActivity.this.getResources().getDrawable(R.drawable.handsss);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					qrpj2.setCompoundDrawables(drawable, null, null, null);
					
					if(recommand32.size()>0){
					}
					Log.d("sortlist", recommand32.size()+"***");
					// Switches from the sortable list to the command container and drops earlier
					// rows, so a repeat load does not stack duplicates.
					FrameLayout f1=(FrameLayout)findViewById(R.id.view1);
					f1.setVisibility(View.GONE);
					LinearLayout f2=(LinearLayout)findViewById(R.id.view2);
					f2.setVisibility(View.VISIBLE);
					f2.removeAllViews();
					f2.setBackground(MainActivity.this.getResources().getDrawable(R.color.writes));
					
					for (int i = 0; i < recommand32.size(); i++) {
						LinearLayout lay=new LinearLayout(MainActivity.this);						
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);								
						params.setMargins(0, 10, 0, 0);
						lay.setBackground(MainActivity.this.getResources().getDrawable(R.drawable.bordertp));
						lay.setOrientation(LinearLayout.VERTICAL);
						TextView t=new TextView(MainActivity.this);
						t.setText(" 指令："+recommand32.get(i).getCmd());
						TextView t2=new TextView(MainActivity.this);
						t2.setText(" 描述："+recommand32.get(i).getMemo());
						// The description view is added before the command view, putting the
						// command at index 1, where the row's click listener reads it.
						lay.addView(t2);	
						String str=t.getText().toString();
						SpannableStringBuilder style; 
						int fstart=  t.getText().toString().indexOf(" 指令：");
						int fend=  fstart+" 指令：".length();
						style=new SpannableStringBuilder(str); 
						t.setText(str);
						t.setTextColor(MainActivity.this.getResources().getColor(R.color.orgs));
						lay.addView(t);
						fstart=  t2.getText().toString().indexOf(" 描述：");
						fend=  fstart+" 描述：".length();
						str=t2.getText().toString();
						style=new SpannableStringBuilder(str); 
						// Only the label prefix is blue: it starts at index 0 and is four
						// characters long (space, two characters, full-width colon), so the span
						// covers 0 to 4 and the rest takes the color from setTextColor.
						style.setSpan(new ForegroundColorSpan(Color.BLUE),fstart,fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
						t2.setText(style);
						t2.setTextColor(MainActivity.this.getResources().getColor(R.color.hei));
						f2.addView(lay);
						
						lay.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								LinearLayout lay=(LinearLayout)arg0;
								// the second child holds the command text
								TextView xinxi=(TextView)lay.getChildAt(1);
								// Stripping the prefix leaves the bare command, e.g. " 指令：ABC"
								// becomes "ABC".
								sendxinxi=xinxi.getText().toString().replaceAll(" 指令：", "");
								
								AlertDialog.Builder builders = new AlertDialog.Builder(
										new ContextThemeWrapper(MainActivity.this, R.style.AlertDialogCustom));
								builders.setTitle("确认发送指令："+sendxinxi);
								builders.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {										
												// The launching intent is reused as the result; the
												// caller receives className "order" and the command
												// under "xinxi" with RESULT_OK.
												intents.putExtra("className", "order");
												intents.putExtra("xinxi", sendxinxi);									
												setResult(RESULT_OK, intents);
												finish();										
											}
										});
								builders.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// Cancelling only closes the dialog; the command
												// rows stay on screen.
												return;
											}
										});
								AlertDialog ad = builders.create();							
								ad.show();
							}		
						});
					}	
	    		}else{
	    			Toast.makeText(MainActivity.this, "无指令信息", Toast.LENGTH_LONG).show();
	    		}
	    	}	
		}
	};
	
	Runnable runnable32 = new Runnable(){
		@Override
		public void run() {
			Message msg=new Message();
			Bundle data=new Bundle();
			DefaultApi api=new DefaultApi();		
			try{
				// Commands are requested for the model id in ids2; a failure leaves recommand32
				// null, so handler32 shows its toast.
				recommand32=api.apiListSmsCommandPost(keys, ids2);	
			}catch(ApiException e){
				recommand32=null;
				e.printStackTrace();
			}
			msg.what=1636;
			msg.setData(data);
			handler32.sendMessage(msg);
		}
	};
	private String ids2;
	/**
	 * Raw list of display names, brand or model depending on the current step, that filledData
	 * turns into sort rows.
	 */
	private List data;
	private String sendxinxi;
	private ProgressDialog pd;
	private String tel;
	private String tel2;
	StrKVPairResp workList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdoption);
		intents=this.getIntent();
		// The keys value from the launching intent is sent with every API request.
		keys=intents.getStringExtra("keys");	
		String xx=intents.getStringExtra("xx");
		tel=intents.getStringExtra("tel");
		tel2=intents.getStringExtra("tel2");
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView=(TextView)findViewById(R.id.top_xx);
		final Button qrry=(Button)findViewById(R.id.qrry);
		qrry.setText("重置");
		final ImageView buttonclose=(ImageView)findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Reset clears both ids, restores default labels and icons, shows the list frame and
		// reloads brands.
		qrry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				ids="";
				ids2="";
				if(pd!=null){
					pd.dismiss();
				}
				pd=new ProgressDialog(MainActivity.this);
				pd.setMessage("数据正在加载中……");
				pd.show();
				
				final Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
				qrpj2.setCompoundDrawables(null, null, null, null);
				qrpj2.setText("型    号");
				
				final Button qrpj=(Button)MainActivity.this.findViewById(R.id.qrpj);
				qrpj.setText("品    牌");
				qrpj.setCompoundDrawables(null, null, null, null);
				
				FrameLayout f1=(FrameLayout)findViewById(R.id.view1);
				f1.setVisibility(View.VISIBLE);
				LinearLayout f2=(LinearLayout)findViewById(R.id.view2);
				f2.setVisibility(View.GONE);
				new Thread(runnable).start();
			}
		});
		textView.setText("查找指令");
		
		// data is still null here, so the list first shows a single placeholder row until the
		// brand fetch returns.
		initViews();	
		if(pd!=null){
			pd.dismiss();
		}
		pd=new ProgressDialog(this);
		pd.setMessage("数据正在加载中……");
		pd.show();
		new Thread(runnable).start();
		
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();		
		
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns -1 when no row starts with the touched letter, and the list
				// then stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}		
		});			
		Button qrpj2s=(Button)findViewById(R.id.qrpj2);
		// With a brand chosen and the model button still at its default label, its existing
		// listener is kept; otherwise a listener is attached only when the label differs from the
		// default.
		if(ids!=null&&!ids.equals("")&&qrpj2s.getText().toString().equals("型    号")){
		}else{
			Log.d("sortlist","*********"+!qrpj2s.getText().toString().equals("型    号")+ids2);
			if(!qrpj2s.getText().toString().equals("型    号")){
				qrpj2s.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(pd!=null){
							pd.dismiss();
						}
						if(data==null){
			    			data=new ArrayList<String>();
			    		}else{
			    			data.removeAll(data);
			    		}
						pd=new ProgressDialog(MainActivity.this);
						pd.setMessage("数据正在加载中……");
						pd.show();
						xi=1;
						new Thread(runnable2).start();
					}
				});
			}
		}	
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		if(xi==1){
		}else{
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Log.d("sortlist",ids+"**"+ids2);
					final Button qrpj22=(Button)MainActivity.this.findViewById(R.id.qrpj2);
					// This condition decides whether the tapped row is read as a model (brand
					// chosen, model label still default) or as a brand.
					if(ids!=null&&!ids.equals("")&&qrpj22.getText().toString().equals("型    号")){	
						List<DeviceModel> listsd=recommand.getModels();	
						for(int i=0;i<listsd.size();i++){
							// Rows are matched to API items by display name; the loop does not
							// break, so with duplicate names the last match sets the id.
							if(listsd.get(i).getName().toString().equals(((SortModel)adapter.getItem(position)).getName())){
								ids2=listsd.get(i).getId();	
								
								Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
								String xinxis=listsd.get(i).getName().toString();								
								// Names longer than 8 characters are cut to 7 plus "...", so a
								// 10-character name shows as 10 characters; names of 8 or fewer
								// stay whole.
								if(xinxis.length()>8){
									xinxis=xinxis.substring(0, 7)+"...";
									idsxh=xinxis;
								}								
								qrpj2.setText(xinxis);
							}
						}
						if(pd!=null){
							pd.dismiss();
						}
						pd=new ProgressDialog(MainActivity.this);
						pd.setMessage("数据正在加载中……");
						pd.show();
						// ids2 keeps its previous value when no model name matched the tapped row.
						new Thread(runnable32).start();
					}else{
						Log.d("sortlist","*********");
						
						if(!qrpj22.getText().toString().equals("型    号")){
							qrpj22.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if(pd!=null){
										pd.dismiss();
									}
									if(data==null){
						    			data=new ArrayList<String>();
						    		}else{
						    			data.removeAll(data);
						    		}
									FrameLayout f1=(FrameLayout)findViewById(R.id.view1);
									f1.setVisibility(View.VISIBLE);
									LinearLayout f2=(LinearLayout)findViewById(R.id.view2);
									f2.setVisibility(View.GONE);									
									pd=new ProgressDialog(MainActivity.this);
									pd.setMessage("数据正在加载中……");
									pd.show();
									new Thread(runnable2).start();
								}
							});
						}
						// A null resBrand means brands never loaded, so the tapped row, such as
						// the placeholder, is only echoed in a toast.
						if(resBrand==null){
							Toast.makeText(getApplication(), ((SortModel)adapter.getItem(position)).getName(), Toast.LENGTH_SHORT).show();
						}else{
							List<DeviceBrand> list=resBrand.getBrands();
							for(int i=0;i<list.size();i++){
								if(list.get(i).getName().toString().equals(((SortModel)adapter.getItem(position)).getName())){
									ids=list.get(i).getId().toString();	
									
									Button qrpj=(Button)MainActivity.this.findViewById(R.id.qrpj);
									Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
									String xinxis=list.get(i).getName().toString();
									if(xinxis.length()>8){
										xinxis=xinxis.substring(0, 7)+"...";
									}
									qrpj.setText(xinxis);
									// The model button gets a new background once a brand is
									// chosen, and the models for that brand are fetched right
									// after.
									qrpj2.setBackground(MainActivity.this.getResources().getDrawable(R.drawable.sbuttondl_style));
									if(pd!=null){
										pd.dismiss();
									}
									pd=new ProgressDialog(MainActivity.this);
									pd.setMessage("数据正在加载中……");
									pd.show();
									new Thread(runnable2).start();
									
									// Tapping the brand button again resets to the brand step:
									// labels, icons and both ids are cleared and brands are
									// reloaded.
									qrpj.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											bs=1;
											if(pd!=null){
												pd.dismiss();
											}
											pd=new ProgressDialog(MainActivity.this);
											
											final Button qrpj=(Button)MainActivity.this.findViewById(R.id.qrpj);
											qrpj.setCompoundDrawables(null, null, null, null);
											qrpj.setText("品    牌");
											
											final Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
											qrpj2.setCompoundDrawables(null, null, null, null);
											qrpj2.setText("型    号");
											
											FrameLayout f1=(FrameLayout)findViewById(R.id.view1);
											f1.setVisibility(View.VISIBLE);
											LinearLayout f2=(LinearLayout)findViewById(R.id.view2);
											f2.setVisibility(View.GONE);
											
											if(data==null){
								    			data=new ArrayList<String>();
								    		}else{
								    			data.removeAll(data);
								    		}
											pd.setMessage("数据正在加载中……");
											pd.show();
											ids="";
											ids2="";
											new Thread(runnable).start();
										}
									});
									qrpj2.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if(pd!=null){
												pd.dismiss();
											}
											if(data==null){
								    			data=new ArrayList<String>();
								    		}else{
								    			data.removeAll(data);
								    		}
											Log.d("sortlist","@@!!@!@!");
											pd=new ProgressDialog(MainActivity.this);
											pd.setMessage("数据正在加载中……");
											pd.show();
											new Thread(runnable2).start();
										}
									});
								}
							}
						}
					}		
				}
			});
		}		
		rebuildSortedList();
	}
	
	/**
	 * A null data list gets one placeholder entry; an empty list stays empty and shows no rows.
	 */
	private void rebuildSortedList()
	{
		if(data==null){
			data =new ArrayList();	
			data.add("暂无数据");
		}	
		SourceDateList = filledData();
		Collections.sort(SourceDateList, pinyinComparator);
		// A new adapter is built each time, so positions from an older adapter do not carry over.
		adapter = new SortAdapter(this, SourceDateList);	
		sortListView.setAdapter(adapter);
	}
	
	/**
	 * Each name gets a section letter from the first character of its pinyin: "h" becomes "H", and
	 * anything outside A to Z, such as a digit, becomes "#". An empty result from getSelling makes
	 * substring throw.
	 */
	private List<SortModel> filledData(){
	List<SortModel> mSortList=new ArrayList<SortModel>();
	for(int i=0; i<data.size(); i++){	
		SortModel sortModel=new SortModel();
		sortModel.setName(data.get(i).toString());
		String pinyin=characterParser.getSelling(data.get(i).toString());
		String sortString=pinyin.substring(0, 1).toUpperCase();		
		if(sortString.matches("[A-Z]")){
			sortModel.setSortLetters(sortString.toUpperCase());
		}else{
			sortModel.setSortLetters("#");
		}
		mSortList.add(sortModel);	
	}
	return mSortList;}
	
	/**
	 * An empty filter restores the full list; otherwise a row stays if its name contains the
	 * filter or its pinyin starts with it, case-sensitively. With an empty filter the source list
	 * itself is sorted in place.
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStr.toString()) != -1	|| characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}	
	@SuppressLint("NewApi") 
	private void initViews2() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();	
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}		
		});				
		Log.d("sortlist", "^^^^^^^^^");
		Button qrpj2s=(Button)findViewById(R.id.qrpj2);
		qrpj2s.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(pd!=null){
					pd.dismiss();
				}
				if(data==null){
	    			data=new ArrayList<String>();
	    		}else{
	    			data.removeAll(data);
	    		}
				Log.d("sortlist","@@!!@!@!");
				pd=new ProgressDialog(MainActivity.this);
				pd.setMessage("数据正在加载中……");
				pd.show();
				FrameLayout f1=(FrameLayout)findViewById(R.id.view1);
				f1.setVisibility(View.VISIBLE);
				LinearLayout f2=(LinearLayout)findViewById(R.id.view2);
				f2.setVisibility(View.GONE);
				
				new Thread(runnable2).start();
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				Button button=(Button)findViewById(R.id.qrpj2);
					// recommand holds models here because handler2 calls this method only after a
					// non-empty model list arrives.
					List<DeviceModel> listsd=recommand.getModels();	
					for(int i=0;i<listsd.size();i++){
						if(listsd.get(i).getName().toString().equals(((SortModel)adapter.getItem(position)).getName())){
							ids2=listsd.get(i).getId();	
							Button qrpj2=(Button)MainActivity.this.findViewById(R.id.qrpj2);
							String xinxis=listsd.get(i).getName().toString();								
							if(xinxis.length()>8){
								xinxis=xinxis.substring(0, 7)+"...";
								idsxh=xinxis;
							}								
							qrpj2.setText(xinxis);
						}
					}
					if(pd!=null){
						pd.dismiss();
					}
					pd=new ProgressDialog(MainActivity.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					// Commands load for ids2 even when no name matched, in which case the previous
					// model id is used.
					new Thread(runnable32).start();
			}
		});
		rebuildSortedList();
	}
}
