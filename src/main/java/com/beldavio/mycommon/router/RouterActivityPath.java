/*
 * Holds the string paths of activity pages, with one nested class per module. Each path joins a
 * private module prefix to a page class name, so Login.PAGER_LOGIN is "/login/LoginActivity". Each
 * part is a final String built from literals, so every path is a compile-time constant and can be
 * used in annotations and switch cases. The prefixes "/journey/", "/harvest/", "/punch/" and
 * "/player/" also appear in RouterFragmentPath or RouterProviderPath, so those modules share a
 * first path segment across the three classes.
 */
package com.beldavio.mycommon.router;

/**
 * @Description 路由跳转路径管理
 */

public class RouterActivityPath {

    /**
     *  登录模块
     */
    public static class Login{
        /**
         * The prefix is private, so callers only see full paths. Names are appended with no
         * separator, so the prefix has to end in a slash: without it the path would read
         * "/loginLoginActivity".
         */
        private static final String LOGIN = "/login/";

        public static final String PAGER_LOGIN = LOGIN + "LoginActivity";

        /**
         * Resolves to "/login/AgreementActivity".
         */
        public static final String PAGER_AGREEMENT = LOGIN + "AgreementActivity";

        public static final String PAGER_INVITE_CODE = LOGIN + "InviteCodeActivity";
    }

    /**
     *  主页
     */
    public static class Main{
        /**
         * Main module prefix; PAGER_SPLASH becomes "/main/SplashActivity".
         */
        private static final String MAIN = "/main/";

        public static final String PAGER_SPLASH = MAIN + "SplashActivity";

        public static final String PAGER_MAIN = MAIN + "MainActivity";
    }


    /**
     *  个人中心
     */
    public static class User{
        /**
         * User module prefix, shared by all eleven page paths below.
         */
        private static final String USER = "/user/";

        /** 个人信息*/
        public static final String PAGER_SETBASICINFO = USER + "SetBasicInfoActivity";

        /** 编辑个人信息*/
        public static final String PAGER_SETBASICINFON = USER + "SetBasicInfoNActivity";

        /** 设置*/
        public static final String PAGER_SETTING = USER + "SettingActivity";


        /** 关于我们*/
        public static final String PAGER_ABOUT_US = USER + "AboutUsActivity";

        /** 更新*/
        public static final String PAGER_UPDATE = USER + "UpdateActivity";

        /**肿瘤问诊一*/
        public static final String PAGER_TUMORINQUIRYONE = USER + "TumorInquiryOneActivity";
        /**肿瘤问诊二*/
        public static final String PAGER_TUMORINQUIRYTWO = USER + "TumorInquiryTwoActivity";

        /**
         * Account logout page, "/user/AccountLogoutActivity".
         */
        public static final String PAGER_ACCOUNT_LOGOUT = USER + "AccountLogoutActivity";

        /**
         * Account security page, "/user/AccountSecurityActivity".
         */
        public static final String PAGER_ACCOUNT_SECURITY = USER + "AccountSecurityActivity";

        /**
         * Phone change page, "/user/ModifyPhoneActivity"; the code page below only adds the Code
         * suffix.
         */
        public static final String PAGER_MODIFY_PHONE = USER + "ModifyPhoneActivity";

        public static final String PAGER_MODIFY_PHONE_CODE = USER + "ModifyPhoneCodeActivity";
    }

    /**
     *  支付
     */
    public static class Pay{
        /**
         * The pay module has a single page, "/pay/PayActivity".
         */
        private static final String PAY = "/pay/";

        /** 支付*/
        public static final String PAGER_PAY = PAY + "PayActivity";
    }



    /**
     *  个人历程
     */
    public static class Journey{
        /**
         * Same "/journey/" prefix as RouterFragmentPath.Journey, so activity and fragment paths of
         * this module share their first segment.
         */
        private static final String JOURNEY = "/journey/";

        /** 器官功能评估*/
        public static final String PAGER_EVALUATIONHOME = JOURNEY + "EvaluationHomeActivity";

        /** 问诊问题*/
        public static final String PAGER_EVALUATIONANSWER = JOURNEY + "EvaluationAnswerActivity";
    }


    /**
     *  打卡
     */
    public static class Punch{
        /**
         * Same "/punch/" prefix as RouterProviderPath.PunchService. The five step pages differ
         * only by their StepOne to StepFive suffix.
         */
        private static final String PUNCH = "/punch/";

        /** 打卡设置*/
        public static final String PAGER_SET = PUNCH + "PunchclockTargetSetActivity";

        /** 打卡设置第一步*/
        public static final String PAGER_STEP_ONE = PUNCH + "PunchclockTargetSetStepOneActivity";
        /** 打卡设置第二步*/
        public static final String PAGER_STEP_TWO = PUNCH + "PunchclockTargetSetStepTwoActivity";
        /** 打卡设置第三步*/
        public static final String PAGER_STEP_THREE = PUNCH + "PunchclockTargetSetStepThreeActivity";
        /** 打卡设置第步四*/
        public static final String PAGER_STEP_FOUR = PUNCH + "PunchclockTargetSetStepFourActivity";
        /** 打卡设置第步五*/
        public static final String PAGER_STEP_FIVE = PUNCH + "PunchclockTargetSetStepFiveActivity";


        /** 打卡记录*/
        public static final String PAGER_HISTORY = PUNCH + "PunchclockHistoryActivity";
    }

    /**
     *  课程播放
     */
    public static class Player{
        /**
         * Same "/player/" prefix as RouterProviderPath.PlayerService, whose constant there is
         * named VIDEO_SERVICE.
         */
        private static final String PLAYER = "/player/";

        /** 视频播放*/
        public static final String PAGER_VIDEOPLAYBACK = PLAYER + "VideoPlayBackActivity";

        /** 音频播放*/
        public static final String PAGER_AUDIO_PLAY = PLAYER + "AudioPlayActivity";

    }

    /**
     *  心灵协护
     */
    public static class Mind{
        /**
         * The prefix "/mind/" differs from "/mindfulness/" in RouterFragmentPath.Mindfulness. So
         * "/mind/ExerciseRecordActivity" and "/mindfulness/ExerciseRecordFragment" sit under
         * different first segments.
         */
        private static final String MIND = "/mind/";

        /** 运动记录*/
        public static final String PAGER_EXERCISERECORD = MIND + "ExerciseRecordActivity";

        /** 笔记*/
        public static final String PAGER_POST_NOTES = MIND + "PostNotesActivity";

        /** 课程*/
        public static final String PAGER_LESSON = MIND + "LessonActivity";

        /** 详情*/
        public static final String PAGER_RECORDDETAILS = MIND + "RecordDetailsActivity";
    }

    /**
     *  颗粒
     */
    public static class Harvest{
        /**
         * Shares "/harvest/" with RouterFragmentPath.Harvest and
         * RouterProviderPath.HarvestService; the five page names here are all distinct from
         * theirs.
         */
        private static final String HARVEST = "/harvest/";

        /** 我的成就*/
        public static final String PAGER_ACHIEVEMENT = HARVEST + "AchievementActivity";

        /** 颗粒获取*/
        public static final String PAGER_GET_PIECES = HARVEST + "GetPiecesActivity";

        /** 秘密信件*/
        public static final String PAGER_SECRET_MAIL = HARVEST + "SecretMailActivity";

        /** 秘密卷轴*/
        public static final String PAGER_SECRET_SCROLL = HARVEST + "SecretScrollActivity";

        /** 去集成*/
        public static final String PAGER_GET_ACHIEVEMENT = HARVEST + "GetAchievementActivity";

    }

    /**
     *  显示web
     */
    public static class Web{
        /**
         * The web module has one page, "/web/WebAgreementActivity".
         */
        private static final String WEB = "/web/";

        /**
         * 显示webview
         */
        public static final String PAGER_WEBAGREEMENT = WEB + "WebAgreementActivity";
    }

}
