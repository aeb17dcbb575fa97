/*
 * Computes named points on a circle around a base point for staking around a curve node.
 * setFromNode shifts the node by the given offsets and derives a circle radius and half angle from
 * a side length and radius. It then hands off to buildPoints, which stores the inputs and places
 * points A to D, plus E to H when extendedPoints is set. computePoints repeats buildPoints from
 * the stored values, and getPoint reads the results by index.
 */
package com.garnovex.stakeout;

import com.garnovex.basiccommon.PointRecord;
import com.garnovex.curvelib.tagCurveNode;

import java.util.ArrayList;
import java.util.Locale;

public class CurvePointCalculator {
    /**
     * Global switch read by every buildPoints call; when set, four more points spaced 90 degrees
     * apart are added after A to D.
     */
    public static boolean extendedPoints = false;

    private PointRecord basePoint = null;
    private ArrayList<PointRecord> points = new ArrayList<>();
    private double station = 0.0;
    private double totalLength = 0.0;
    private double radius = 0.0;
    private double halfAngle = 0.0;
    /**
     * Angle offset from setFromNode. buildPoints adds it to the direction and computePoints
     * subtracts it again, so a recompute uses the same direction.
     */
    private double startAngle = 0.0;

    /**
     * Returns the point at the given distance along a bearing in degrees measured from north
     * toward east, e.g. distance 10 at 90 degrees adds 10 to east only. Height is always 0, and
     * the caller sets name and remark.
     */
    private PointRecord makePoint(double northP, double eastP, double heightP, double distance, double angle) {
        PointRecord record = new PointRecord();
        final double dv = Math.PI * angle / 180.0;
        record.north = northP + distance * Math.cos(dv);
        record.east = eastP + distance * Math.sin(dv);
        record.height = 0;
        return record;
    }

    /**
     * Reruns buildPoints with the stored base, radius and half angle; totalLength minus startAngle
     * recovers the direction that buildPoints stored, so the points come out the same unless
     * startAngle has changed in between.
     */
    public int computePoints() {
        return buildPoints(getBasePoint(), getRadius(), getTotalLength() - startAngle, getHalfAngle());
    }

    /**
     * Returns 0 on success, 1 without a base point and 3 for a radius under 1e-6; on either error
     * the stored state is left unchanged.
     */
    public int buildPoints(PointRecord pr, double radius, double len, double halfAngle) {
        if (pr == null) {
            return 1;
        }

        if (radius < 1e-6) {
            return 3;
        }

        basePoint = pr;
        this.radius = radius;
        this.totalLength = startAngle + len;
        this.halfAngle = halfAngle;

        // A and B straddle the direction by the half angle on each side, and C and D lie opposite
        // them. Example: start angle 0, direction 30 and half angle 45 give A at -15, B at 75, C
        // at 165 and D at 255 degrees.
        double node = startAngle + len - halfAngle;

        points.clear();

        PointRecord A = makePoint(pr.north, pr.east, pr.height,
                radius,
                node);
        A.name = "A";
        A.remark = pr.remark;
        points.add(A);

        node = node + 2 * this.halfAngle;

        PointRecord B = makePoint(pr.north, pr.east, pr.height,
                radius,
                node);
        B.name = "B";
        B.remark = pr.remark;
        points.add(B);

        node = node + (180 - 2 * this.halfAngle);

        PointRecord C = makePoint(pr.north, pr.east, pr.height,
                radius,
                node);
        C.name = "C";
        C.remark = pr.remark;
        points.add(C);

        node = node + 2 * this.halfAngle;

        PointRecord D = makePoint(pr.north, pr.east, pr.height,
                radius,
                node);
        D.name = "D";
        D.remark = pr.remark;
        points.add(D);

        // E to H start at the direction plus 90 degrees, without the start angle, then step 90
        // degrees each, so H lands on the direction itself.
        if (extendedPoints) {
            node = len + 90;

            PointRecord E = makePoint(pr.north, pr.east, pr.height,
                    radius,
                    node);
            E.name = "E";
            E.remark = pr.remark;
            points.add(E);

            node = node + 90;

            PointRecord F = makePoint(pr.north, pr.east, pr.height,
                    radius,
                    node);
            F.name = "F";
            F.remark = pr.remark;
            points.add(F);

            node = node + 90;

            PointRecord G = makePoint(pr.north, pr.east, pr.height,
                    radius,
                    node);
            G.name = "G";
            G.remark = pr.remark;
            points.add(G);

            node = node + 90;

            PointRecord H = makePoint(pr.north, pr.east, pr.height,
                    radius,
                    node);
            H.name = "H";
            H.remark = pr.remark;
            points.add(H);
        }
        return 0;
    }


    /**
     * Returns 1 for no node, 2 for a radius under 1e-6 and 3 for a near-zero diagonal, otherwise
     * buildPoints' code. The points are placed at the diagonal's distance, and the node's azimuth
     * is passed as the direction.
     */
    public int setFromNode(tagCurveNode node, double radius, double length, double startAngle, double dN, double dE, double dH) {
        if (node == null) {
            return 1;
        }

        if (radius < 1e-6) {
            return 2;
        }

        this.startAngle = startAngle;

        // The diagonal is the hypotenuse over length and radius; e.g. radius 3 and length 4 give
        // 5, and the half angle below is then acos(3/5), about 53.13 degrees.
        double diagonal;
        // A length under 1e-6 is replaced by the radius, which makes the diagonal the radius times
        // the square root of 2 and the half angle 45 degrees.
        if (length < 1e-6) {
            diagonal = Math.sqrt(radius * radius + radius * radius);
            length = radius;
        } else {
            diagonal = Math.sqrt((length * length) + (radius * radius));
        }

        if (diagonal < 0.0001) {
            return 3;
        }

        // law of cosines: angle between the radius side and the diagonal
        double halfAngle = Math.acos((radius * radius
                + diagonal * diagonal - length * length) / (2 * radius * diagonal))
                * 180.0 / Math.PI;

        // The base is the node moved back by the offsets, and its remark holds the node mileage to
        // two decimals, e.g. 1234.5 becomes 1234.50.
        basePoint = new PointRecord();
        basePoint.name = node.getName();
        basePoint.remark = String.format(Locale.ENGLISH, "%.2f", node.getMileage());
        basePoint.north = node.getNorth() - dN;
        basePoint.east = node.getEast() - dE;
        basePoint.height = node.getHeight() - dH;

        this.station = node.getMileage();

        return buildPoints(basePoint, diagonal, node.getAzimuth(), halfAngle);
    }

    /**
     * Index-checked access; any index outside 0 to count minus 1 gives null.
     */
    public PointRecord getPoint(int nIndex) {
        if (nIndex >= 0 && nIndex < getPointCount()) {
            return points.get(nIndex);
        } else {
            return null;
        }
    }

    public void setStation(double station) {
        this.station = station;
    }

    public PointRecord getBasePoint() {
        return basePoint;
    }

    public int getPointCount() {
        return points != null ? points.size() : 0;
    }

    public double getTotalLength() {
        return totalLength;
    }

    public double getRadius() {
        return radius;
    }

    public double getHalfAngle() {
        return halfAngle;
    }

    public double getStation() {
        return station;
    }
}
