package app.feedback;

/**
 * The metadata of one feed response (request ids, url, session, search word) that
 * VideoRequestUtils copies onto each item of the response.
 */
public final class RequestParams {
    public String realReqId;
    public String ugcReqId;
    public String ugcSessionId;
    public String serverTraceId;
    public String reqUrl;
    public int preType;
    public int refreshCount;
    public String requestTime;
    public String hostEntrance;
    public boolean doubleLineRecommendV2;
    public String searchWord;
    public String searchRequestId;
}
