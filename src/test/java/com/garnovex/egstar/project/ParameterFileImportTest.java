/*
 * Writes .dc parameter files into a temporary folder and runs them either through the import
 * screen or through ParameterFileParser directly. importDc walks the Project popup to the import
 * screen, chooses the .dc type, answers the file chooser with the given URI and taps Sure. The
 * first test then reloads the written .sys file with a new CoordinateSystemManager and checks the
 * projection, ellipsoid and seven-parameter values read from the fixed-width records. The other
 * tests check that a file without the 64TM record and a URI without a file path are both refused.
 */
package com.garnovex.egstar.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Project popup → Import/Export → Import: a plain .dc parameter file picked there is saved as a
 * coordinate system (.sys); a file without a projection record is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ParameterFileImportTest {
  /**
   * A fresh folder for each test, removed after it.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Pads a value to 16 characters, left-aligned, giving fixed-width columns: f("50") is "50" plus
   * 14 spaces, and f("") is an empty 16-character column.
   */
  private static String f(Object value) {
    return String.format("%-16s", value);
  }

  private File write(String name, String content) throws IOException {
    File file = new File(dir.getRoot(), name);
    try (FileWriter w = new FileWriter(file)) {
      w.write(content);
    }
    return file;
  }

  @Test
  public void dcFileImportsIntoCoordinateSystem() throws IOException {
    String pad = String.format("%160s", "");
    // The first two 64TM fields are read as degrees, minutes and seconds: 22.3000 gives 22°30'00"
    // = 22.5 and 114.1030 gives 114°10'30" = 114.175, as asserted below.
    String content = "10NMJOB     \n"
        + "64TM " + f("22.3000") + f("114.1030") + f("") + f("800000") + f("500000") + f("50") + f("0.9999") + pad + "\n"
        + "65TM" + f("6378137") + f("298.257222101") + pad + "\n"
        + "49TM2" + String.format("%32s", "") + f("1.5") + f("-0.5") + f("2.0") + f("-120.5") + f("60.25") + f("80.75") + f("1.0000031") + pad + "\n";
    File dc = write("site.dc", content);

    Activity screen = importDc(Uri.fromFile(dc));
    assertEquals(screen.getString(R.string.ImportFileSuccess), ShadowToast.getTextOfLatestToast());

    CoordinateSystemManager reloaded = new CoordinateSystemManager();
    // The saved system is named after the .dc file, site.dc giving site.sys, in the project's
    // input folder.
    assertTrue(reloaded.loadFromFile(ProjectManager.getInstance().getInputPath() + "/site.sys"));
    CoordinateSystemParameter par = reloaded.getCoordinateSystemPar();
    assertEquals(ProjectType.PT_UTM, par.getProjType());
    assertEquals(22.5, par.getProjPar().getDptm().getBaseLat(), 1e-9);
    assertEquals(114 + 10 / 60.0 + 30 / 3600.0, par.getProjPar().getDptm().getCentMerd(), 1e-9);
    assertEquals(800000, par.getProjPar().getDptm().getN(), 1e-9);
    assertEquals(0.9999, par.getProjPar().getDptm().getScale(), 1e-12);
    assertEquals(298.257222101, par.getEllipPar().getReFlat(), 1e-9);
    // The 49TM2 record holds 32 blank characters and then seven values; the fourth (-120.5) is
    // read as X and the seventh (1.0000031) as the scale.
    assertTrue(par.getSevenPar().isValid());
    assertEquals(-120.5, par.getSevenPar().getX(), 1e-9);
    assertEquals(1.0000031, par.getSevenPar().getScl(), 1e-12);
  }

  @Test
  public void fileWithoutProjectionRecordIsRefused() throws IOException {
    // Only the 10NM and 65TM records are present, so the 64TM record is missing.
    File dc = write("empty.dc", "10NMJOB\n65TM" + f("6378137") + f("298.257") + String.format("%40s", "") + "\n");
    CoordinateSystemManager manager = new CoordinateSystemManager();
    manager.initManage();
    // Calls the parser directly, so the refusal is checked without the screen's toast.
    assertFalse(ParameterFileParser.parseFile(dc.getPath(), manager));
  }

  /** A picker that gives no file path (a content URI) leaves no file chosen: Sure says the import failed. */
  @Test
  public void fileWithoutPathIsNotImported() {
    // A content URI carries no file path, so no file counts as chosen and Sure reports the
    // failure.
    Activity screen = importDc(Uri.parse("content://com.example.files/document/site.dc"));
    assertEquals(screen.getString(R.string.ImportFileFail), ShadowToast.getTextOfLatestToast());
  }

  /** Project popup → Import/Export → Import, type .dc, the chooser gives this file, Sure; returns the screen. */
  private static Activity importDc(Uri file) {
    EGStarMainActivity main = ProgramStart.mainScreen();
    Activity screen = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarProject,
        R.id.tvPopupMenuItemImportExport, R.id.tvPopupMenuItemImport);
    ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1); // .dc
    // Runs the main-thread work queued by the selection, so the .dc type is in effect before the
    // file is picked.
    ShadowLooper.idleMainLooper();
    screen.findViewById(R.id.layoutSelectFile).performClick();
    // The chooser intent the screen started is answered with the given URI as its data, as a file
    // picker would.
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
    // Sure performs the import; the callers read its outcome from the latest toast.
    screen.findViewById(R.id.btnSure).performClick();
    return screen;
  }
}
