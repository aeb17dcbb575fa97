/*
 * Receives parsed GNSS results through gnssparse listener callbacks and copies them into a
 * TopDevice and the LocationManager2 singleton. Satellite lists fill per-satellite arrays on the
 * owner. Each position fix updates owner.location and, when tilt is enabled, runs the tilt
 * transform. A fix also derives speed from the previous fix when none is reported, forwards GGA to
 * a connected NTRIP session and builds two pipe-separated status strings. Reference-station data
 * is stored as a base station when its id first appears or changes. The check for a new id uses
 * the static TopDevice.refStationId, so it spans every handler instance.
 */
package com.garnovex.gnss.topdevice;

import android.content.Intent;
import android.location.Location;

import com.garnovex.config.SurveyItemManager;
import com.garnovex.config.ProjectManager;
import com.garnovex.database.BaseStationItem;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnssparse.GnssLocationData;
import com.garnovex.gnssparse.GnssOutputListener;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateInfoList;
import com.garnovex.gnssparse.VectorGnssSateInfo;
import com.garnovex.mapview.LocationManager2;

import java.util.Calendar;
import java.util.Locale;

class GnssOutputHandler extends GnssOutputListener {
    final TopDevice owner;

    GnssOutputHandler(TopDevice owner) {
        this.owner = owner;
    }

    VectorGnssSateInfo lastSateInfoList;
    GnssSateInfo satelliteInfo;

    @Override
    public void OnGnssGnssSateInfoBack(GnssSateInfoList sateInfoList) {
        // owner.mode holds the satellites-in-view count and sizes the arrays below. epochCount,
        // errorCount, dropCount and lostCount hold the GPS, BeiDou, GLONASS and Galileo in-lock
        // counts.
        owner.mode = sateInfoList.getSatInView();
        owner.epochCount = sateInfoList.getGpsInLock();
        owner.errorCount = sateInfoList.getBdInLock();
        owner.dropCount = sateInfoList.getGlonassInLock();
        owner.lostCount = sateInfoList.getGaileoInLock();
        owner.satelliteCount = sateInfoList.getSatInLock();

        // 卫星信号信息
        if (owner.mode > 0) {
            // New arrays are made only when at least one satellite is in view; with none, they
            // keep the previous epoch's contents.
            owner.satelliteIds = new int[owner.mode];
            owner.heights = new float[owner.mode];
            owner.speeds = new float[owner.mode];
            owner.pitches = new float[owner.mode];
            owner.rolls = new float[owner.mode];
            owner.headings = new float[owner.mode];
            owner.qualities = new int[owner.mode];
            owner.counts = new int[owner.mode];

            lastSateInfoList = sateInfoList.getSateInfoList();
            // Each satellite lands at the same index in every array. heights gets azimuth and
            // speeds gets elevation. pitches, rolls and headings get the three SNRs, and qualities
            // and counts get status and type as SWIG enum integers.
            for (int i = 0; i < lastSateInfoList.size(); i++) {
                satelliteInfo = lastSateInfoList.get(i);
                owner.satelliteIds[i] = satelliteInfo.getPrn();
                owner.heights[i] = satelliteInfo.getAzimuth();
                owner.speeds[i] = satelliteInfo.getElevation();
                owner.pitches[i] = satelliteInfo.getSnr1();
                owner.rolls[i] = satelliteInfo.getSnr2();
                owner.headings[i] = satelliteInfo.getSnr3();
                owner.qualities[i] = satelliteInfo.getStatus().swigValue();
                owner.counts[i] = satelliteInfo.getType().swigValue();
            }
        }

        LocationManager2.getInstance().setSatelliteCounts(owner.mode, owner.satelliteCount);
        LocationManager2.getInstance().setUsedSatellites(owner.satelliteCount);
        // Arguments go in GPS, GLONASS, BeiDou, Galileo order, which differs from the field order
        // above.
        LocationManager2.getInstance().setSystemCounts(owner.epochCount, owner.dropCount, owner.errorCount, owner.lostCount);
    }

    @Override
    public void OnGnssLocationCallBack(GnssLocationData locationData) {
        owner.location.setLongitude(locationData.getLongitude());
        owner.location.setLatitude(locationData.getLatitude());
        owner.location.setAltitude(locationData.getAltitude());
        // Horizontal RMS becomes the initial accuracy; the serial-port branch below may rescale
        // it.
        owner.location.setAccuracy(locationData.getHrms());

        // Reset to 2 on every fix; only the tilt branch replaces it, with convert's result.
        owner.retryCount = 2;

        if (owner.transform != null && LocationManager2.getInstance().tiltEnabled) {
            ProjectManager.getInstance().getCoordTransform().blhToXyz(locationData.getLatitude(),
                    locationData.getLongitude(),
                    locationData.getAltitude(),
                    owner.ratios,
                    owner.ages,
                    owner.latencies);
            // convert receives the first element of each blhToXyz output array as one
            // three-element vector.
            owner.velocities[0] = owner.ratios[0];
            owner.velocities[1] = owner.ages[0];
            owner.velocities[2] = owner.latencies[0];

            owner.retryCount = owner.transform.convert(owner.velocities, owner.snrs);
            owner.started = false;
            // Tilt counts as started only when convert returned 0 and the status has bit 0x1 or
            // 0x4. Status 0x4 gives 0x4 & 0x5 = 4, so started is true; status 0x2 gives 0, so it
            // stays false.
            if ((owner.retryCount == 0) && ((owner.transform.getStatus() & (0x1 | 0x4))) > 0) {
                owner.started = true;
            }
            LocationManager2.getInstance().setStarted(owner.started);
            LocationManager2.getInstance().setRetryCount(owner.retryCount);
            // Elements 19, 20 and 21 of the convert output array are passed on as the three
            // attitude values.
            LocationManager2.getInstance().setAttitudeValues(owner.snrs[19], owner.snrs[20], owner.snrs[21]);
        }

        if (owner.getLinkerType() == TopDataIOFactory.DataLinkerType.SERIALPORT) {
            String sicSerialNumber = SicClient.getInstance().getSerialNumber();
            // Receivers whose serial does not start with A80 report Hrms divided by 2.828, so an
            // Hrms of 0.05 gives about 0.0177.
            if (sicSerialNumber.indexOf("A80") != 0)
                owner.location.setAccuracy((float) (locationData.getHrms() / 2.828));
        }

        owner.location.setSpeed(locationData.getVelocity());
        owner.location.setBearing(locationData.getAzimuth());

        owner.dataTime = locationData.getDatatime();
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one: a fix in month 3 is set as 2.
        date.set(owner.dataTime.getYear(), owner.dataTime.getMonth() - 1, owner.dataTime.getDay(),
                owner.dataTime.getHour(), owner.dataTime.getMinute(), owner.dataTime.getSecond());
        owner.location.setTime(date.getTime().getTime());

        // When the receiver reports no speed, speed is rebuilt from the previous fix. distanceTo's
        // metres times 1000, divided by the millisecond gap, gives metres per second: 2 m over
        // 1000 ms gives 2000 / 1000 = 2. Bearing comes from bearingTo.
        if ((owner.lastLocation != null)
                && (Math.abs(locationData.getVelocity()) < 1.0e-10)) { // 无速度时根据上一位置更新速度和方向
            float dis = owner.lastLocation.distanceTo(owner.location) * 1000.0f;
            float dTime = owner.location.getTime() - owner.lastLocation.getTime();
            float speed = dis / dTime;
            float bear = owner.lastLocation.bearingTo(owner.location);
            owner.location.setSpeed(speed);
            owner.location.setBearing(bear);
        }

        // A copy is kept so later edits to owner.location do not change the previous fix used
        // above.
        owner.lastLocation = new Location(owner.location);


        if (NtripSession.getInstance().isConnected()) {
            // A zero longitude is never sent as the NTRIP GGA request.
            if (Math.abs(locationData.getLongitude()) > 1.0e-8) {
                NtripSession.getInstance().setRequestData(owner.parseManager.GetGnssDataGGA());
            }
        }

        owner.info = locationData.getSolutionType().toString();
        DeviceStateNotifier.notifySolutionType(owner.info);

        // Five fields to three decimals, vrms|pdop|hdop|vdop|accuracy. Locale.ENGLISH keeps the
        // decimal separator a dot whatever the device locale.
        owner.name = String.format(
                Locale.ENGLISH,
                "%.03f|%.03f|%.03f|%.03f|%.03f",
                locationData.getVrms(),
                locationData.getPdop(),
                locationData.getHdop(),
                locationData.getVdop(),
                owner.location.getAccuracy());

        // The first field is always empty, so the string starts with a pipe. Then come four
        // antenna values, the tilt flag as 1 or 0, and yaw, pitch and roll to nine decimals.
        owner.lastMessage = String.format(
                Locale.ENGLISH,
                "%s|%.3f|%.3f|%.3f|%.3f|%d|%.9f|%.9f|%.9f",
                "",
                SicClient.getInstance().getAntennaL(),
                SicClient.getInstance().getAntennaH(),
                SicClient.getInstance().getAntennaHl1(),
                SicClient.getInstance().getAntennaHl2(),
                ConfigStore.getInstance(null).getUseAcclivitousEqualize() ? 1 : 0,
                SicClient.getInstance().getAttitudeYaw(),
                SicClient.getInstance().getAttitudePitch(),
                SicClient.getInstance().getAttitudeRoll());

        owner.locationData = locationData;

        LocationManager2.getInstance().setSolutionType(locationData.getSolutionType().swigValue());
        TopDevice.solutionType = locationData.getSolutionType().swigValue();
        LocationManager2.getInstance().setLocation(owner.location);
        // the receiver's own speed and course (RMC/VTG) as north (X) and east (Y) components
        double course = Math.toRadians(locationData.getAzimuth());
        // Velocity 2 at azimuth 90 gives X = 2·cos 90° ≈ 0 and Y = 2·sin 90° = 2.
        LocationManager2.getInstance().setVelocityX(locationData.getVelocity() * Math.cos(course));
        LocationManager2.getInstance().setVelocityY(locationData.getVelocity() * Math.sin(course));
        LocationManager2.getInstance().setAccuracyText(owner.name);
        LocationManager2.getInstance().setAgeOfDiff(locationData.getAgeOfDiff());
        LocationManager2.getInstance().setRawMessage(owner.lastMessage);

        LocationManager2.getInstance().attitudeTime = SicClient.getInstance().getAttitudeTime();
        LocationManager2.getInstance().attitudeNorth = SicClient.getInstance().getAttitudeNorth();
        LocationManager2.getInstance().attitudeEast = SicClient.getInstance().getAttitudeEast();
        LocationManager2.getInstance().attitudeHeight = SicClient.getInstance().getAttitudeHeight();
    }

    @Override
    public void OnGnssRefStationCallBack(GnssRefStationData refStationData) {
        // The base-station record is built on every callback but inserted only when the id is new
        // or has changed.
        final BaseStationItem baseStation = new BaseStationItem(null, refStationData.getId(),
                refStationData.getLatitude(), refStationData.getLongitude(), refStationData.getAltitude(),
                SicClient.getInstance().getSerialNumber(),
                SicClient.getInstance().getProductId());
        // A negative static id means no station has been seen yet. The first one is recorded and
        // stored, and its coordinates are pushed to LocationManager2.
        if (TopDevice.refStationId < 0) {
            TopDevice.refStationId = refStationData.getId();
            SurveyItemManager.getInstance(null).insertBaseStation(baseStation);

            owner.refStationIndex = refStationData.getId();
            owner.refStationData = refStationData;
            LocationManager2.getInstance().setLatitude(owner.refStationData.getLatitude());
            LocationManager2.getInstance().setLongitude(owner.refStationData.getLongitude());
            LocationManager2.getInstance().setAltitude(owner.refStationData.getAltitude());

        } else if (TopDevice.refStationId != refStationData.getId()) {
            // On a change, refStationIndex keeps the previous id. A broadcast is sent only over
            // UHF or EXT data links, and setPackage limits it to this app's package.
            owner.refStationIndex = TopDevice.refStationId;
            TopDevice.refStationId = refStationData.getId();
            SurveyItemManager.getInstance(null).insertBaseStation(baseStation);

            owner.refStationData = refStationData;
            LocationManager2.getInstance().setLatitude(owner.refStationData.getLatitude());
            LocationManager2.getInstance().setLongitude(owner.refStationData.getLongitude());
            LocationManager2.getInstance().setAltitude(owner.refStationData.getAltitude());

            if (SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("UHF") ||
                    SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("EXT")) {
                Intent intent = new Intent(
                        "com.garnovex.egstar.refstation"); // 创建一个intent对象，并向该对象传入一个Action参数
                intent.setPackage(owner.context.getPackageName());
                owner.context.sendBroadcast(intent); // 发送广播
            }
        } else {
            // For a repeated id, the coordinates are pushed again only when LocationManager2's
            // reference latitude is still 0.0.
            if ((LocationManager2.getInstance().getRefLatitude() == 0.0)
                    || (LocationManager2.getInstance().getRefLatitude() == 0.0)) {
                LocationManager2.getInstance().setLatitude(owner.refStationData.getLatitude());
                LocationManager2.getInstance().setLongitude(owner.refStationData.getLongitude());
                LocationManager2.getInstance().setAltitude(owner.refStationData.getAltitude());
            }
        }
    }
}
