package com.garnovex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The point library's table: a stored point is listed, soft-deleted into the recycle bin (the
 * IsDelete column) and restored, with the queries the library, picker and recycle bin use.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryDaoTest {

  private static List<SurveyBaseItem> library(SurveyBaseItemDao dao) {
    return dao.queryBuilder().where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
  }

  private static List<SurveyBaseItem> recycleBin(SurveyBaseItemDao dao) {
    return dao.queryBuilder().where(SurveyBaseItemDao.Properties.IsDelete.eq(true)).list();
  }

  @Test
  public void pointIsFoundSoftDeletedAndRestored() {
    GreenDaoDatabaseHelper helper = new GreenDaoDatabaseHelper(RuntimeEnvironment.getApplication(), "library.db", null);
    DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
    SurveyBaseItemDao dao = session.getSurveyBaseItemDao();

    SurveyBaseItem point = new SurveyBaseItem();
    point.setPointName("Pt12");
    point.setCode("CP");
    point.setNorth(3320534.436);
    point.setEast(596488.748);
    point.setHigh(50.25);
    point.setPhotoPath("/photos/pt12.jpg");
    long id = dao.insert(point);
    SurveyBaseItem other = new SurveyBaseItem();
    other.setPointName("Pt13");
    dao.insert(other);

    List<SurveyBaseItem> found = dao.queryBuilder()
        .where(SurveyBaseItemDao.Properties.IsDelete.notEq(true), SurveyBaseItemDao.Properties.PointName.like("%12%")).list();
    assertEquals(1, found.size());
    assertEquals(596488.748, found.get(0).getEast(), 1e-9);
    assertEquals(0, recycleBin(dao).size());

    point.setIsDelete(true);
    dao.update(point);
    session.clear();
    assertEquals(1, library(dao).size());
    List<SurveyBaseItem> bin = recycleBin(dao);
    assertEquals(1, bin.size());
    assertEquals("Pt12", bin.get(0).getPointName());
    assertEquals("/photos/pt12.jpg", bin.get(0).getPhotoPath());

    SurveyBaseItem restored = bin.get(0);
    restored.setIsDelete(false);
    dao.update(restored);
    session.clear();
    assertEquals(2, library(dao).size());
    assertTrue(recycleBin(dao).isEmpty());
    assertEquals(id, (long) library(dao).get(0).getSurveyBaseId());
    helper.close();
  }

  @Test
  public void version3DatabaseGainsRecycleBinColumnsAndTables() {
    File file = RuntimeEnvironment.getApplication().getDatabasePath("old.db");
    file.getParentFile().mkdirs();
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
    DaoMaster.createAllTables(new StandardDatabase(old), false);
    // the version 3 point table: the same columns without IsDelete and PhotoPath
    old.execSQL("ALTER TABLE SurveyBaseTable RENAME TO NewTable");
    old.execSQL("CREATE TABLE SurveyBaseTable AS SELECT SurveyBaseId, PointName, Latitude, Longitude, Altitude, Code, North, East,"
        + " High, HeightOfAntenna, SolutionType, UtcTime, LocalTime, BaseSpaceDist, BaseDist, AgeOfDiff, HRMS, VRMS, PDOP,"
        + " SatInSolution, TypeOfSave, ModeOfCoor, TypeOfCoor FROM NewTable");
    old.execSQL("DROP TABLE NewTable");
    old.execSQL("DROP TABLE SurveyExtOtherTable");
    old.execSQL("INSERT INTO SurveyBaseTable (SurveyBaseId, PointName, North) VALUES (?, ?, ?)", new Object[] {7, "Old1", 12.5});
    old.setVersion(3);
    old.close();

    GreenDaoDatabaseHelper helper = new GreenDaoDatabaseHelper(RuntimeEnvironment.getApplication(), file.getName(), null);
    DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
    List<SurveyBaseItem> points = library(session.getSurveyBaseItemDao());
    assertEquals(1, points.size());
    assertEquals("Old1", points.get(0).getPointName());
    SurveyExtOtherItem other = new SurveyExtOtherItem();
    other.setSurveyBaseId(7L);
    other.setLastDist(3.5);
    session.getSurveyExtOtherItemDao().insert(other);
    assertEquals(3.5, session.getSurveyExtOtherItemDao().load(7L).getLastDist(), 1e-12);
    helper.close();
  }
}
