/*
 * Expandable group node pairing a title with a list of AchievementEntity items. As a
 * BaseExpandNode it can be expanded or collapsed, and getChildNode exposes that list as the node's
 * children.
 */
package com.beldavio.harvest.entity.response;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseNode;
import androidx.annotation.Nullable;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;

public class AchievementRootEntity extends BaseExpandNode {
    private String achievementTitle;
    private List<AchievementEntity> achievementData;

    public List<AchievementEntity> getAchievementData() {
        return achievementData;
    }

    public String getAchievementTitle() {
        return achievementTitle;
    }

    public void setAchievementData(List<AchievementEntity> achievementData) {
        this.achievementData = achievementData;
    }

    public void setAchievementTitle(String achievementTitle) {
        this.achievementTitle = achievementTitle;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // A new ArrayList is built on each call, so edits to the returned list do not reach
        // achievementData. If achievementData was never set, the constructor throws
        // NullPointerException, so setAchievementData must be called before the adapter asks for
        // children.
        return new ArrayList<BaseNode>(achievementData);
    }
}
