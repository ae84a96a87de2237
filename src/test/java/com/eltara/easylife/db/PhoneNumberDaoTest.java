/*
 * Checks PhoneNumberDao and the item screen against a small database that is rebuilt before each
 * test at the path the app reads. Group 1 holds a name with an apostrophe and a contact with an
 * empty number, and group 2 has no contacts. The tests thus cover quoting in LIKE searches, empty
 * groups, unknown ids and a row that cannot be called.
 */
package com.eltara.easylife.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.eltara.easylife.PhoneNumberItemActivity;
import com.eltara.easylife.R;
import com.eltara.easylife.domain.ServiceInfo;
import com.eltara.easylife.util.ContantValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Runs on a database of its own in place of the shipped one; the next app start restores it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberDaoTest {

	private final PhoneNumberDao dao = PhoneNumberDao.instance();

	@Before
	public void ownDatabase() {
		File file = new File(ContantValues.SERVICE_DB);
		// The file left by the application's start is removed first, so the tables below are
		// created in a new, empty database.
		file.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE services(_id INTEGER PRIMARY KEY, service_name TEXT, description TEXT)");
		db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, service_name TEXT,"
				+ " service_number TEXT, group_id INTEGER)");
		db.execSQL("INSERT INTO services VALUES (?, ?, ?)", new Object[] { 1, "热线", "" });
		db.execSQL("INSERT INTO services VALUES (?, ?, ?)", new Object[] { 2, "空组", "" });
		// The apostrophe in O'Hara checks that the keyword is bound as an argument rather than
		// pasted into the SQL text.
		db.execSQL("INSERT INTO contacts VALUES (?, ?, ?, ?)", new Object[] { 1, "O'Hara 热线", "400-123-4567", 1 });
		// The empty service_number makes the item screen's empty-number branch reachable.
		db.execSQL("INSERT INTO contacts VALUES (?, ?, ?, ?)", new Object[] { 2, "无号码", "", 1 });
		db.close();
	}

	@Test
	public void likeSearchBindsTheKeywordAndKeepsItsWildcards() {
		// "O'Hara" matches one row. "%" matches both contacts because a % in the keyword stays a
		// wildcard. The injection-shaped string matches nothing because it is searched as literal
		// text.
		assertEquals(1, dao.queryCursorBySelect("O'Hara").getCount());
		assertEquals(2, dao.queryCursorBySelect("%").getCount());
		assertEquals(0, dao.queryCursorBySelect("' OR '1'='1").getCount());
	}

	@Test
	public void groupsAreFoundByIdAndMayHaveNoNumbers() {
		List<ServiceInfo> infos = dao.getServiceInfos();
		// The first group holds both contacts, and 空组 has an empty node list rather than null.
		assertEquals(2, infos.size());
		assertEquals(2, infos.get(0).getNodes().size());
		assertTrue(infos.get(1).getNodes().isEmpty());
		assertEquals("空组", dao.getTitleByDB(2));
		assertEquals(0, dao.getCursorByDB(2).getCount());
		// An id that has no group gives null instead of throwing.
		assertNull(dao.getTitleByDB(99));
	}

	@Test
	public void emptyNumberToastsInsteadOfCalling() {
		// Position 1 opens group 1, whose second row is 无号码 with the empty number.
		PhoneNumberItemActivity activity = Robolectric.buildActivity(PhoneNumberItemActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.lv_phone_number);
		// Clicking that row must show a toast, and no call intent may start.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("您拨打的号码不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
