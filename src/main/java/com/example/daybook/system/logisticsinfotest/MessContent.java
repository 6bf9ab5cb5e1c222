/*
 * Holds one tracking response as parsed by JSONObject.parseObject in
 * LogisticsInfoActivity.initView: shipper code, tracking number, a string state and the list of
 * trace steps, each a TracesBean with a station description and a time.
 */
package com.example.daybook.system.logisticsinfotest;

import java.util.List;

public class MessContent {

    private String LogisticCode;
    private String ShipperCode;
    /**
     * Compared as text against "0" to "4"; any other value, null included, gets the same label as
     * "0".
     */
    private String State;
    private String EBusinessID;
    private boolean Success;
    /**
     * Kept in response order; the activity reverses it in place before the adapter reads it, and a
     * null list gives the adapter zero rows.
     */
    private List<TracesBean> Traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String LogisticCode) {
        this.LogisticCode = LogisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String ShipperCode) {
        this.ShipperCode = ShipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> Traces) {
        this.Traces = Traces;
    }

    /**
     * One tracking step, shown as the text and time of a single timeline row.
     */
    public static class TracesBean {

        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}
