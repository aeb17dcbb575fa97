/*
 * Turns screen vertices into drawing data: segment lengths for an open or closed shape, and flat
 * coordinate arrays in which each segment appears as its own start and end pair, the layout that
 * line-list drawing expects. Coordinates come from the vertices' screen fields, so lengths are in
 * screen units. computeSegmentLengths also keeps its result in segmentLengths.
 */
package com.garnovex.geometry;

import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.Vertex;

import java.util.ArrayList;
import java.util.List;

public class CurveBuilder {

	ArrayList<Object> items = new ArrayList<Object>();

	double[] bufferA = new double[1];
	double[] bufferB = new double[1];

	private int lastIndex = -1;

	private int lastCount = -1;

	private boolean closed = false;

	private String label = "";

	double[] segmentLengths = null;

	ShapeFeature drawStyle = null;

	/**
	 * Type 1 is an open polyline with one length per edge, n - 1 for n points. Type 2 is closed,
	 * with n lengths, the last one from the final point back to the first. For (0,0), (3,4),
	 * (6,0), type 1 gives {5, 5} and type 2 gives {5, 5, 6}. With fewer than three points, the
	 * zero-filled array is returned without measuring.
	 */
	public double[] computeSegmentLengths(int type, List<Vertex> point) {
		int s = point.size();

		if (type == 1) {
			s = s - 1;
			segmentLengths = new double[s];

			if (s < 2)
				return segmentLengths;
		} else if (type == 2) {
			segmentLengths = new double[s];

			if (s < 3)
				return segmentLengths;
		}

		for (int i = 1; i < point.size(); i++) {

			Vertex p1 = point.get(i - 1);
			Vertex p2 = point.get(i);

			double l = Math.sqrt((p1.screenX - p2.screenX)
					* (p1.screenX - p2.screenX) + (p1.screenY - p2.screenY)
					* (p1.screenY - p2.screenY));

			segmentLengths[i - 1] = l;

		}

		// The loop fills only the first n - 1 entries, which leaves the last slot for the closing
		// edge.
		if (type == 2) {
			Vertex p1 = point.get(point.size() - 1);
			Vertex p2 = point.get(0);

			double l = Math.sqrt((p1.screenX - p2.screenX)
					* (p1.screenX - p2.screenX) + (p1.screenY - p2.screenY)
					* (p1.screenY - p2.screenY));

			segmentLengths[segmentLengths.length - 1] = l;

		}

		return segmentLengths;
	}

	/**
	 * Input holds x, y pairs. For k + 1 points, the output has 4k floats holding segments P0P1,
	 * P1P2 and so on, with each inner point written twice. Three points (six floats) give eight
	 * floats: P0P1 then P1P2.
	 */
	public float[] expandCurve(float[] points) {
		float p[] = new float[points.length * 2 - 4];

		for (int i = 0; i < 2 * 2; i++)
			p[i] = points[i];

		for (int i = 2; i < points.length - 3; i += 2) {
			p[i * 2 + 0] = points[i];
			p[i * 2 + 1] = points[i + 1];
			p[i * 2 + 2] = points[i + 2];
			p[i * 2 + 3] = points[i + 3];
		}

		return p;
	}

	/**
	 * Each pass writes segment Pi Pi+1 and then a segment back to P0, which the next pass
	 * overwrites, so only the last closing segment stays: four points give P0P1, P1P2, P2P3, P3P0.
	 */
	public float[] expandClosedCurve(float[] points) {// each segment is followed by a line back to the first point
		float p[] = new float[points.length * 2];

		for (int i = 0; i < 2 * 2; i++)
			p[i] = points[i];

		for (int i = 2; i < points.length - 3; i += 2) {
			p[i * 2 + 0] = points[i];
			p[i * 2 + 1] = points[i + 1];
			p[i * 2 + 2] = points[i + 2];
			p[i * 2 + 3] = points[i + 3];

			p[i * 2 + 4] = points[i + 2];
			p[i * 2 + 5] = points[i + 3];
			p[i * 2 + 6] = points[0];
			p[i * 2 + 7] = points[1];
		}

		return p;
	}
}
