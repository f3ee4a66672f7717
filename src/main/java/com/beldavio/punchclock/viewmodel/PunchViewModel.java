/*
 * Each request method posts to one endpoint under CLOCK_TARGET and reports through a LiveData the
 * screens observe. getHomeData reports to punchHomeInfo, todayPunchClock to
 * commonResponseStrDTOInfo, createPunchTarget to createPunchTargetInfo or createPunchTargetFailed,
 * getCriticalBehavior and getTargetList to criticalBehaviorInfo, and addCriticalBehavior to
 * addBehaviourInfo. Calls whose reply is read as a raw string go through ReplyCallBack, which
 * checks the common envelope before posting; the others post the parsed body as it comes. setValue
 * must run on the main thread, so the callbacks rely on being delivered there.
 */
package com.beldavio.punchclock.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.beldavio.common.entity.CommonResponseStrDTO;
import com.beldavio.common.utils.ToastUtil;
import com.beldavio.base.base.BaseApplication;
import com.beldavio.mycommon.entity.request.PunchSaveDTO;
import com.beldavio.network.exception.ApiException;
import com.beldavio.punchclock.entity.request.AddBehaviourDTO;
import com.beldavio.punchclock.entity.response.BehaviorOrTargetEntity;
import com.beldavio.punchclock.entity.response.PunchHomeEntity;
import com.google.gson.Gson;

import java.util.List;

import unnamed.HttpRequest;
import unnamed.MyCommonCallBack;

/**
 * The punch clock's data: the current target with its days (punchHomeInfo), today's punch, and
 * the target-setting wizard's calls. createPunchTarget saves the setup so far and answers the
 * target's id in data; a save with step 5 finishes the target.
 */
public class PunchViewModel extends ViewModel {
    /**
     * Every endpoint name is appended to this path.
     */
    private static final String CLOCK_TARGET = "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/clocktarget/";

    private final MutableLiveData<PunchHomeEntity> punchHomeInfo = new MutableLiveData<>();
    /**
     * Filled only by a successful todayPunchClock reply.
     */
    private final MutableLiveData<CommonResponseStrDTO> commonResponseStrDTOInfo = new MutableLiveData<>();
    /**
     * Each wizard screen gets its own instance through ViewModelProvider(this), so a post here
     * reaches only the screen that saved.
     */
    private final MutableLiveData<CommonResponseStrDTO> createPunchTargetInfo = new MutableLiveData<>();
    /** Set when a createPunchTarget request fails or is refused. */
    private final MutableLiveData<Boolean> createPunchTargetFailed = new MutableLiveData<>();
    /** The key behaviours (getCriticalBehavior) or the targets (getTargetList) on offer. */
    private final MutableLiveData<List<BehaviorOrTargetEntity>> criticalBehaviorInfo = new MutableLiveData<>();
    private final MutableLiveData<BehaviorOrTargetEntity> addBehaviourInfo = new MutableLiveData<>();

    public MutableLiveData<PunchHomeEntity> getPunchHomeInfo() {
        return punchHomeInfo;
    }

    public MutableLiveData<CommonResponseStrDTO> getCommonResponseStrDTOInfo() {
        return commonResponseStrDTOInfo;
    }

    public MutableLiveData<CommonResponseStrDTO> getCreatePunchTargetInfo() {
        return createPunchTargetInfo;
    }

    public MutableLiveData<Boolean> getCreatePunchTargetFailed() {
        return createPunchTargetFailed;
    }

    public MutableLiveData<List<BehaviorOrTargetEntity>> getCriticalBehaviorInfo() {
        return criticalBehaviorInfo;
    }

    public MutableLiveData<BehaviorOrTargetEntity> getAddBehaviourInfo() {
        return addBehaviourInfo;
    }

    public void getHomeData() {
        HttpRequest.post(CLOCK_TARGET + "getClockTargetRecord")
                .execute(new MyCommonCallBack<PunchHomeEntity>(true) {
                    @Override
                    public void onSuccess(PunchHomeEntity result) {
                        punchHomeInfo.setValue(result);
                    }
                });
    }

    /**
     * The id goes as a form parameter, since no JSON body is set.
     */
    public void todayPunchClock(String id) {
        HttpRequest.post(CLOCK_TARGET + "todayPunchClock")
                .params("id", id)
                .execute(new ReplyCallBack(commonResponseStrDTOInfo));
    }

    public void createPunchTarget(PunchSaveDTO punchSaveDTO) {
        // Gson writes every field of the DTO, step and id included; fields left null are omitted,
        // because Gson skips nulls by default.
        HttpRequest.post(CLOCK_TARGET + "createClockTarget")
                .upJson(new Gson().toJson(punchSaveDTO))
                .execute(new ReplyCallBack(createPunchTargetInfo, createPunchTargetFailed));
    }

    /**
     * Shares criticalBehaviorInfo with getTargetList, so a screen calling both sees whichever
     * reply lands last.
     */
    public void getCriticalBehavior() {
        HttpRequest.post(CLOCK_TARGET + "getCriticalBehavior")
                .execute(new ListCallBack());
    }

    public void getTargetList() {
        HttpRequest.post(CLOCK_TARGET + "getTargetList")
                .execute(new ListCallBack());
    }

    public void addCriticalBehavior(AddBehaviourDTO addBehaviourDTO) {
        HttpRequest.post(CLOCK_TARGET + "addCriticalBehavior")
                .upJson(new Gson().toJson(addBehaviourDTO))
                .execute(new MyCommonCallBack<BehaviorOrTargetEntity>(true) {
                    @Override
                    public void onSuccess(BehaviorOrTargetEntity result) {
                        addBehaviourInfo.setValue(result);
                    }
                });
    }

    /** The screens drop the entry at once, so the answer is not passed on. */
    public void deleteCriticalBehavior(String id) {
        // With no target and no failure flag, a success posts nothing, but a refused delete still
        // shows its toast.
        HttpRequest.post(CLOCK_TARGET + "deleteCriticalBehavior")
                .params("id", id)
                .execute(new ReplyCallBack(null));
    }

    /**
     * An inner class, not static, so it can post to this instance's criticalBehaviorInfo.
     */
    private class ListCallBack extends MyCommonCallBack<List<BehaviorOrTargetEntity>> {
        ListCallBack() {
            super(true);
        }

        @Override
        public void onSuccess(List<BehaviorOrTargetEntity> result) {
            criticalBehaviorInfo.setValue(result);
        }
    }

    /**
     * Reads the whole reply: a success goes to the given LiveData, a refusal is shown as a toast
     * and changes nothing.
     */
    private static class ReplyCallBack extends MyCommonCallBack<String> {
        /**
         * Null for deleteCriticalBehavior, where a success is dropped.
         */
        private final MutableLiveData<CommonResponseStrDTO> target;

        /**
         * Non-null only for createPunchTarget; a failure is posted as true and never reset to
         * false here.
         */
        private final MutableLiveData<Boolean> failed;

        ReplyCallBack(MutableLiveData<CommonResponseStrDTO> target) {
            this(target, null);
        }

        ReplyCallBack(MutableLiveData<CommonResponseStrDTO> target, MutableLiveData<Boolean> failed) {
            super(true);
            this.target = target;
            this.failed = failed;
        }

        @Override
        public void onError(ApiException e) {
            // The base handling runs first, then the failure flag is raised.
            super.onError(e);
            if (failed != null) {
                failed.setValue(true);
            }
        }

        @Override
        public void onSuccess(String result) {
            // The raw reply is parsed into the common envelope before anything is posted.
            CommonResponseStrDTO response = new Gson().fromJson(result, CommonResponseStrDTO.class);
            // For example, a refused createPunchTarget toasts the server's msg and sets
            // createPunchTargetFailed to true, leaving createPunchTargetInfo unchanged, so the
            // wizard screen stays open.
            if (!response.isSuccess()) {
                ToastUtil.show(BaseApplication.getContext(), response.getMsg());
                if (failed != null) {
                    failed.setValue(true);
                }
            } else if (target != null) {
                target.setValue(response);
            }
        }
    }
}
