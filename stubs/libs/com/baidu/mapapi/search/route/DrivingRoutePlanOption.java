// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRoutePlanOption (not served by any
// registry): what RoutePlanSearch.drivingSearch plans a route for.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy = new ArrayList<PlanNode>();
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    /** Points the route passes, in order. */
    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy == null ? new ArrayList<PlanNode>() : passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public enum DrivingPolicy {
        ECAR_TIME_FIRST
    }
}
