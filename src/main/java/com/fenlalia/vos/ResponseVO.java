/*
 * Holds a response string together with its page id, request parameters, response id and an int
 * priority, all through plain getters and setters.
 */
package com.fenlalia.vos;

public class ResponseVO {

    private String pageId;
    /**
     * Reads 0 until setPriority runs. This class imposes no ordering, so whatever sorts by it
     * decides whether higher or lower comes first.
     */
    private int priority;
    private String requestParams;
    private String response;
    private String responseId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
