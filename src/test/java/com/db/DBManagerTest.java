/*
 * Checks, on a fresh Robolectric application, how the local store keeps user rows and account
 * info. A row is added by tel with its key and version, then found by tel, by key or as the login
 * row. updateLogin fills in or clears a row's key, updateVers changes a version by row id, and an
 * account info is saved and read back under the row's id.
 */
package com.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pojo.TUser;

import io.swagger.client.model.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The t_user and addAccountInfo rules that LoginActivity's login and auto-login rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	private DBManager db;

	@Before
	public void open() {
		db = new DBManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void newLoginRowIsFoundByTelAndByItsKey() {
		// For an unknown tel queryOne still returns an object, with a null tel, so callers test
		// its fields rather than the object.
		assertNull(db.queryOne("13800000001").getTel());
		db.add("k1", "13800000001", "1.1.1");
		assertEquals("k1", db.queryOne("13800000001").getKeys());
		TUser stored = db.queryLogin();
		assertEquals("13800000001", stored.getTel());
		assertEquals("k1", stored.getKeys());
	}

	@Test
	public void keyIsWrittenIntoARowWithoutOneAndLoggingOutClearsIt() {
		// An empty key reads back as null, so this row counts as logged out.
		db.add("", "13800000001", "1.1.1");
		assertNull(db.queryLogin().getKeys());
		db.updateLogin("k2", "13800000001", "1.1.1");
		assertEquals("k2", db.queryKeys().getKeys());
		// Passing an empty key to the same tel is how logging out clears the key.
		db.updateLogin("", "13800000001", "1.1.1");
		assertNull(db.queryLogin().getKeys());
	}

	@Test
	public void aRowWithAKeyIsLeftAloneByAnotherTel() {
		db.add("k1", "13800000001", "1.1.1");
		// updateLogin with a different tel leaves the row that already holds k1 as it was.
		db.updateLogin("k9", "13800000002", "1.1.1");
		assertEquals("k1", db.queryOne("13800000001").getKeys());
	}

	@Test
	public void accountInfoIsStoredAndReadBackForItsUser() {
		db.add("k1", "13800000001", "1.1.1");
		int id = db.queryOne("13800000001").getId();
		AccountInfo a = new AccountInfo();
		a.setRealname("张三");
		a.setCompany("公司");
		a.setCompanyId("c1");
		a.setRoleid(2);
		// The user id is passed as a string, hence id + "".
		db.addAccountInfo(a, id + "");
		AccountInfo back = db.queryAccount(id);
		assertEquals("张三", back.getRealname());
		assertEquals("公司", back.getCompany());
		assertEquals("c1", back.getCompanyId());
		assertEquals(Integer.valueOf(2), back.getRoleid());
		// No account is stored under id + 1; the result is still an object, with null fields.
		assertNull(db.queryAccount(id + 1).getRealname());
	}

	@Test
	public void versionUpdateChangesOnlyThatRow() {
		db.add("k1", "13800000001", "1.1.1");
		db.add("k2", "13800000002", "1.1.1");
		db.updateVers(db.queryOne("13800000001").getId(), "1.2.0");
		// queryKeys(String) finds a row by its key, so each row's version can be read back on its
		// own.
		assertEquals("1.2.0", db.queryKeys("k1").getVersions());
		assertEquals("1.1.1", db.queryKeys("k2").getVersions());
	}
}
