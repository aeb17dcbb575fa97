package com.garnovex.road;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The alignment, profile and file rules the road design screens rest on, through the road library
 * facade the screens' manager calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignRulesTest {
    private RoadHandle road;

    private static Intersection pi(String name, double north, double east, double radius) {
        Intersection p = new Intersection();
        p.setName(name);
        p.setNorth(north);
        p.setEast(east);
        p.setRadius(radius);
        return p;
    }

    private static VerticalCurve pvi(double mileage, double height, double radius) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        v.setRadius(radius);
        return v;
    }

    @Before
    public void setUp() {
        road = RoadDesignApi.startRoadDesign();
        RoadDesignApi.setRoadDesignMode(road, DesignMode.DESIGN_MODE_INTERSECTION);
    }

    @Test
    public void straightRoadGivesMileageAndOffsetBothWays() {
        RoadDesignApi.addIntersection(road, pi("A", 0, 0, 0), -1);
        RoadDesignApi.addIntersection(road, pi("B", 100, 0, 0), -1);
        assertEquals(2, RoadDesignApi.getIntersectionCount(road));
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, RoadDesignApi.designRoad(road));

        double[] mileage = new double[1], offset = new double[1];
        assertTrue(RoadDesignApi.getMileageAndOffset(road, 50, 0, mileage, offset, new int[1]));
        assertEquals(50, mileage[0], 1e-6);
        assertEquals(0, offset[0], 1e-6);

        double[] north = new double[1], east = new double[1], azimuth = new double[1];
        assertTrue(RoadDesignApi.getPositionAndAzimuth(road, 50, 3, 90, north, east, azimuth, 0));
        assertEquals(50, north[0], 1e-6);
        assertEquals(3, east[0], 1e-6);
    }

    @Test
    public void circularCurveStakesLieOnTheCircle() {
        // a right turn of 90 degrees at (200, 0) with R = 100: the centre is (100, 100)
        RoadDesignApi.addIntersection(road, pi("A", 0, 0, 0), -1);
        RoadDesignApi.addIntersection(road, pi("B", 200, 0, 100), -1);
        RoadDesignApi.addIntersection(road, pi("C", 200, 200, 0), -1);
        RoadDesignApi.setMileageInterval(road, 10);
        RoadDesignApi.designRoad(road);
        int onCurve = 0;
        for (int i = 0; i < RoadDesignApi.getStakeCoordinateCount(road); i++) {
            StakeCoordinate stake = new StakeCoordinate();
            assertTrue(RoadDesignApi.getStakeCoordinate(road, i, stake));
            if (stake.getMileage() > 100 && stake.getMileage() < 100 + Math.PI * 50) {
                assertEquals(100, Math.hypot(stake.getNorth() - 100, stake.getEast() - 100), 1e-6);
                onCurve++;
            }
        }
        assertTrue(onCurve >= 15);
    }

    @Test
    public void designHeightAtThePviFollowsTheParabola() {
        RoadDesignApi.addIntersection(road, pi("A", 0, 0, 0), -1);
        RoadDesignApi.addIntersection(road, pi("B", 300, 0, 0), -1);
        RoadDesignApi.addVerticalCurve(road, pvi(0, 10, 0));
        RoadDesignApi.addVerticalCurve(road, pvi(100, 12, 2000));
        RoadDesignApi.addVerticalCurve(road, pvi(200, 10, 0));
        assertEquals(RoadError.ROAD_DESIGN_SUCCEED, RoadDesignApi.designRoad(road));
        // grades +2% and -2%: tangent length T = 2000 * 0.04 / 2 = 40, external E = T^2 / 2R = 0.4
        double[] h = new double[1];
        assertTrue(RoadDesignApi.getHeight(road, 100, 0, 0, h, 0));
        assertEquals(12 - 0.4, h[0], 1e-9);
        assertTrue(RoadDesignApi.getHeight(road, 40, 0, 0, h, 0));
        assertEquals(10.8, h[0], 1e-9);
    }

    @Test
    public void savedRoadReopensWithItsIntersections() {
        RoadDesignApi.addIntersection(road, pi("A", 0, 0, 0), -1);
        RoadDesignApi.addIntersection(road, pi("B", 200, 0, 100), -1);
        RoadDesignApi.addIntersection(road, pi("C", 200, 200, 0), -1);
        File file = new File(System.getProperty("java.io.tmpdir"), "saved.road");
        RoadIO io = new RoadIO();
        assertEquals(RoadError.IO_SUCCEED, io.saveProject(road, file.getPath()));

        RoadHandle reopened = RoadDesignApi.startRoadDesign();
        assertEquals(RoadError.IO_SUCCEED, io.openProject(reopened, file.getPath()));
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, RoadDesignApi.designRoad(reopened));
        assertEquals(3, RoadDesignApi.getIntersectionCount(reopened));
        Intersection b = new Intersection();
        assertTrue(RoadDesignApi.getIntersection(reopened, 1, b));
        assertEquals("B", b.getName());
        assertEquals(200, b.getNorth(), 0);
        assertEquals(100, b.getRadius(), 0);
    }

    @Test
    public void negativeRadiusIsRefused() {
        RoadDesignApi.addIntersection(road, pi("A", 0, 0, 0), -1);
        RoadDesignApi.addIntersection(road, pi("B", 200, 0, -50), -1);
        RoadDesignApi.addIntersection(road, pi("C", 200, 200, 0), -1);
        assertEquals(RoadError.ERROR_INVALID_RADIUS, RoadDesignApi.designRoad(road));
        assertEquals(0, RoadDesignApi.getStakeCoordinateCount(road));
    }
}
