/*
 * Wraps one writable SQLite database opened through DBOpenHelper and offers insert, update and
 * lookup methods over its six tables: user keys, account details, file paths, car files, SIM
 * records and SIM lookups. Every method uses the same db handle opened in the constructor, so an
 * instance must be built with an initialized Context before any call. Inserts bind values by
 * position, so their order must follow the column order created in DBOpenHelper.onCreate.
 * Single-row lookups return a new empty object when nothing matches, except querycarfile, which
 * returns null; list lookups return an empty list.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pojo.TUser;
import com.pojo.filepath;

import io.swagger.client.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DBOpenHelper helper;
	/**
	 * Opened once in the constructor and not closed in this class; every query and write shares
	 * it.
	 */
	private SQLiteDatabase db;
	public DBManager(Context context) {
		helper = new DBOpenHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}
	public void addFile(String tel,String netfile,String localfile){
		Log.d("<<<<","$"+tel+"newfile"+netfile+"*"+localfile);
		// Values go in as tel, localpath, netpath to match the carfile columns, so netfile and
		// localfile are bound in the reverse of their parameter order.
		db.execSQL(
				"insert into carfile values(null,?,?,?)",
				new Object[] { tel,localfile,netfile});
	}
	/**
	 * Returns null when no carfile row has this tel and netpath; otherwise only the localpath of
	 * the first matching row is copied, and other fields stay unset.
	 */
	public carfile querycarfile( String tel,
			String netfile){
		carfile carfiles = null;
		// Appending "" turns a null argument into the text "null", so null is never passed as a
		// bind argument.
		Cursor c = db.rawQuery(
				"select * from carfile where tel=? and netpath=? ",
				new String[] { tel + "", netfile + "", });
		if (c.moveToNext()) {
			Log.d("<<<<","$$$$$$$$$$$$$$$$$$");
			carfiles = new carfile();
			
			carfiles.setLocalpath(c.getString(c
					.getColumnIndex("localpath")));
			c.close();

		} else {
			c.close();
		}
		return carfiles;
	

	}
	public void add(String keys, String tel, String version) {
		db.execSQL(
				"insert into t_user values(null,?,?,?)",
				new Object[] { keys, tel, version });
	}

	public void addsim(String tel, String tel_fs, String bs, String jsd,
			String gxsj) {
		// Bound in the table's column order tel, jsd, gxsj, tel_fs, bs, which differs from the
		// parameter order.
		db.execSQL(
				"insert into sim values(null,?,?,?,?,?)",
				new Object[] { tel, jsd, gxsj, tel_fs, bs });
	}
	
	/**
	 * Records that the user with phone tel looked up the SIM card simNum.
	 */
	public void addsimLb(String tel, String simNum) {
		db.execSQL("insert into simLb values(null,?,?)", new Object[] { tel, simNum });
	}

	public List<simk> query(String tel) {
		List<simk> simks = new ArrayList<simk>();
		// Matches on tel_fs, not tel, and sorts gxsj as text, so ordering is lexicographic; each
		// result gets the argument as its tel.
		Cursor c = db
				.rawQuery(
						"select * from sim where tel_fs=?  order by gxsj desc ",
						new String[] { tel + "" });
		while (c.moveToNext()) {
			simk sk = new simk();
			sk.setTel_fs(c.getString(c.getColumnIndex("tel_fs")));
			sk.setGxsj(c.getString(c.getColumnIndex("gxsj")));
			sk.setJsd(c.getString(c.getColumnIndex("jsd")));
			sk.setBs(c.getString(c.getColumnIndex("bs")));
			sk.setTel(tel);
			simks.add(sk);
		}
		c.close();
		return simks;
	}

	public List<simk> queryMax(String tel) {
		List<simk> simks = new ArrayList<simk>();
		// Gives one row per tel_fs for this tel; with a single MAX aggregate SQLite fills the bare
		// columns from the row holding the largest gxsj, so for gxsj values "3" and "7" under one
		// tel_fs the result carries the jsd and bs of the "7" row, read back through the alias sj.
		Cursor c = db
				.rawQuery(
						"select id,tel,jsd,gxsj,tel_fs,bs,MAX(gxsj) as sj from sim where tel=?  GROUP by tel_fs  ",
						new String[] { tel + "" });
		while (c.moveToNext()) {
			simk sk = new simk();
			sk.setTel_fs(c.getString(c.getColumnIndex("tel_fs")));
			sk.setGxsj(c.getString(c.getColumnIndex("sj")));
			sk.setJsd(c.getString(c.getColumnIndex("jsd")));
			sk.setBs(c.getString(c.getColumnIndex("bs")));
			sk.setTel(tel);
			simks.add(sk);
		}
		c.close();
		return simks;
	}

	public void addAccountInfo(AccountInfo accountInfo, String users_id) {

		Log.d("msgsssssxxxxxxxxxxx", accountInfo.getGender() + "XX"
				+ accountInfo.getPhone() + "XX" + accountInfo.getAvatar()
				+ "XX" + accountInfo.getSocialId() + "XX"
				+ accountInfo.getAge() + "xx" + accountInfo.getScore() + "XX"
				+ accountInfo.getLevel() + "XX" + accountInfo.getCompany()
				+ "XX" + accountInfo.getCompanyId() + "XX"
				+ accountInfo.getRoleid() + "XX" + users_id);
		// Twelve placeholders follow the null id in the order realName, gender, phone, avatar,
		// socialId, age, scores, levels, company, companyId, roleId, userId, with users_id stored
		// last as userId.
		db.execSQL(
				"insert into addAccountInfo values(null,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { accountInfo.getRealname(),
						accountInfo.getGender(), accountInfo.getPhone(),
						accountInfo.getAvatar(), accountInfo.getSocialId(),
						accountInfo.getAge(), accountInfo.getScore(),
						accountInfo.getLevel(), accountInfo.getCompany(),
						accountInfo.getCompanyId(), accountInfo.getRoleid(),
						users_id

		});
	}

	/**
	 * Returns a TUser with only id, keys and tel set from the last row whose keys is neither null
	 * nor empty; with no such row the object is returned as newly constructed.
	 */
	public TUser queryLogin() {
		TUser t_user = new TUser();
		Cursor c = db
				.rawQuery(
						"select * from t_user where (keys is not null) and (keys!='')  ",
						null);
		Log.d("mmmmmmmm", "aaa");
		while (c.moveToNext()) {
			if (c.getString(c.getColumnIndex("keys")).equals("")) {
				t_user.setKeys("");
				Log.d("ppppppp", "21212");
			} else {
				t_user.setKeys(c.getString(c.getColumnIndex("keys")));
				Log.d("ppppppp", "1111111");
			}
			t_user.setId(c.getInt(c.getColumnIndex("id")));
			t_user.setTel(c.getString(c.getColumnIndex("tel")));
		}
		c.close();
		return t_user;
	}

	/**
	 * Same filter as queryLogin but also copies versions; when several rows qualify, the last one
	 * read wins.
	 */
	public TUser queryKeys() {
		TUser t_user = new TUser();
		Cursor c = db
				.rawQuery(
						"select * from t_user where (keys is  not null and keys !='')",
						null);
		while (c.moveToNext()) {
			t_user.setId(c.getInt(c.getColumnIndex("id")));
			t_user.setKeys(c.getString(c.getColumnIndex("keys")));
			t_user.setTel(c.getString(c.getColumnIndex("tel")));
			t_user.setVersions(c.getString(c.getColumnIndex("versions")));
		}
		c.close();
		return t_user;
	}

	/**
	 * Versions is not copied here; with several rows for this tel the last one read wins.
	 */
	public TUser queryOne(String tel) {
		TUser t_user = new TUser();
		Cursor c = db.rawQuery("select * from t_user where tel=?",
				new String[] { tel + "" });
		while (c.moveToNext()) {
			t_user.setId(c.getInt(c.getColumnIndex("id")));
			t_user.setKeys(c.getString(c.getColumnIndex("keys")));
			t_user.setTel(c.getString(c.getColumnIndex("tel")));
		}
		c.close();
		return t_user;
	}

	/**
	 * Only id, netpath, localpath and tel are copied; orderid and wz stay unset on each result.
	 */
	public List<filepath> queryfile(String tel, String orderid) {
		List<filepath> lfile = new ArrayList<filepath>();
		Cursor c = db.rawQuery(
				"select * from filepath where tel=? and orderid=? ",
				new String[] { tel + "", orderid + "" });
		while (c.moveToNext()) {
			filepath files = new filepath();
			files.setId(c.getInt(c.getColumnIndex("id")));
			files.setNetpath(c.getString(c.getColumnIndex("netpath")));
			files.setLocalpath(c.getString(c.getColumnIndex("localpath")));
			files.setTel(c.getString(c.getColumnIndex("tel")));
			lfile.add(files);
		}
		c.close();
		return lfile;
	}

	/**
	 * The parameters arrive as netpath then tel, but tel is bound first to match the placeholder
	 * order in the SQL.
	 */
	public List<filepath> queryfiles(String netpath, String tel) {
		List<filepath> lfile = new ArrayList<filepath>();
		Cursor c = db.rawQuery(
				"select * from filepath where tel=? and netpath=? ",
				new String[] { tel + "", netpath + "", });
		while (c.moveToNext()) {
			filepath files = new filepath();
			files.setId(c.getInt(c.getColumnIndex("id")));
			files.setNetpath(c.getString(c.getColumnIndex("netpath")));
			files.setLocalpath(c.getString(c.getColumnIndex("localpath")));
			files.setTel(c.getString(c.getColumnIndex("tel")));
			files.setWz(c.getString(c.getColumnIndex("wz")));
			lfile.add(files);
		}
		c.close();
		return lfile;
	}
	public List<filepath> queryfilesAll(String netpath, String tel,String wz) {
		List<filepath> lfile = new ArrayList<filepath>();
		Log.d("<<<<",wz);
		// Prefix match on wz: wz "ab" matches stored "ab" and "abc" but not "cab"; any % or _
		// inside wz also act as LIKE wildcards.
		Cursor c = db.rawQuery(
				"select * from filepath where tel=? and netpath=? and ( wz like ? ) ",
				new String[] { tel + "", netpath + "", wz + "%", });
		while (c.moveToNext()) {
			filepath files = new filepath();
			files.setId(c.getInt(c.getColumnIndex("id")));
			files.setNetpath(c.getString(c.getColumnIndex("netpath")));
			files.setLocalpath(c.getString(c.getColumnIndex("localpath")));
			files.setTel(c.getString(c.getColumnIndex("tel")));
			files.setWz(c.getString(c.getColumnIndex("wz")));
			lfile.add(files);
		}
		c.close();
		return lfile;
	}
	public void savefile(filepath files) {
		// Column order is netpath, orderid, localpath, tel, wz; the object's id is ignored and a
		// new one is generated.
		db.execSQL(
				"insert into filepath values(null,?,?,?,?,?)",
				new Object[] { files.getNetpath(), files.getOrderid(),
						files.getLocalpath(), files.getTel(), files.getWz() });
	}

	/**
	 * Finds the row by id, so fp needs the id of an existing row as set by the query methods;
	 * orderid and tel are left unchanged.
	 */
	public void update(filepath fp) {
		db.execSQL(
				"update filepath set netpath=?,localpath=?,wz=? where id=?",
				new Object[] { fp.getNetpath(), fp.getLocalpath(), fp.getWz(),
						fp.getId() });
	}

	/**
	 * Sets versions on the row with this id; nothing changes if no row has it.
	 */
	public void updateVers(int user_id, String ver) {
		db.execSQL("update t_user set versions=? where id=?", new Object[] {
				ver, user_id });
	}

	/**
	 * Exact match on keys, copying id, keys, tel and versions from the last matching row.
	 */
	public TUser queryKeys(String keys) {
		TUser t_user = new TUser();
		Cursor c = db.rawQuery("select * from t_user where keys=?",
				new String[] { keys + "" });
		while (c.moveToNext()) {
			t_user.setId(c.getInt(c.getColumnIndex("id")));
			t_user.setKeys(c.getString(c.getColumnIndex("keys")));
			t_user.setTel(c.getString(c.getColumnIndex("tel")));
			t_user.setVersions(c.getString(c.getColumnIndex("versions")));
		}
		c.close();
		return t_user;
	}

	/**
	 * userId is a text column filled from the String users_id in addAccountInfo, so the int is
	 * bound as text; only realName, company, roleId and companyId are copied back.
	 */
	public AccountInfo queryAccount(int user_id) {
		AccountInfo account = new AccountInfo();
		Log.d("BBBBB", user_id + "");
		Cursor c = db.rawQuery("select * from addAccountInfo where userId=?",
				new String[] { user_id + "" });
		while (c.moveToNext()) {
			account.setRealname(c.getString(c.getColumnIndex("realName")));
			account.setCompany(c.getString(c.getColumnIndex("company")));
			account.setRoleid(c.getInt(c.getColumnIndex("roleId")));
			account.setCompanyId(c.getString(c.getColumnIndex("companyId")));
		}
		c.close();
		return account;
	}

	/**
	 * Removes every addAccountInfo row; other tables are untouched.
	 */
	public void delete() {

		db.execSQL("delete from addAccountInfo");
	}

	/**
	 * Changes keys and versions on every t_user row with this tel; if none exists nothing is
	 * inserted, so add is needed for a new tel.
	 */
	public void updateLogin(String key, String tel, String ver) {

		db.execSQL("update t_user set keys=?, versions=? where tel=?",
				new Object[] { key, ver, tel });

	}

}
