/*
 * Shows the photos of one car in an order in five titled sections, taking each photo from a local
 * cache or downloading it. onCreate builds the sections, whose image views are tagged a1 to e3,
 * then walks the comma-separated url list. Cached files are decoded from external storage at once,
 * and the indexes of the other urls are collected in sz. Downloads run one after another:
 * WorkPhotos fetches urls[len] on a worker thread and posts the bytes to handlerback, which shows
 * the image, saves the file and a database record, and then starts the thread for the next index
 * in szs. len and jx are shared by these two steps, so the chain relies on only one download
 * running at a time. Tapping a loaded photo opens pl with the comments whose photo id matches that
 * photo.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.db.DBManager;
import com.pojo.TUser;
import com.pojo.filepath;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.WorkPhotoComment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

 @TargetApi(16)
 public  class gcscheckupsetup extends BaseActivity implements OnClickListener{
	 	Intent intents;
	 	private String companyKey;
	 	private AlertDialog dialog;
	 	private String imgs;
	 	private String k;
	 	private String v;
	 	private int crop=180;
	 	private List<HashMap<String, String>> listmap=new ArrayList<HashMap<String, String>>();
	 	private List listkey = new ArrayList();
	 	private List listvalue = new ArrayList();
	 	private List listType = new ArrayList();
	 	private String keys;
	 	private String lx;
	 	private String cph="",sblx="",sbid="" 
	 		 ,smk="",clxxid="",clxx="",wjcbid="",
	 		 wjcbname="",clid="";
	 	
	 	/**
	 	 * postions, phototype, url and pid are comma-separated lists read in step by index, so
	 	 * entry i of each describes the i-th photo; paths is the API base path that WorkPhotos
	 	 * puts in front of each url.
	 	 */
	 	private String postions="",phototype="",url="",paths="";
	 	/**
	 	 * len is the index into urls of the photo being downloaded now, read by WorkPhotos and by
	 	 * handlerback; length holds the number of urls.
	 	 */
	 	private int len=0,length=0;
	 	/**
	 	 * Collects the url indexes with no cache record, each followed by a comma, e.g. "0,2,"
	 	 * when photos 0 and 2 must be downloaded.
	 	 */
	 	private String sz="";
	 	String[] szs;
	 	/**
	 	 * Position in szs of the current download; handlerback raises it by one after each result.
	 	 */
	 	private int jx=0;
	 	private DBManager dbManager;
	 	/**
	 	 * Comment lists taken from the intent, searched by photo id whenever a loaded photo is
	 	 * tapped.
	 	 */
	 	private List<List<WorkPhotoComment>> listpl=new 
	 			ArrayList<List<WorkPhotoComment>>();
	 	private String pid = ""; 
		private String carid="",role="",gzz="";
	 	private URL photoUrl; 

	 	private GestureDetector mGestureDetector;

	 	@Override
	 	public void onCreate(Bundle savedInstanceState) {
	 		super.onCreate(savedInstanceState);
	 		
	 		applyStatusBarTint();
	 		
	 		DefaultApi api = new DefaultApi();
	 		// This base path is joined to each relative url in WorkPhotos to form the download
	 		// address.
	 		paths=api.getBasePath();
	 		
	 		setContentView(R.layout.gcscheck );
	 		
	 		intents=getIntent();
	 		keys=intents.getStringExtra("keys");
	 		lx=intents.getStringExtra("lx");
	 		id=intents.getStringExtra("id");
	 		clid=intents.getStringExtra("clid");
	 		postions=intents.getStringExtra("postions");
	 		phototype=intents.getStringExtra("phototype");
	 		url=intents.getStringExtra("url");
	 		pid=intents.getStringExtra("pid");
	 		carid=intents.getStringExtra("carid");
	 		role=intents.getStringExtra("role");
	 		gzz=intents.getStringExtra("gzz");
	 		// If the extra is absent, listpl becomes null, and both click handlers skip the
	 		// comment search in that case.
	 		listpl= (ArrayList<List<WorkPhotoComment>>)
	 				 getIntent().getSerializableExtra("listpl");
	 		
	 		TextView text=(TextView) findViewById(R.id.top_xx);
	 		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
	 		buttons.setOnClickListener(this);
	 		FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);
	 		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
	 		
	 		
	 		
	 		// This is the same view as buttons above, and setting a new listener replaces the
	 		// activity, so a tap on the back icon closes the screen.
	 		ImageView buttonclose=(ImageView) findViewById(R.id.backsdingdans);
	 		buttonclose.setOnClickListener(new OnClickListener() {
	 			
	 			@Override
	 			public void onClick(View v) {
	 				gcscheckupsetup.this.finish();
	 			}
	 		});
	 		text.setText("查看车辆图片");
	 		
	 			// Each call adds a section with three image views tagged with the letter plus 1 to
	 			// 3, e.g. "b2"; handlerback maps photo types 0 to 4 onto the letters a to e.
	 			shengCheng(R.id.listgcs, "全车", "", 180, 2,"a");
	 			shengCheng(R.id.listgcs, "安装线路", "", 180, 2,"b");
	 			shengCheng(R.id.listgcs, "设备维护前", "", 180, 2,"c");
	 			shengCheng(R.id.listgcs, "工程师证件和设备ID", "", 180, 2,"d");
	 			shengCheng(R.id.listgcs, "设备维护后", "", 180, 2,"e");
	 		
	 		dbManager=new DBManager(this);
	 		TUser tuser=dbManager.queryKeys();
	 		// The user's phone number is part of every cache lookup and every storage path below.
	 		tel=tuser.getTel();

	 		// An empty url string still splits into one empty entry, so the loop runs once.
	 		urls=url.split(",");
	 		length=urls.length;
	 		// pid must have at least as many entries as url, since pids[i] is read for each cached
	 		// photo.
	 		String[] pids=pid.split(",");
	 		
	 		Log.d("dddd",urls.length+"");
	 		if(urls.length>0){
	 			for(int i=0;i<urls.length;i++){
	 				List<filepath> db_files=dbManager.
	 						queryfiles(urls[i],tel);

	 				// A url with no record is queued by index; a url with a record is not queued,
	 				// even when its file cannot be decoded.
	 				if(db_files==null||db_files.size()==0){
	 					
	 					Log.d("dd", "缓存中没有文件信息");
	 					// 记下需要下载的图片下标
	 					sz+=(i)+",";

	 				}
	 				if(db_files!=null&&db_files.size()>0){

	 					// Cached images live under <external storage>/<tel>/img/<order
	 					// id>/<carid>/<wz>.jpg, where wz is the view tag saved with the record.
	 					Bitmap bm=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() +
	 							File.separator+tel+File.separator+"img"+
	 							File.separator+id+File.separator+carid+
	 							File.separator+db_files.get(0).getWz() + ".jpg");
	 					if(bm!=null){
	 						LinearLayout line=(LinearLayout)findViewById(R.id.listgcs);
	 						imgs=db_files.get(0).getWz();
	 						ImageView imgsd=(
	 								ImageView)line.findViewWithTag(imgs);
	 						Log.d("<<<<",bm+"");
	 						Log.d("<<<<", imgsd+"");
	 						// With no image view for the saved tag, this photo is neither shown
	 						// nor queued for download.
	 						if(imgsd==null) continue;
	 						imgsd.setImageBitmap(bm);
	 						// The tag becomes the view tag, "$" and the photo id, e.g. "c3$" plus
	 						// the id; the click listener splits it again at "$".
	 						imgsd.setTag(imgs+"$"+pids[i]);
	 						imgsd.setVisibility(View.VISIBLE);
	 						imgsd.setOnClickListener(new OnClickListener() {
	 							
	 							@Override
	 							public void onClick(View v) {
	 								
	 								Intent ints=new Intent();
	 								ImageView imgsd=(ImageView)v;
	 								String xinxi=imgsd.getTag().toString();
	 								// The text after "$" is the photo id that comments are matched
	 								// against.
	 								String xin=xinxi.substring
	 										(xinxi.indexOf("$")+1,xinxi.length());
	 								String com1="",comtime="",userName="",avatar="";
	 								if(listpl!=null){

	 									// Every matching comment adds its text, time, user name
	 									// and avatar to four strings, each followed by a comma, so
	 									// two matches give "first,second,".
	 									for(int s=0;s<listpl.size();s++){
	 										if(listpl.get(s)!=null){
	 											List<WorkPhotoComment> wp=listpl.get(s);
	 											if(wp!=null&&wp.size()>0){
	 												for(int p=0;p<wp.size();p++){
	 													if(wp.get(p).getPhotoId().equals(xin)){
	 														com1+=wp.get(p).getComment()+",";
	 														comtime+=wp.get(p).getCommentTime()+",";
	 														userName+=wp.get(p).getUserName()+",";
	 														avatar+=wp.get(p).getUserAvatar()+",";
	 														}

	 												}
	 												}	
	 											}
	 										}
	 									}

	 								ints.putExtra("phid", xin);
	 								// The text before "$" is the file name, used to build the
	 								// local image path for pl.
	 								xin=xinxi.substring
	 										(0,xinxi.indexOf("$"));
	 								ints.setClass(gcscheckupsetup.this,pl.class);
	 								ints.putExtra("keys", keys);
	 								ints.putExtra("id", id);
	 								ints.putExtra("userName", userName);
	 								ints.putExtra("com", com1);
	 								ints.putExtra("comtime", comtime);
	 								ints.putExtra("photo", avatar);
	 								String path=Environment.getExternalStorageDirectory() +
	 										File.separator+tel+File.separator+"img"
	 										+ File.separator +id+File.separator+carid+File.separator
	 										+xin+ ".jpg";
	 								ints.putExtra("urls", path);
	 								ints.putExtra("clid",clid);
	 								ints.putExtra("role", role);
	 								ints.putExtra("lx",lx); 
	 								ints.putExtra("listpl", (Serializable)listpl);
	 								ints.putExtra("gzz", gzz);
	 								startActivity(ints);

	 							}
	 						});

	 					}
	 				}


	 			}
	 		}

	 		// When nothing is queued sz is "", which splits to one empty entry, so the check below
	 		// starts no download. For "1,3," the split drops the trailing empty entry and gives
	 		// ["1","3"], so len starts at 1.
	 		if(sz!=null&&!sz.equals("null,")){
	 			Log.d("aa", sz);
	 			szs=sz.split(",");
	 			if(szs.length>0&&!szs[jx].equals("")){
	 				len=Integer.valueOf(szs[jx]);//len为url的下标值
	 				// Only the first download is started here; handlerback starts each later one
	 				// after the previous result arrives.
	 				new Thread(WorkPhotos).start();//开子线程下载图片
	 			}

	 		}

	 		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){  
	 			@Override  
	 			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	 					float velocityY) {  
	 				// Only a rightward fling of more than 200 raw screen pixels closes the screen;
	 				// other flings get the default handling.
	 				if(e2.getRawX() - e1.getRawX()>200){  
	 					//向右滑关闭界面  
	 					MyApplication.getInstance().finishActivity();  
	 					return true; 
	 				}  
	 				return super.onFling(e1, e2, velocityX, velocityY);
	 			}  
	 		});
	 	}

	 	@Override  
	 	public boolean onTouchEvent(MotionEvent event) {  
	 		// Passes every touch to the detector so flings are seen; the detector's return value
	 		// is ignored.
	 		mGestureDetector.onTouchEvent(event);  
	 		return super.onTouchEvent(event);  
	 	}

	 	private void shengChengZp() {
	 		listmap.size();
	 	}

	 	/**
	 	 * 生成插件
	 	 * @param id 	父布局id
	 	 * @param title 	文本标题
	 	 * @param hint 	文本默认值
	 	 * @param heights 	未使用
	 	 * @param tp    0显示标题和默认值 1标题加只能输入数字的输入框
	 	 * 			2显示标题和查看对比链接，并在下面生成1行3列的图片
	 	 * @param tag 	图片tag前缀
	 	 */
	 	private void shengCheng(int id,
	 			String title, String hint,int heights,int tp,String tag) {
	 		LinearLayout laycount=(LinearLayout)findViewById(id);
	 		LinearLayout lay=new LinearLayout(this);
	 		// This params object is shared by the text views of a section; a new one is made for
	 		// the section itself further down.
	 		LayoutParams layouts=new LayoutParams
	 				(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	 		TextView text=new TextView(this);
	 		if(tp==0){
	 			//显示标题和默认值
	 			text=new TextView(this);
	 			text.setText(title);
	 			text.setTextSize(16);
	 			text.setTextColor(getResources().getColor(R.color.black));
	 			text.setLayoutParams(layouts);
	 			text.setPadding(15, 5, 5, 5);
	 			text.setGravity(Gravity.CENTER_VERTICAL);
	 			lay.addView(text);
	 			text=new TextView(this);
	 			text.setText(hint);
	 			text.setTextSize(16);
	 			text.setTextColor(getResources().getColor(R.color.greysOfFont));
	 			text.setLayoutParams(layouts);
	 			text.setPadding(15, 5, 5, 5);
	 			text.setGravity(Gravity.CENTER_VERTICAL);
	 			lay.addView(text);
	 		}else if(tp==1){
	 			//默认输入框只能输入数字
	 			text=new TextView(this);
	 			text.setText(title);
	 			text.setTextSize(16);
	 			text.setTextColor(getResources().getColor(R.color.black));
	 			text.setLayoutParams(layouts);
	 			text.setPadding(15, 5, 5, 5);
	 			text.setGravity(Gravity.CENTER_VERTICAL);
	 			lay.addView(text);
	 			EditText editText = new EditText(this);
	 			editText.setTag("qdjg");
	 			editText.setSingleLine(true);
	 			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	 			editText.setTextSize(16);
	 			editText.setHintTextColor(getResources().getColor(R.color.greysOfFont));
	 			editText.setHint(hint);
	 			editText.setTextColor(getResources().getColor(R.color.black));
	 			editText.setPadding(15, 5, 5, 5);
	 			editText.setGravity(Gravity.CENTER_VERTICAL);
	 			lay.addView(editText);
	 		}else if(tp==2){
	 			LinearLayout lay3=new LinearLayout(this);
	 			lay3.setLayoutParams(new LayoutParams(
	 					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	 			text=new TextView(this);
	 			text.setText(title);
	 			text.setTextSize(16);
	 			text.setTextColor(getResources().getColor(R.color.black));
	 			text.setLayoutParams(layouts);
	 			text.setPadding(15, 5, 5, 5);
	 			lay3.addView(text);
	 			
	 			text=new TextView(this);
	 			text.setText("查看对比");
	 			text.setTextSize(16);
	 			text.setGravity(Gravity.RIGHT);
	 			layouts.gravity=Gravity.RIGHT;
	 			text.setTextColor(getResources().getColor(R.color.black));
	 			text.setLayoutParams(layouts);
	 			text.setPadding(15, 5, 5, 5);
	 			// The tag holds the section title, sent to history as "xx" so that screen knows
	 			// which group to compare.
	 			text.setTag(title);
	 			text.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent ints=new Intent();
						ints.setClass(gcscheckupsetup.this, history.class);
						ints.putExtra("keys", keys);
						// The parameter id hides the order id field inside this method, so the
						// field is named through the outer instance.
						ints.putExtra("ids", gcscheckupsetup.this.id);
						ints.putExtra("lx", lx);
						// The "id" extra sent to history carries clid, while the order id goes as
						// "ids".
						ints.putExtra("id", clid);
						ints.putExtra("url", url);
						ints.putExtra("xx", v.getTag().toString());
						ints.putExtra("role", role);
						ints.putExtra("gzz", gzz);
						startActivity(ints);
						
					}
				});
	 			lay3.addView(text);
	 			lay.addView(lay3);
	 			
	 			LinearLayout  lay2=new LinearLayout(this);
	 			LayoutParams layouts1=new LayoutParams(
	 					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	 			lay2.setLayoutParams(layouts1);
	 			lay2.setOrientation(LinearLayout.HORIZONTAL);
	 			// i runs from 1 to 3, so the tags are the prefix plus 1, 2 and 3, e.g. "a1", "a2",
	 			// "a3".
	 			for(int i=1;i<4;i++){	
	 				LinearLayout lay5=new LinearLayout(this);
	 				

	 				ImageView im1=new ImageView(this);
	 				DisplayMetrics  displayMetrics = new DisplayMetrics();
	 				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	 				// Each image is a 90dp square, converted to pixels for the current screen
	 				// density.
	 				int gd=DensityUtil.dip2px(this, 90);
	 				LinearLayout.LayoutParams layouts2 = new LayoutParams(gd,gd);
	 				DensityUtil.dip2px(this, 8);
	 				im1.setPadding(5, 5, 0, 5);
	 				layouts2.gravity=Gravity.CENTER;
	 				im1.setLayoutParams(layouts2);
	 				im1.setScaleType(ScaleType.CENTER_CROP);
	 				im1.setBackground(null);
	 				im1.setTag(tag+i);
	 				im1.setVisibility(View.VISIBLE);
	 				// The activity's onClick is empty, so an image stays inert until a loaded
	 				// photo gets its own listener.
	 				im1.setOnClickListener(this);

	 				LinearLayout.LayoutParams layouts3 = new LayoutParams
	 						(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 				// Weight 1 on each of the three cells shares the row width evenly between
	 				// them.
	 				layouts3.weight=1;
	 				lay5.addView(im1);
	 				lay5.setLayoutParams(layouts3);
	 				lay2.addView(lay5);
	 			}
	 			lay.addView(lay2);
	 		}
	 		// The section fills the width with a 15-pixel bottom margin and padding, separating it
	 		// from the next section.
	 		layouts = new LayoutParams(LayoutParams.MATCH_PARENT,
	 				LayoutParams.WRAP_CONTENT);
	 		layouts.setMargins(0, 0, 0, 15);
	 		lay.setPadding(0, 0, 0, 15);
	 		lay.setLayoutParams(layouts);
	 		lay.setBackgroundColor(getResources().getColor(R.color.writes));
	 		lay.setOrientation(LinearLayout.VERTICAL);
	 		laycount.addView(lay);
	 	}

	 	/**
	 	 * 按UTF-8重新解码一次，结果不使用，返回原字符串
	 	 * @param text
	 	 * @return
	 	 */
	 	 private String utf8(String text){
	 	 try {
	 		 new String(text.getBytes("ISO-8859-1"), "UTF-8");
	 	} catch (UnsupportedEncodingException e) {
	 		e.printStackTrace();
	 	} 
	 		 return text;
	 	 }
	 	
		//常规退出
		private void tuichu() {

			// Hands the launching intent back unchanged with RESULT_OK before closing.
			setResult(RESULT_OK, intents);

			finish();
		}

		  /**
		   * Receives taps on the placeholder images added in shengCheng; the back icon's listener
		   * is replaced in onCreate.
		   */
		  @Override
		  public void onClick(View view) {
		  }
			/**
			 * Order id from the intent; it also forms one directory level of every cached image
			 * path.
			 */
			private String id;
			private String tel;
			/**
			 * The url list split at commas; indexes into it match those of postions, phototype and
			 * pid.
			 */
			private String[] urls;
			private ImageView imageView;
			private Uri imageUri,imageFilePath;
			private Button selectImageBtn;
			private File sdcardTempFile;
	/**
	     * 保存图片
	     * @param b
	     * @param filename
	     */
	    public void savePic(Bitmap b,String filename){
	        // The directory must exist before the output stream can create the file in it.
	        File fe =new File(Environment.getExternalStorageDirectory() +
	   				 File.separator+tel+File.separator+"img"+
	   				 File.separator+id+File.separator+carid);
	        if (!fe.exists()) {//先保证目录存在
	        fe.mkdirs();
	      }
	        File f=new File(Environment.getExternalStorageDirectory() +
	      		  File.separator+tel+File.separator+"img"+
	      		  File.separator+id+File.separator+File.separator+carid,filename+".jpg");
		        // Any old file with this name is removed before the new image is written.
		        if(f.exists()){
		        	f.delete();
		        }
	            FileOutputStream fos=null;
	            try {
	                fos=new FileOutputStream(f);
	                if(null!=fos){
	                    // When compress reports false or an IOException occurs the file is
	                    // deleted, so a file that exists afterwards means the write succeeded,
	                    // which handlerback checks before storing the record.
	                    boolean ok=b.compress(Bitmap.CompressFormat.PNG, 90, fos);
	                    fos.flush();
	                    fos.close();
	                    if(!ok){
	                        f.delete();
	                    }
	                }
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	                f.delete();
	            }
	    }
	    /**
	     * 把bitmap压缩为JPEG，不做编码，始终返回null
	     * @param bitmap
	     * @return
	     */
	      public static String bitmapToBase64(Bitmap bitmap) {

	          String result = null;
	          ByteArrayOutputStream baos = null;
	          try {
	              if (bitmap != null) {
	                  baos = new ByteArrayOutputStream();
	                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

	                  baos.flush();
	                  baos.close();

	                  baos.toByteArray();
	              }
	          } catch (IOException e) {
	              e.printStackTrace();
	          } finally {
	              try {
	                  if (baos != null) {
	                      baos.flush();
	                      baos.close();
	                  }
	              } catch (IOException e) {
	                  e.printStackTrace();
	              }
	          }
	          return result;

	      }
	      /**
	       * Compresses the bitmap as JPEG at quality 100 and returns the bytes Base64-encoded with
	       * commons-codec; any exception, including one from a null bitmap, gives null.
	       */
	      public static String Bitmap2Base64(Bitmap bitmap) {
	  		String result = null;
	  		ByteArrayOutputStream baos = null;
	  		try {
	  				baos = new ByteArrayOutputStream();
	  				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

	  				baos.flush();
	  				baos.close();

	  				byte[] bts = baos.toByteArray();
	  				
	  				byte[] encode = Base64.encodeBase64(bts);
	  			    result = new String(encode);
	  		} catch (Exception e) {
	  			e.printStackTrace();
	  			return null;
	  		} finally {
	  			try {
	  				if (baos != null)
	  					baos.close();
	  			} catch (IOException e) {
	  				return null;
	  			}
	  		}

	  		

	  		return result;
	  	}
	      /**
	       * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams,
	       * so the caller must not use the input stream again.
	       */
	      public static byte[] readStream(InputStream inStream) throws Exception {
	  		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	  		byte[] buffer = new byte[1024];
	  		int len = 0;
	  		while ((len = inStream.read(buffer)) != -1) {
	  			outStream.write(buffer, 0, len);
	  		}
	  		outStream.close();
	  		inStream.close();
	  		return outStream.toByteArray();
	  	}
//车辆拍照

	  	
	  	Handler handlerback = new Handler()
	  	{
	  		
	  		// The handler is created during the activity's field setup, so its messages run on the
	  		// activity's own thread and it can safely change views.
	  		public void handleMessage(Message msg) 
	  		{ 
	  	        super.handleMessage(msg); 
	  	        byte[] datas = (byte[]) msg.obj; 
	  	        // A null payload skips the view update, the database record and the saved file, and
	  	        // the next download starts, so a failed fetch does not end the chain.
	  	        if (datas != null)
	  	        { 
	  	        Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0,
	  	        		datas.length);//生成位图 
	  	        LinearLayout line=(LinearLayout)findViewById(R.id.listgcs);
	  	        String[] pos=postions.split(",");
	  	        String[] pho=phototype.split(",");
	  	        
	  	        String wz="";
	  	        // Photo types 0 to 4 select the section letters a to e; with type "2" and position
	  	        // "3" the view tag looked up is "c3".
	  	        if(pho[len].equals("0")){
	  	        	wz="a";
	  	        }else if(pho[len].equals("1")){
	  	        	wz="b";
	  	        }else if(pho[len].equals("2")){
	  	        	wz="c";
	  	        }else if(pho[len].equals("3")){
	  	        	wz="d";
	  	        }else if(pho[len].equals("4")){
	  	        	wz="e";
	  	        }
	  	        ImageView imgsd=(ImageView)line
	  	        	.findViewWithTag(wz+pos[len]);
	  	        Log.d("bmp",wz+"***"+pho[len]);
	  	        Log.d("mmm", imgsd+"");
	  	        if(imgsd!=null){
	  	        	
	  	        imgsd.setImageBitmap(bmp);

	  	        String [] pids=pid.split(",");

	  	        imgsd.setTag(wz+pos[len]+"$"+pids[len]);
	  	        imgsd.setVisibility(View.VISIBLE);
	  	        imgsd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent ints=new Intent();
						ImageView  imgsd=(ImageView)v;
						String xinxi=imgsd.getTag().toString();
						String xin=xinxi.substring
								(xinxi.indexOf("$")+1,xinxi.length());
						String com1="",comtime="",userName="",avatar="";
						Log.d("avatar111", xin);
						if(listpl!=null){
							
							for(int s=0;s<listpl.size();s++){
								if(listpl.get(s)!=null){
									List<WorkPhotoComment> wp=listpl.get(s);
									if(wp!=null&&wp.size()>0){
										for(int p=0;p<wp.size();p++){
											if(wp.get(p).getPhotoId().equals(xin)){
												com1+=wp.get(p).getComment()+",";
												comtime+=wp.get(p).getCommentTime()+",";
												userName+=wp.get(p).getUserName()+",";
												avatar+=wp.get(p).getUserAvatar()+",";
												Log.d("avatar", wp.get(p).getPhotoId()+"&&&"+xin);
												}
										}
									}	
								}
							}
							
						}
						ints.putExtra("phid", xin);
						// When the tag holds no "$", xin keeps the whole tag as the file name.
						if(xinxi.indexOf("$")>0){
							xin=xinxi.substring
									(0,xinxi.indexOf("$"));
						}
						imgsd.setTag(xinxi);
						ints.setClass(gcscheckupsetup.this,pl.class);
						ints.putExtra("keys", keys);
						ints.putExtra("id", id);
						ints.putExtra("userName", userName);
						ints.putExtra("com", com1);
						ints.putExtra("comtime", comtime);
						Log.d("photo", avatar+"&&&");
						ints.putExtra("photo", avatar);
						String path=Environment.getExternalStorageDirectory() +
	  	   						File.separator+tel+File.separator+"img"+ 
	  	   						File.separator +id+File.separator+carid+File.separator
	  	   															+ xin+ ".jpg";
						ints.putExtra("urls", path);
						ints.putExtra("clid", clid);
						ints.putExtra("role", role);
						ints.putExtra("lx", lx);

						ints.putExtra("listpl", (Serializable)listpl);
						ints.putExtra("gzz", gzz);
						startActivity(ints);
						
					}
				});
	  	        }
	  	        // The record links the relative url to the order, the user and the file name wz
	  	        // plus position, which onCreate reads back to find the cached file.
	  	        filepath	dbfile=new filepath();
	   				dbfile.setNetpath(urls[len]);
	   				dbfile.setOrderid(id);
	  				dbfile.setTel(tel);
	  				dbfile.setWz(wz+pos[len]);
	  				// The bitmap is written first under the same name in the order and car
	  				// directory, and the record is stored only if that file exists.
	  				Log.d("begin", "开始保存图片");
	  				savePic(bmp,wz+pos[len]);//保存到本地
	  				Log.d("success", "图片保存");
	  				if(new File(Environment.getExternalStorageDirectory() +
	  						File.separator+tel+File.separator+"img"+File.separator+id+
	  						File.separator+carid,wz+pos[len]+".jpg").exists()){
	  					dbManager.savefile(dbfile);
	  				}
	  		      
	  			
	  			// Moves to the next queued index and starts its download; after the last index the
	  			// chain stops.
	  			if(jx+1<szs.length){
	  				++jx;
  					len=Integer.valueOf(szs[jx]);
  					new Thread(WorkPhotos).start();//开子线程下载图片
  	  				
	  				}
	  			
	  				
	  				
	  				
	  			}else if(jx+1<szs.length){
	  				++jx;
	  				len=Integer.valueOf(szs[jx]);
	  				new Thread(WorkPhotos).start();
	  			}
	  	        }
	  	}; 
	  	

	  	
	  	/**
	  	 * run reads len and urls when it starts, so len must already point at the next index
	  	 * before each thread is started.
	  	 */
	  	Runnable WorkPhotos = new Runnable(){
	   	     @Override
	   	     public void run() {

	   	    	 Message msg = new Message();
	   	        try {
					// The full address is the API base path followed by the relative url at index
					// len.
					photoUrl = new URL(paths+urls[len]);
				 // 打开连接
					HttpURLConnection conn = (HttpURLConnection) photoUrl.openConnection();
	   	        // Only the connection attempt is limited, to 5 seconds.
	   	        conn.setConnectTimeout(5 * 1000);// 设置连接超时为5秒
				conn.setRequestMethod("GET");// 请求方式为get

				// HttpURLConnection throws for error statuses here, so those responses and network
				// errors reach the catch and leave msg.obj null.
				InputStream inStream = conn.getInputStream();// 通过输入流获得图片数据
				if(conn.getResponseCode()==200){
				// 获得图片的二进制数据
				byte[] datas = readStream(inStream);
	               msg.obj = datas; 
				}    		        
	   	        } catch (Exception e) { 
	   	             e.printStackTrace(); 
	   	        } 
	   	        // The message is sent even when the download failed, so handlerback always gets
	   	        // the chance to start the next download.
	   	        handlerback.sendMessage(msg);
	   	     }
	   	 }; 
	  	
	  	@TargetApi(19) 
		private void setTranslucentStatus(boolean on) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			// Sets or clears only the translucent status bar flag and leaves every other window
			// flag as it was.
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			if (on) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
			}
			win.setAttributes(winParams);
		}
		
		private void applyStatusBarTint() {
			// The translucent status flag requires API 19, so older devices only get the tint
			// below.
			if (Build.VERSION.SDK_INT >= 19) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(
					this);
			tintManager.setStatusBarTintEnabled(true);

			// 给状态栏设置颜色
			tintManager.setStatusBarTintResource(R.color.oranges_1);
		}
		 
		}
