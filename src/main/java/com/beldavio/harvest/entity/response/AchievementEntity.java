/*
 * Plain data holder for one achievement that is also a leaf node for the chad library's BaseNode
 * tree adapter. getChildNode returns null, so the node has no children and can sit under an
 * AchievementRootEntity group. Every getter returns its field unchanged, and every setter stores
 * the value without checks.
 */
package com.beldavio.harvest.entity.response;

import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseNode;
import androidx.annotation.Nullable;

public class AchievementEntity extends BaseNode {

    private String achievementName;
    private String achievementNameCode;
    private String conditions;
    private String context;
    /**
     * Primitive boolean, so it is false until set, and its getter is isEnable rather than
     * getEnable.
     */
    private boolean enable;
    private String finishTime;
    private int id;
    /**
     * isNew is an int code rather than a boolean; it is 0 until set, and this class gives its
     * values no meaning.
     */
    private int isNew;
    private String module;
    private String nameCode;
    /**
     * patientId, id and sort default to 0 when never set, which cannot be told apart from a real
     * 0.
     */
    private int patientId;
    private String picUrl;
    private int sort;

    public String getAchievementName() {
        return achievementName;
    }

    public String getAchievementNameCode() {
        return achievementNameCode;
    }

    public String getConditions() {
        return conditions;
    }

    public String getContext() {
        return context;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getId() {
        return id;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getModule() {
        return module;
    }

    public String getNameCode() {
        return nameCode;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public void setAchievementNameCode(String achievementNameCode) {
        this.achievementNameCode = achievementNameCode;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
