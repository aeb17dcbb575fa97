/*
 * Drives cloud sync through the screens a user taps: sign in, Template, a folder's manager, then
 * the sync icon and its confirmation. One test uploads a coordinate-system file, deletes it
 * locally and syncs again to get the same bytes back. The other uploads a stakeout file and
 * removes it from both the cloud and the folder. Results are read from the account's in-memory
 * cloud files, found by file name.
 */
package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.garnovex.basic.project.CoordinateSystemTest;
import com.garnovex.basic.user.CloudAccount;
import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.CloudStandIn;

/**
 * Cloud data sync of the coordinate-system folder against the cloud stand-in, as a user reaches it:
 * About popup, user page, login, "Template", "Coordinate system", the list's sync icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoordinateSystemTest.ShadowShareProvider.class)
public class CloudSyncTest {
    @Rule
    public CloudAccount account = new CloudAccount();

    /** The coordinate-system list's sync icon, then the sync confirmation. */
    private static void sync(Activity list) {
        // Confirms through the latest dialog's positive button, so the icon must open a
        // confirmation AlertDialog. The stakeout manager uses the same helper.
        list.findViewById(R.id.imageViewCloudsync).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void uploadedCoordinateSystemIsListedAndDownloadedBackTheSame() throws Exception {
        UserPageManageActivity page = account.signIn(ProgramStart.mainScreen());

        // The file goes straight into the project's coordinate-system folder; the folder is
        // created first if it is missing.
        File sys = new File(ProjectManager.getInstance().getCoordSysPath(), "Site 1.sys");
        sys.getParentFile().mkdirs();
        byte[] content = "[CoordinateSystem]\nName=Site 1\nEllipsoid=WGS84\nCentralMeridian=114\n"
                .getBytes(StandardCharsets.UTF_8);
        Files.write(sys.toPath(), content);
        // user page, "Template", "Coordinate system": the list with its sync icon
        page.findViewById(R.id.layoutManageTemplate).performClick();
        Activity template = ProgramStart.follow(page);
        template.findViewById(R.id.LayoutCoordinateSystem).performClick();
        Activity list = ProgramStart.follow(template);

        // First sync: the cloud does not hold the file yet, so it must be uploaded byte for byte.
        sync(list);
        waitFor(() -> stored("Site 1.sys") != null);
        assertArrayEquals(content, stored("Site 1.sys").data);
        // The count is kept so the test can show that the second sync adds no further cloud copy.
        int onCloud = account.cloud.files.size();

        assertTrue(sys.delete());
        sync(list);
        // Second sync after the local delete waits until the file is back at its original length,
        // then compares every byte.
        waitFor(() -> sys.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(sys.toPath()));
        assertEquals(onCloud, account.cloud.files.size());
    }

    /**
     * The stake file manager (user page, "Template", "Stakeout data") syncs the stake point, line
     * and arc files of the stakeout folder; a file ticked and removed there goes from the cloud,
     * then from the folder.
     */
    @Test
    public void stakeoutFileIsUploadedThenRemovedFromTheCloudAndTheFolder() throws Exception {
        UserPageManageActivity page = account.signIn(ProgramStart.mainScreen());
        File skp = new File(ProjectManager.getInstance().getStakeoutPath(), "lot7.skp");
        skp.getParentFile().mkdirs();
        // A single node named S1 is saved through CurveWriter. Its saved bytes are what the cloud
        // must hold after the sync.
        CurveWriter points = new CurveWriter();
        tagCurveNode node = new tagCurveNode();
        node.setName("S1");
        node.setNorth(2541234.125);
        node.setEast(437654.5);
        points.addNode(node);
        points.save(skp.getPath());
        byte[] content = Files.readAllBytes(skp.toPath());
        page.findViewById(R.id.layoutManageTemplate).performClick();
        Activity template = ProgramStart.follow(page);
        template.findViewById(R.id.LayoutStakeoutManager).performClick();
        Activity manager = ProgramStart.follow(template);

        sync(manager);
        waitFor(() -> stored("lot7.skp") != null);
        assertArrayEquals(content, stored("lot7.skp").data);
        // the manager keeps the cloud's list (refetched after the upload) to find the file's id
        File cache = new File(skp.getParentFile(), "cache.txt");
        waitFor(() -> cache.exists() && new String(read(cache), StandardCharsets.UTF_8).contains("lot7.skp"));

        ListView rows = (ListView) manager.findViewById(R.id.listViewtrajectorymanager);
        // Edit mode is switched on before the row click, so Remove acts on the ticked row and asks
        // for confirmation in a CustomAlertDialog.
        manager.findViewById(R.id.textViewEdit).performClick();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        manager.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the file's absence is waited for. The cloud and list checks that follow assume the
        // cloud removal finished before the file was deleted.
        waitFor(() -> !skp.exists());

        assertNull(stored("lot7.skp"));
        assertFalse(skp.exists());
        assertEquals(0, rows.getAdapter().getCount());
    }

    /**
     * Returns an empty array on IOException, so a polled predicate finds no name yet and keeps
     * waiting instead of throwing.
     */
    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    /**
     * Matches on each stored file's name field, not on the map key. Returns the first match, or
     * null when no cloud file has that name.
     */
    private CloudStandIn.StoredFile stored(String name) {
        for (CloudStandIn.StoredFile f : account.cloud.files.values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }
}
