/*
 * Holds one app record taken from an ad response. The constructor reads each field out of a
 * JSONObject through JsonFieldReader, keeps the raw text in jsonStr, and hands the "permission"
 * array to setPermissionList, which turns it into PermissionDTO objects. After that the object is
 * a plain bean, and each setter changes only its own field, so jsonStr stays the text of the
 * object as first received. Numeric reads pass a MIN_VALUE default argument, except score.
 * toString prints a subset of the fields for logging.
 */
package com.vivo.adsdk.common.model;

import com.vivo.adsdk.common.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADAppInfo implements Serializable {
    /**
     * Log tag for the warning written when the permission array cannot be read.
     */
    private static final String TAG = ADAppInfo.class.getSimpleName();

    /**
     * appId
     */
    private long id;
    /**
     * 应用名称
     */
    private String name;
    private String appPackage;
    private String iconUrl;
    private String downloadUrl;
    /**
     * 包大小
     */
    private long size;
    private long versionCode;
    private float score;
    private String downloadCount;
    private int installedShow;
    /**
     * The field and its accessors spell the name with a capital I, but the constructor reads the
     * JSON key "channelTicket", so renaming the accessors does not affect parsing.
     */
    private String channelTIcket;
    private String apkId;
    private String channel;
    private String packageChannel;
    private String promoteSlogan;
    /**
     * 预约ID
     */
    private int appointmentId;
    private String appointmentPackage;
    private String encryptParam;
    private String thirdStParam;
    private String description;
    /**
     * Text of the whole JSONObject passed to the constructor; no setter other than setJsonStr
     * updates it, so it can differ from the fields once they are changed.
     */
    private String jsonStr;
    private String className;
    private String developer;
    private String versionName;
    private String privacyPolicyUrl;
    private String originGroundPic;
    private String videoGroundPic;
    private String bottomButtonRgb;
    /**
     * Assigned only in setPermissionList, which stores a newly built list and never null, so after
     * construction getPermissionList returns a list, possibly empty.
     */
    private ArrayList<PermissionDTO> permissionList;

    /**
     * Calls toString on jsonObject first, so a null argument throws NullPointerException before
     * any field is set. Each read names the JSON key, and numeric reads pass a default argument:
     * Long.MIN_VALUE for id, size and versionCode, and Integer.MIN_VALUE for installedShow and
     * appointmentId.
     */
    public ADAppInfo(JSONObject jsonObject) {
        // 获取原始json
        this.jsonStr = jsonObject.toString();
        this.id = JsonFieldReader.getLong("id", jsonObject, Long.MIN_VALUE);
        this.name = JsonFieldReader.getString("name", jsonObject);
        this.appPackage = JsonFieldReader.getString("appPackage", jsonObject);
        this.iconUrl = JsonFieldReader.getString("iconUrl", jsonObject);
        this.downloadUrl = JsonFieldReader.getString("downloadUrl", jsonObject);
        this.size = JsonFieldReader.getLong("size", jsonObject, Long.MIN_VALUE);
        this.versionCode = JsonFieldReader.getLong("versionCode", jsonObject, Long.MIN_VALUE);
        // score is the one numeric read given 0 as its default argument instead of a MIN_VALUE
        // value.
        this.score = JsonFieldReader.getFloat("score", jsonObject, 0);
        this.downloadCount = JsonFieldReader.getString("downloadCount", jsonObject);
        this.installedShow = JsonFieldReader.getInt("installedShow", jsonObject, Integer.MIN_VALUE);
        this.channelTIcket = JsonFieldReader.getString("channelTicket", jsonObject);
        this.apkId = JsonFieldReader.getString("apkId", jsonObject);
        this.channel = JsonFieldReader.getString("channel", jsonObject);
        this.packageChannel = JsonFieldReader.getString("packageChannel", jsonObject);
        this.promoteSlogan = JsonFieldReader.getString("promoteSlogan", jsonObject);
        this.appointmentId = JsonFieldReader.getInt("appointmentId", jsonObject, Integer.MIN_VALUE);
        this.appointmentPackage = JsonFieldReader.getString("appointmentPackage", jsonObject);
        this.encryptParam = JsonFieldReader.getString("encryptParam", jsonObject);
        this.thirdStParam = JsonFieldReader.getString("thirdStParam", jsonObject);
        this.className = JsonFieldReader.getString("className", jsonObject);
        this.originGroundPic = JsonFieldReader.getString("originGroundPic", jsonObject);
        this.videoGroundPic = JsonFieldReader.getString("videoGroundPic", jsonObject);
        this.bottomButtonRgb = JsonFieldReader.getString("bottomButtonRgb", jsonObject);
        this.developer = JsonFieldReader.getString("developer", jsonObject);
        this.versionName = JsonFieldReader.getString("versionName", jsonObject);
        this.privacyPolicyUrl = JsonFieldReader.getString("privacyPolicyUrl", jsonObject);
        // Passes the raw "permission" array to setPermissionList, which does the per-entry parsing
        // and handles a null or empty array.
        setPermissionList(JsonFieldReader.getJSONArray("permission", jsonObject));
        this.description = JsonFieldReader.getString("description", jsonObject);
    }

    /**
     * The getters and setters below read and write the fields directly with no checks, so any
     * value, including null, can be stored.
     */
    public String getApkId() {
        return apkId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public String getBottomButtonRgb() {
        return bottomButtonRgb;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelTIcket() {
        return channelTIcket;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEncryptParam() {
        return encryptParam;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public int getInstalledShow() {
        return installedShow;
    }

    /**
     * Returns the text captured at construction or last given to setJsonStr, not a fresh
     * serialization of the current fields.
     */
    public String getJsonStr() {
        return jsonStr;
    }

    public String getName() {
        return name;
    }

    public String getOriginGroundPic() {
        return originGroundPic;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<PermissionDTO> getPermissionList() {
        return permissionList;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPromoteSlogan() {
        return promoteSlogan;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public String getThirdStParam() {
        return thirdStParam;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVideoGroundPic() {
        return videoGroundPic;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentPackage(String appointmentPackage) {
        this.appointmentPackage = appointmentPackage;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelTIcket(String channelTIcket) {
        this.channelTIcket = channelTIcket;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEncryptParam(String encryptParam) {
        this.encryptParam = encryptParam;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstalledShow(int installedShow) {
        this.installedShow = installedShow;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginGroundPic(String originGroundPic) {
        this.originGroundPic = originGroundPic;
    }

    public void setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    /**
     * Parses a JSON array into a fresh list of PermissionDTO and replaces the current list with
     * it. A null or empty array yields an empty list. If a JSONException is thrown midway, the
     * entries built before it are kept and a warning is logged. For example, with three entries
     * where getJSONObject fails at index 1, the list ends with one PermissionDTO.
     */
    public void setPermissionList(JSONArray jsonArray) {
        ArrayList<PermissionDTO> permissionList = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            this.permissionList = permissionList;
            return;
        }
        // The whole loop sits in one try, so the first failing entry ends the loop rather than
        // skipping only that entry.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                permissionList.add(new PermissionDTO(jsonObject));
            }
        } catch (JSONException e) {
            VOpenLog.w(TAG, "setPermissionList error : " + e.getMessage());
        }

        // Reached after normal completion or a caught JSONException, so in both cases the field
        // receives the list built so far.
        this.permissionList = permissionList;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPromoteSlogan(String promoteSlogan) {
        this.promoteSlogan = promoteSlogan;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThirdStParam(String thirdStParam) {
        this.thirdStParam = thirdStParam;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVideoGroundPic(String videoGroundPic) {
        this.videoGroundPic = videoGroundPic;
    }

    /**
     * Leaves out appointmentId, appointmentPackage, originGroundPic, videoGroundPic,
     * bottomButtonRgb, permissionList and jsonStr, so those do not show in log output built from
     * it.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and null fields print as null because
        // StringBuilder.append writes "null" for a null String.
        final StringBuilder sb = new StringBuilder("ADAppInfo{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", appPackage='").append(appPackage).append('\'');
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", size=").append(size);
        sb.append(", versionCode=").append(versionCode);
        sb.append(", score=").append(score);
        sb.append(", downloadCount='").append(downloadCount).append('\'');
        sb.append(", installedShow=").append(installedShow);
        sb.append(", channelTIcket='").append(channelTIcket).append('\'');
        sb.append(", apkId='").append(apkId).append('\'');
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", packageChannel='").append(packageChannel).append('\'');
        sb.append(", promoteSlogan='").append(promoteSlogan).append('\'');
        sb.append(", encryptParam='").append(encryptParam).append('\'');
        sb.append(", thirdStParam='").append(thirdStParam).append('\'');
        sb.append(", className='").append(className).append('\'');
        sb.append(", developer='").append(developer).append('\'');
        sb.append(", versionName='").append(versionName).append('\'');
        sb.append(", privacyPolicyUrl='").append(privacyPolicyUrl).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
