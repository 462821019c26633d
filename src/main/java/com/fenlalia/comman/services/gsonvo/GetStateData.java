/*
 * Holds the states answer as plain objects: GetStateData wraps Data, whose details list holds
 * region_id and name pairs; none of these types is Parcelable.
 */
package com.fenlalia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * The states answer, {"data": {"status", "msg", "details": [...]}}.
 */
public class GetStateData {

    public Data data;

    public GetStateData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public String status = "";
        public String msg = "";
        public ArrayList<StateDetail> details;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<StateDetail> getDetails() {
            return details;
        }
    }

    /**
     * Both fields start empty and are read only through getters; region_id is kept as text, not a
     * number.
     */
    public static class StateDetail {

        public String region_id = "";
        public String name = "";

        public StateDetail() {
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getName() {
            return name;
        }
    }
}
