/*
 * Builds a version 3 project database with raw SQLite. It starts from the current tables, rebuilds
 * the point table without the IsDelete and PhotoPath columns, and drops the extra-data table. It
 * then opens the file through the app's helper, which must upgrade it. The old point must still be
 * listed, and a row must be writable to and readable from the recreated extra-data table.
 */
package com.garnovex.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A project database of schema version 3 (before the recycle bin) opens with the IsDelete and
 * PhotoPath columns and the newer tables added, and keeps its points.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryDaoTest {

  /**
   * Lists the points not marked deleted. SQL's <> gives NULL on a NULL column, so an upgraded row
   * shows here only if the upgrade gave IsDelete a value other than true.
   */
  private static List<SurveyBaseItem> library(SurveyBaseItemDao dao) {
    return dao.queryBuilder().where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
  }

  @Test
  public void version3DatabaseGainsRecycleBinColumnsAndTables() {
    File file = RuntimeEnvironment.getApplication().getDatabasePath("old.db");
    file.getParentFile().mkdirs();
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
    // Starts from the current schema so that every other table matches what the helper expects.
    DaoMaster.createAllTables(new StandardDatabase(old), false);
    // the version 3 point table: the same columns without IsDelete and PhotoPath
    old.execSQL("ALTER TABLE SurveyBaseTable RENAME TO NewTable");
    old.execSQL("CREATE TABLE SurveyBaseTable AS SELECT SurveyBaseId, PointName, Latitude, Longitude, Altitude, Code, North, East,"
        + " High, HeightOfAntenna, SolutionType, UtcTime, LocalTime, BaseSpaceDist, BaseDist, AgeOfDiff, HRMS, VRMS, PDOP,"
        + " SatInSolution, TypeOfSave, ModeOfCoor, TypeOfCoor FROM NewTable");
    old.execSQL("DROP TABLE NewTable");
    // Drops a newer table that the upgrade must create again.
    old.execSQL("DROP TABLE SurveyExtOtherTable");
    // Fills only three columns; id 7 is used again below as the key of the extra-data row.
    old.execSQL("INSERT INTO SurveyBaseTable (SurveyBaseId, PointName, North) VALUES (?, ?, ?)", new Object[] {7, "Old1", 12.5});
    // Marks the file as version 3, so the helper upgrades from that version when it opens the
    // file.
    old.setVersion(3);
    old.close();

    GreenDaoDatabaseHelper helper = new GreenDaoDatabaseHelper(RuntimeEnvironment.getApplication(), file.getName(), null);
    // The helper opens the file writable here; the test relies on that open running the upgrade.
    DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
    List<SurveyBaseItem> points = library(session.getSurveyBaseItemDao());
    assertEquals(1, points.size());
    assertEquals("Old1", points.get(0).getPointName());
    SurveyExtOtherItem other = new SurveyExtOtherItem();
    other.setSurveyBaseId(7L);
    other.setLastDist(3.5);
    session.getSurveyExtOtherItemDao().insert(other);
    // Loading by 7 shows that the recreated table is keyed by the point id.
    assertEquals(3.5, session.getSurveyExtOtherItemDao().load(7L).getLastDist(), 1e-12);
    helper.close();
  }
}
