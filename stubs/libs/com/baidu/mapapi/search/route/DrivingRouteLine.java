// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRouteLine (not served by any registry): a
// driving route, made of steps, for a route overlay to draw.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<DrivingStep> steps;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** Length in metres. */
    public int getDistance() {
        int sum = 0;
        for (DrivingStep step : steps) sum += step.getDistance();
        return sum;
    }

    /** Driving time in seconds. */
    public int getDuration() {
        int sum = 0;
        for (DrivingStep step : steps) sum += step.getDuration();
        return sum;
    }

    /** One stretch of the route, from its entrance to its exit along its way points. */
    public static class DrivingStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final List<LatLng> wayPoints;
        private final int distance;
        private final int duration;
        private final String instructions;

        DrivingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints, int distance, int duration, String instructions) {
            this.entrance = entrance;
            this.exit = exit;
            this.wayPoints = wayPoints;
            this.distance = distance;
            this.duration = duration;
            this.instructions = instructions;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
