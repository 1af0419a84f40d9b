/*
 * Stand-in for the Baidu search SDK's RouteLine (the SDK is not served by any registry). The stand-in
 * plans a straight route: one step from the start to the end, its great-circle distance in metres and
 * the time (in seconds) that the mode's speed needs for it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteLine {
    private static final double EARTH_RADIUS = 6371000.0;

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<RouteStep> steps = new ArrayList<RouteStep>();
    private final int distance;
    private final int duration;

    protected RouteLine(RouteNode starting, RouteNode terminal, double metresPerSecond) {
        this.starting = starting;
        this.terminal = terminal;
        steps.add(new RouteStep(Arrays.asList(starting.getLocation(), terminal.getLocation())));
        double metres = greatCircle(starting.getLocation(), terminal.getLocation());
        distance = (int) Math.round(metres);
        duration = (int) Math.round(metres / metresPerSecond);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<RouteStep> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    private static double greatCircle(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
