/*
 * Walks the user through three server lookups (brand, then model, then SMS command) and hands the
 * chosen command to sendMessages for sending. Each lookup runs a DefaultApi call on a new Thread
 * and stores the reply in a field: resBrand, recommand or recommand32. It then posts a message
 * whose what code is checked by the matching Handler on the main thread. The handlers copy names
 * into the shared data list and rebuild the sorted list through initViews or initViews2, or, for
 * commands, replace the list area with clickable rows. Before each thread start a new
 * ProgressDialog is put in pd, which every handler dismisses first.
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
import com.valbenix.app_zwkj.dingdan.sendMessages;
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

public class MainActivity2 extends Activity {

	/**
	 * 显示字母的TextView
	 */
	@SuppressWarnings("unused")
	private TextView dialog;

	/**
	 * ListView对象
	 */
	private ListView sortListView;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Sorted rows last given to the adapter; filterData searches this list.
	 */
	private List<SortModel> SourceDateList;// 存放数据的list集合
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	/**
	 * Names shown in the list. handler and handler2 clear it in place with removeAll(data) and
	 * refill it, and setupAdapter only falls back to the placeholder entry while it is still null.
	 */
	private List data;
	private SortAdapter adapter;
	private EditText dxcontent;
	private LinearLayout historyList;
	private DBManager dbManager;
	/**
	 * Progress dialog for the fetch in flight. It is replaced before every fetch and dismissed
	 * without a null check by the result handlers, so it must be set before any runnable starts.
	 */
	private ProgressDialog pd;
	private List<historysms> lists;
	private EditText dxs;
	private ImageView xinxisends;
	private int num = 20;
	private int sizes = 0;
	private String tel;
	private String tel2;
	private Intent intents;
	/**
	 * Value of the launching Intent's "keys" extra, passed as the first argument to every
	 * DefaultApi call and forwarded to sendMessages.
	 */
	private String keys;
	/**
	 * Latest brand reply, read by handler and by the brand branch of the list tap to map a tapped
	 * name back to its id.
	 */
	DeviceBrandList resBrand;
	/**
	 * Latest model reply, set to null when the model call throws; both list-tap handlers look
	 * models up in it by name.
	 */
	DeviceModelList recommand;
	StrKVPairResp workList;
	/**
	 * Id of the chosen model, sent with keys to apiListSmsCommandPost; the reset buttons set it
	 * back to empty.
	 */
	private String ids2;
	List<SmsCommand> recommand32;
	/**
	 * Id of the chosen brand. Empty means no brand is chosen, so a list tap in initViews is
	 * treated as a brand pick; any other value makes the tap a model pick.
	 */
	private String ids = "";
	int selectionStep=1;
	/**
	 * Built while the activity is constructed, so this no-argument Handler binds to that thread's
	 * Looper and handles the brand reply there.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the what check, so the dialog closes whether or not the reply holds
			// any brands.
			pd.dismiss();
			if (msg.what == 1632) {
				if (resBrand != null && resBrand.getBrands() != null
						&& resBrand.getBrands().size() != 0) {
					List<DeviceBrand> list = resBrand.getBrands();
					Log.d("MainActivity2", list.size() + "****");
					if (data == null) {
						data = new ArrayList<String>();
					} else {
						// Clears the existing list in place rather than replacing it, so the same
						// list object keeps serving setupAdapter.
						data.removeAll(data);
					}
					for (int i = 0; i < list.size(); i++) {
						data.add(list.get(i).getName());
					}
					// Rebuilds the listeners and the adapter from the fresh names; initViews also
					// checks qrpj2's label to decide whether the model button gets a listener.
					initViews();
				} else {
					// A null or empty resBrand only shows a toast and leaves the current list as
					// it is.
					Toast.makeText(MainActivity2.this, "无品牌信息",
							Toast.LENGTH_LONG).show();
				}

			}
		}
	};
	/**
	 * Fetches brands off the main thread. On ApiException resBrand keeps whatever it held before,
	 * so the handler may redraw earlier brands. The empty Bundle carries nothing; the result
	 * travels through the field.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				resBrand = api.apiDeviceBrandListPost(keys);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			msg.what = 1632;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	Handler handler2 = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			if (msg.what == 1633) {
				// With models present, the brand button gets the handsss icon, data is refilled
				// with model names and initViews2 switches the list into model mode.
				if (recommand != null && recommand.getModels() != null
						&& recommand.getModels().size() != 0) {
					Button qrpj = (Button) findViewById(R.id.qrpj);
					Drawable drawable = getResources().getDrawable(R.drawable.handsss);
					drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
					qrpj.setCompoundDrawables(drawable,null,null,null);
					if (data == null) {
						data = new ArrayList<String>();
					} else {
						data.removeAll(data);
					}
					List<DeviceModel> listsd = recommand.getModels();
					for (int i = 0; i < listsd.size(); i++) {
						data.add(listsd.get(i).getName());
					}
					initViews2();
				} else {
					// No models: both buttons return to their default labels and ids is emptied so
					// later taps count as brand picks again. initViews then rebuilds the list from
					// whatever data now holds, since this branch does not clear it.
					Toast.makeText(MainActivity2.this, "无型号信息",
							Toast.LENGTH_LONG).show();
					Button qrpj = (Button) findViewById(R.id.qrpj);
					qrpj.setText("品    牌");
					qrpj.setCompoundDrawables(null,null,null,null);
					Button qrpj2 = (Button) findViewById(R.id.qrpj2);
					qrpj2.setText("型    号");
					qrpj2.setCompoundDrawables(null,null,null,null);
					ids="";
					initViews();
				}

			}
		}
	};
	/**
	 * Fetches the models of brand ids; a failure sets recommand to null so handler2 takes its
	 * no-model branch.
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				recommand = api.apiDeviceModelListPost(keys,ids);
			} catch (ApiException e) {
				recommand = null;
				e.printStackTrace();
			}
			msg.what = 1633;
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	Handler handler32 = new Handler() {
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			// On commands, hides the list frame view1 and fills view2 with one row per command.
			if (msg.what == 1636) {
				if (recommand32 != null
						&& recommand32.size() != 0) {
					Button qrpj2s = (Button) findViewById(R.id.qrpj2);
					Drawable drawable = getResources().getDrawable(R.drawable.handsss);
					drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
					qrpj2s.setCompoundDrawables(drawable,null,null,null);
					if (recommand32.size() >0) {
						
					}
					final FrameLayout frame=(FrameLayout)findViewById(R.id.view1);
					frame.setVisibility(android.view.View.GONE);
					LinearLayout lay=(LinearLayout)findViewById(R.id.view2);
					lay.setVisibility(android.view.View.VISIBLE);
					// Removes rows from an earlier command fetch so they are not stacked under the
					// new ones.
					lay.removeAllViews();
					lay.setBackground(getResources().getDrawable(R.color.writes));
					for (int i = 0; i < recommand32.size(); i++) {

						LinearLayout lay2 = new LinearLayout(MainActivity2.this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 120);
						params.setMargins(0, 10, 0, 0);
						lay2.setBackground(getResources().getDrawable(R.drawable.bordertp));
						lay2.setOrientation(LinearLayout.VERTICAL);
						TextView t = new TextView(MainActivity2.this);
						t.setText(" 指令："+recommand32.get(i).getCmd());
						TextView t2 = new TextView(MainActivity2.this);
						t2.setText(" 描述："+recommand32.get(i).getMemo());
						// Memo text is added first and command text second; the row click reads
						// getChildAt(1), so this order decides which text gets sent.
						lay2.addView(t2);
						String str=t.getText().toString();
						// The label " 指令：" sits at index 0 of its own text, so fstart is 0 and
						// fend is 0 + 4 = 4. Only the label turns red, and the command after it
						// takes the orgs color set below.
						int fstart=t.getText().toString().indexOf(" 指令：");
						int fend=fstart+" 指令：".length();
						SpannableStringBuilder style=new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
						t.setText(style);
						t.setTextColor(getResources().getColor(R.color.orgs));
						
						lay2.addView(t);
						fstart=t2.getText().toString().indexOf(" 描述：");
						fend=fstart+" 描述：".length();
						str=t2.getText().toString();
						 style=new SpannableStringBuilder(str);
						t2.setText(str);
						t2.setTextColor(getResources().getColor(R.color.hei));
						lay.addView(lay2);
						lay2.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								
								
								LinearLayout lays=(LinearLayout) arg0;
								 TextView xinxi=(TextView) lays.getChildAt(1);
								// Stripping the label leaves just the command, e.g. " 指令：ABC"
								// becomes "ABC". It is kept in the sendxinxi field because the
								// dialog callback reads it later.
								sendxinxi=xinxi.getText().toString().replaceAll(" 指令：", "");
								AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity2.this, R.style.AlertDialogCustom));
					               builders.setTitle("确认发送指令："+sendxinxi);
					              
					               builders.setPositiveButton("确认", new DialogInterface.OnClickListener() { 
					                   @Override 
					                   public void onClick(DialogInterface dialog, int whichButton) { 
					                	   // Passes keys, tel and the command as content to
					                	   // sendMessages, then finishes so this screen leaves the
					                	   // back stack.
					                	   Intent ints=new Intent();
										   ints.setClass(MainActivity2.this, sendMessages.class);
										   ints.putExtra("keys", keys);
										   ints.putExtra("xx","短信发送");
										   ints.putExtra("tel", tel);
										   ints.putExtra("content", sendxinxi);

										   startActivity(ints);
										   finish();
					                   } 
					               }); 
					               builders.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
					                   @Override 
					                   public void onClick(DialogInterface dialog, int whichButton) { 
					                   } 
					               });
					               builders.create().show();
							}
						});
					}
				} else {
					// Covers both a failed call (recommand32 null) and an empty command list;
					// view1 and view2 keep their current visibility.
					Toast.makeText(MainActivity2.this, "无指令信息",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	private String sendxinxi;
	/**
	 * Fetches commands for model ids2; a failure sets recommand32 to null so handler32 shows its
	 * toast.
	 */
	Runnable runnable32 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				recommand32 = api.apiListSmsCommandPost(keys, ids2);
			} catch (ApiException e) {
				recommand32 = null;
				e.printStackTrace();
			}
			msg.what = 1636;
			msg.setData(data);
			handler32.sendMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdoption);
		intents = getIntent();
		// keys feeds every API call, and tel is forwarded to sendMessages once a command is
		// confirmed.
		keys = intents.getStringExtra("keys");
		intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		tel2 = intents.getStringExtra("tel2");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		final TextView textView = (TextView) findViewById(R.id.top_xx);
		Button qrry = (Button) findViewById(R.id.qrry);
		qrry.setText("重置");
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity2.this.finish();
			}
		});
		// Reset clears both ids, restores the default button labels, shows the list frame and
		// reloads brands; handler refills data when they arrive.
		qrry.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				ids="";
				ids2="";
				if (pd != null) {
					pd.dismiss();
				}
				pd = new ProgressDialog(MainActivity2.this);
				pd.setMessage("数据正在加载中……");
				pd.show();
				Button qrpj2 = (Button) findViewById(R.id.qrpj2);
				qrpj2.setCompoundDrawables(null,null,null,null);
				qrpj2.setText("型    号");
				Button qrpj = (Button) findViewById(R.id.qrpj);
				qrpj.setText("品    牌");
				qrpj.setCompoundDrawables(null,null,null,null);
				FrameLayout frame=(FrameLayout)findViewById(R.id.view1);
				frame.setVisibility(android.view.View.VISIBLE);
				LinearLayout lay=(LinearLayout)findViewById(R.id.view2);
				lay.setVisibility(android.view.View.GONE);
				new Thread(runnable).start();
		
			}
		});
		textView.setText("查找指令");
		// Runs before any fetch while data is still null, so setupAdapter shows the placeholder
		// entry until the brand reply arrives.
		initViews();
		if (pd != null) {
			pd.dismiss();
		}
		pd = new ProgressDialog(this);
		pd.setMessage("数据正在加载中……");
		pd.show();
		new Thread(runnable).start();
	}

	/**
	 * Wires the sidebar, the model button and the list tap for brand mode, then rebuilds the
	 * adapter from data. It is called from onCreate, from handler on success and from handler2
	 * when no models came back.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A position of -1 leaves the list where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		Button qrpj2s = (Button) findViewById(R.id.qrpj2);
		// The model button gets a listener here only when its label is not the default "型    号".
		if (!qrpj2s.getText().toString().equals("型    号")) {
			qrpj2s.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (pd != null) {
						pd.dismiss();
					}
					if (data == null) {
						data = new ArrayList<String>();
					} else {
						data.removeAll(data);
					}
					Log.d("MainActivity2", "@@!!@!@!");
					pd = new ProgressDialog(MainActivity2.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					new Thread(runnable2).start();
				}
			});
		}
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A non-empty ids means a brand is already chosen, so the tapped row is taken as a
				// model name from recommand.
				if (ids != null && !ids.equals("")) {
					List<DeviceModel> listsd = recommand.getModels();
					for (int i = 0; i < listsd.size(); i++) {
						// Rows are matched back to ids by name; with duplicate names the last
						// match sets ids2 and the button label.
						if (listsd.get(i).getName().toString()
								.equals(((SortModel) adapter.getItem(position))
										.getName())) {
							ids2 = listsd.get(i).getId();
							Button qrpj2 = (Button) findViewById(R.id.qrpj2);
							String xinxis = listsd.get(i).getName().toString();
							// Labels longer than 8 characters become the first 7 plus "...". For
							// example, a 12-character name shows as 10 characters, while a name of
							// exactly 8 is kept whole.
							if (xinxis.length() > 8) {
								xinxis = xinxis.substring(0, 7) + "...";
							}
							qrpj2.setText(xinxis);
						}
					}
					Log.d("MainActivity2", ids2 + "^^^^");
					if (pd != null) {
						pd.dismiss();
					}
					pd = new ProgressDialog(MainActivity2.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					// The command fetch starts once after the loop, using whatever ids2 holds at
					// that point.
					new Thread(runnable32).start();
				} else {
					// Without a brand reply there is no id to look up, so the tap only shows the
					// row's name.
					if (resBrand == null) {
						Toast.makeText(getApplication(),
								((SortModel) adapter.getItem(position))
										.getName(), Toast.LENGTH_SHORT).show();
					} else {
						List<DeviceBrand> list = resBrand.getBrands();
						// Each brand whose name equals the tapped row sets ids and starts its own
						// model fetch, so duplicate names start several fetches and ids keeps the
						// last id.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getName().toString()
									.equals(((SortModel) adapter.getItem(position))
											.getName())) {
								ids = list.get(i).getId().toString();
								Button qrpj = (Button) findViewById(R.id.qrpj);
								Button qrpj2 = (Button) findViewById(R.id.qrpj2);
								String xinxis = list.get(i).getName()
										.toString();
								if (xinxis.length() > 8) {
									xinxis = xinxis.substring(0, 7) + "...";
								}
								qrpj.setText(xinxis);
								qrpj2.setBackground(getResources().getDrawable(R.drawable.sbuttondl_style));
							
								if (pd != null) {
									pd.dismiss();
								}
								pd = new ProgressDialog(MainActivity2.this);
								pd.setMessage("数据正在加载中……");
								pd.show();
								new Thread(runnable2).start();
								// Once a brand is chosen, the brand button clears both ids,
								// restores the default labels and the list frame, and reloads
								// brands from the start.
								qrpj.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										selectionStep=1;
										if (pd != null) {
											pd.dismiss();
										}
										pd = new ProgressDialog(MainActivity2.this);
										Button qrpj = (Button) findViewById(R.id.qrpj);
										qrpj.setText("品    牌");
										qrpj.setCompoundDrawables(null,null,null,null);
										Button qrpj2 = (Button) findViewById(R.id.qrpj2);
										qrpj2.setText("型    号");
										qrpj2.setCompoundDrawables(null,null,null,null);
										FrameLayout frame=(FrameLayout)findViewById(R.id.view1);
										frame.setVisibility(android.view.View.VISIBLE);
										LinearLayout lay=(LinearLayout)findViewById(R.id.view2);
										lay.setVisibility(android.view.View.GONE);
										if (data == null) {
											data = new ArrayList<String>();
										} else {
											data.removeAll(data);
										}

										pd.setMessage("数据正在加载中……");
										pd.show();
										ids="";
										ids2="";
										new Thread(runnable).start();
									}
								});
								// The model button reloads the models for the current ids without
								// clearing data; handler2 clears it when models arrive.
								qrpj2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if (pd != null) {
											pd.dismiss();
										}
										pd = new ProgressDialog(MainActivity2.this);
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

		// 根据a-z进行排序源数据
		setupAdapter();
	}

	/**
	 * 为ListView填充数据并设置适配器
	 */
	@SuppressLint("NewApi")
	private void setupAdapter() {
		// The placeholder is added only when data is null; a list that was emptied stays empty and
		// yields an empty list view.
		if (data == null) {
			data = new ArrayList<String>();
			data.add("暂无数据");
		}
		// Rebuilds SourceDateList, sorts it with pinyinComparator and installs a new adapter in
		// place of any earlier one; the sidebar listener reaches it through the adapter field.
		SourceDateList = filledData();
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}

	/**
	 * 为ListView填充数据
	 *
	 * @return
	 *
	 */
	private List<SortModel> filledData() {
		// Builds one SortModel per entry in data, in the same order; setupAdapter does the
		// sorting.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			// The sort letter is the first character of getSelling's result, upper-cased. A result
			// starting with "b" gives "B", and one starting with a digit or other symbol gives
			// "#".
			sortModel.setName(data.get(i).toString());
			// 汉字转换成拼音
			String sortString = characterParser
					.getSelling(data.get(i).toString()).substring(0, 1)
					.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	@SuppressWarnings("unused")
	private void filterData(String filterStr) {
		// Keeps rows whose name contains filterStr or whose getSelling result starts with it. For
		// an empty filter the list is SourceDateList itself, so the sort below reorders the source
		// in place. The result replaces the adapter's rows through updateListView.
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * Model-mode counterpart of initViews, with the same sidebar wiring, but every tap is read as
	 * a model pick. It is called only from handler2 after it found models in recommand, which the
	 * tap handler then reads.
	 */
	@SuppressLint("NewApi")
	private void initViews2() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		Log.d("MainActivity2", "^^^^^^^^^");
		Button qrpj2s = (Button) findViewById(R.id.qrpj2);
		// Unlike initViews, this listener is set without a label check. It also brings back view1
		// in case the command rows are showing.
		qrpj2s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pd != null) {
					pd.dismiss();
				}
				if (data == null) {
					data = new ArrayList<String>();
				} else {
					data.removeAll(data);
				}
				Log.d("MainActivity2", "@@!!@!@!");
				pd = new ProgressDialog(MainActivity2.this);
				pd.setMessage("数据正在加载中……");
				pd.show();
				FrameLayout frame=(FrameLayout)findViewById(R.id.view1);
				frame.setVisibility(android.view.View.VISIBLE);
				LinearLayout lay=(LinearLayout)findViewById(R.id.view2);
				lay.setVisibility(android.view.View.GONE);
				new Thread(runnable2).start();
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Button button=(Button)findViewById(R.id.qrpj2);
				// Same name match as in initViews. The command fetch below starts even when no
				// model name matched, and then uses whatever ids2 held before.
				List<DeviceModel> listsd = recommand.getModels();
				for (int i = 0; i < listsd.size(); i++) {
					if (listsd.get(i).getName().toString()
							.equals(((SortModel) adapter.getItem(position))
									.getName())) {
						ids2 = listsd.get(i).getId();
						Button qrpj2 = (Button) findViewById(R.id.qrpj2);
						String xinxis = listsd.get(i).getName().toString();
						if (xinxis.length() > 8) {
							xinxis = xinxis.substring(0, 7) + "...";
						}
						qrpj2.setText(xinxis);
					}
				}
				if (pd != null) {
					pd.dismiss();
				}
				pd = new ProgressDialog(MainActivity2.this);
				pd.setMessage("数据正在加载中……");
				pd.show();
				new Thread(runnable32).start();

			}
		});

		// 根据a-z进行排序源数据
		setupAdapter();
	}
}
