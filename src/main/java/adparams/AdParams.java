package adparams;

/**
 * One third-party ad request: the ad position (positionId), this request's id, the bid parameter
 * the network's load call takes (loadParam), and the ids the bidding report carries.
 */
public final class AdParams {
    public String positionId;
    public String requestId;
    public String loadParam;
    public String uuid;
    public String privateToken;
    public String puuid;
    public String muuid;
    public String thirdSdkpstId;

    public final String getPositionId() {
        return this.positionId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getLoadParam() {
        return this.loadParam;
    }
}
