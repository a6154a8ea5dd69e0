// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by any registry),
// which asks Baidu's server for a driving route. This stand-in is that server: it answers, on the main thread after
// the call, with one route line from the start through the pass-by points, in order, to the end, one straight step
// per stretch, its length the great-circle distance and its time that length at 30 km/h. A node without a position
// gets RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
    /** Metres per second at 30 km/h. */
    private static final double SPEED = 30 / 3.6;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when the option has no start or end. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) return false;
        List<PlanNode> nodes = new ArrayList<PlanNode>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        final DrivingRouteResult result = new DrivingRouteResult(plan(nodes));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static List<DrivingRouteLine> plan(List<PlanNode> nodes) {
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) return null;
        }
        for (int i = 0; i + 1 < nodes.size(); i++) {
            LatLng a = nodes.get(i).getLocation(), b = nodes.get(i + 1).getLocation();
            int metres = (int) Math.round(DistanceUtil.getDistance(a, b));
            steps.add(new DrivingRouteLine.DrivingStep(new RouteNode(a, null), new RouteNode(b, null),
                    Arrays.asList(a, b), metres, (int) Math.round(metres / SPEED), "行驶" + metres + "米"));
        }
        DrivingRouteLine line = new DrivingRouteLine(new RouteNode(nodes.get(0).getLocation(), "起点"),
                new RouteNode(nodes.get(nodes.size() - 1).getLocation(), "终点"), steps);
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        lines.add(line);
        return lines;
    }
}
