/*
 * Parses an ad's display style from one JSONObject: labels, bullet-chat lines, skip time, style
 * and template IDs, label icon, colour and text, a motion URL, and a nested button description.
 * All parsing happens in the constructors, and the nested ButtonAttributeInfo reads the
 * "buttonAttribute" sub-object. Getters return the stored references directly, so a list handed
 * out is the same object held here. Setters cover only some fields; label colour, label text and
 * motion URL have no setter.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADStyleInfo implements Serializable {
    private static final String TAG = "ADStyleInfo";
    private List<String> labelList;
    private ButtonAttributeInfo buttonAttributeInfo;
    private int adSkipTime;
    private String styleId;
    private int templateId;
    private int labelIcon;
    private List<String> bulletChatList;
    private String labelColour;
    private String labelText;
    private String motionUrl;
    /**
     * Reads each field by its JSON key. The skip time passes 5 as the reader's default argument,
     * and templateId and labelIcon pass Integer.MIN_VALUE.
     */
    public ADStyleInfo(JSONObject adStyleInfoObject) {
        labelList = JsonFieldReader.getStringList("labelList", adStyleInfoObject);
        // The button object is built with no null check: whatever getJSONObject returns for
        // "buttonAttribute" goes straight to ButtonAttributeInfo. AppointmentDetailModel, by
        // contrast, checks "deepLink" for null before building from it.
        buttonAttributeInfo = new ButtonAttributeInfo(JsonFieldReader.getJSONObject("buttonAttribute", adStyleInfoObject));
        adSkipTime = JsonFieldReader.getInt("adSkipTime", adStyleInfoObject, 5);
        styleId = JsonFieldReader.getString("styleId", adStyleInfoObject);
        templateId = JsonFieldReader.getInt("templateId", adStyleInfoObject, Integer.MIN_VALUE);
        labelIcon = JsonFieldReader.getInt("labelIcon", adStyleInfoObject, Integer.MIN_VALUE);
        bulletChatList = JsonFieldReader.getStringList("bulletChatList", adStyleInfoObject);
        labelColour = JsonFieldReader.getString("labelColour", adStyleInfoObject);
        labelText = JsonFieldReader.getString("labelText", adStyleInfoObject);
        motionUrl = JsonFieldReader.getString("motionUrl", adStyleInfoObject);
    }

    public int getAdSkipTime() {
        return adSkipTime;
    }

    public List<String> getBulletChatList() {
        return bulletChatList;
    }

    public ButtonAttributeInfo getButtonAttributeInfo() {
        return buttonAttributeInfo;
    }

    public String getLabelColour() {
        return labelColour;
    }

    public int getLabelIcon() {
        return labelIcon;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getMotionUrl() {
        return motionUrl;
    }

    public String getStyleId() {
        return styleId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setAdSkipTime(int adSkipTime) {
        this.adSkipTime = adSkipTime;
    }

    public void setBulletChatList(List<String> bulletChatList) {
        this.bulletChatList = bulletChatList;
    }

    public void setButtonAttributeInfo(ButtonAttributeInfo buttonAttributeInfo) {
        this.buttonAttributeInfo = buttonAttributeInfo;
    }

    public void setLabelIcon(int labelIcon) {
        this.labelIcon = labelIcon;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * Button look and behaviour for the style: colour, caption text, whether the colour changes,
     * whether a sweep effect shows, and two progress values. It is filled only by its constructor
     * and setters.
     */
    public static class ButtonAttributeInfo implements Serializable {
        private String colour;
        private boolean hasChangeColour;
        private float deploymentProgress;
        private float delayedAppearProgress;
        private String copyWriting;
        private boolean hasSweep;

        public ButtonAttributeInfo(JSONObject buttonAttributeObject) {
            colour = JsonFieldReader.getString("colour", buttonAttributeObject);
            copyWriting = JsonFieldReader.getString("copyWriting", buttonAttributeObject);
            hasChangeColour = JsonFieldReader.getBoolean("hasChangeColour", buttonAttributeObject);
            // Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative
            // number. The default argument for both progress fields is therefore a tiny positive
            // value, not one below zero.
            deploymentProgress = JsonFieldReader.getFloat("deploymentProgress", buttonAttributeObject, Float.MIN_VALUE);
            delayedAppearProgress = JsonFieldReader.getFloat("delayedAppearProgress", buttonAttributeObject, Float.MIN_VALUE);
            hasSweep = JsonFieldReader.getBoolean("hasSweep", buttonAttributeObject);
        }

        public String getColour() {
            return colour;
        }

        public String getCopyWriting() {
            return copyWriting;
        }

        public float getDelayedAppearProgress() {
            return delayedAppearProgress;
        }

        public float getDeploymentProgress() {
            return deploymentProgress;
        }

        public boolean isHasChangeColour() {
            return hasChangeColour;
        }

        public boolean isHasSweep() {
            return hasSweep;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setCopyWriting(String copyWriting) {
            this.copyWriting = copyWriting;
        }

        public void setDelayedAppearProgress(float delayedAppearProgress) {
            this.delayedAppearProgress = delayedAppearProgress;
        }

        public void setDeploymentProgress(float deploymentProgress) {
            this.deploymentProgress = deploymentProgress;
        }

        public void setHasChangeColour(boolean hasChangeColour) {
            this.hasChangeColour = hasChangeColour;
        }

        public void setHasSweep(boolean hasSweep) {
            this.hasSweep = hasSweep;
        }
    }

}
