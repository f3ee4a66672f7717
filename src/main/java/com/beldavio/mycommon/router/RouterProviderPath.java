/*
 * Holds paths for service providers, each a private prefix joined to a name, so
 * Service.PAGER_FILEPROVIDER is "/service/FileProvider". Sixteen groups hold one path each,
 * Service holds four, and PaymentService holds only its prefix. The prefixes "/punch/",
 * "/harvest/" and "/player/" repeat RouterActivityPath groups, so page and service paths in those
 * modules share a first segment.
 */
package com.beldavio.mycommon.router;

public class RouterProviderPath {

    public static class Service{
        private static final String SERVICE = "/service/";

        public static final String PAGER_FILEPROVIDER = SERVICE + "FileProvider";

        public static final String PAGER_PATIENTINFOSERVICE = SERVICE + "PatientInfoService";

        /**
         * Resolves to "/service/BuriedService", a different string from
         * BuriedService.PAGER_BURIED, "/buriedservice/Buried".
         */
        public static final String PAGER_BURIEDSERVICE = SERVICE + "BuriedService";
        public static final String PAGER_CONSULTATION = SERVICE + "Consultation";
    }

    /**
     * 医生信息管理
     */
    public static class DoctorInfoService{
        /**
         * Resolves to "/doctorinfoservice/DoctorInfo".
         */
        private static final String DOCTORINFO_SERVICE = "/doctorinfoservice/";
        public static final String PAGER_DOCTORINFO = DOCTORINFO_SERVICE + "DoctorInfo";
    }

    /**
     * CA
     */
    public static class CAService{
        private static final String CA_SERVICE = "/caservice/";
        public static final String PAGER_CA = CA_SERVICE + "Ca";//CA服务的类
    }

    /**
     * 即时聊天
     */
    public static class ChatService{
        private static final String CHAT_SERVICE = "/chatservice/";
        public static final String PAGER_CHATMANAGER = CHAT_SERVICE + "ChatManager";//即时聊天管理类
    }

    /**
     * OSS存储
     */
    public static class OSSService{
        /**
         * Each storage group has its own prefix, giving "/ossservice/Oss", "/obsservice/Obs" and
         * "/eosservice/Eos".
         */
        private static final String OSS_SERVICE = "/ossservice/";
        public static final String PAGER_OSS = OSS_SERVICE + "Oss";//OSS服务的类
    }

    /**
     * OBS存储
     */
    public static class OBSService{
        private static final String OBS_SERVICE = "/obsservice/";
        public static final String PAGER_OBS = OBS_SERVICE + "Obs";//OBS服务的类
    }

    /**
     * Eos存储
     */
    public static class EoSService{
        private static final String EOS_SERVICE = "/eosservice/";
        public static final String PAGER_EOS = EOS_SERVICE + "Eos";//EoS服务的类
    }

    /**
     * 埋点
     */
    public static class BuriedService{
        private static final String BURIED_SERVICE = "/buriedservice/";
        public static final String PAGER_BURIED = BURIED_SERVICE + "Buried";
    }

    /**
     * 消息与通知
     */
    public static class MsgNoticeService{
        /**
         * Resolves to "/msgnoticeservice/MsgNotice".
         */
        private static final String MSG_NOTICE_SERVICE = "/msgnoticeservice/";
        public static final String PAGER_MSG_NOTICE = MSG_NOTICE_SERVICE + "MsgNotice";
    }

    /**
     * 支付服务
     */
    public static class PaymentService {
        /**
         * Only a prefix is declared here, so no payment path is exposed.
         */
        private static final String PAYMENT_SERVICE = "/paymentservice/";
    }

    /**
     * 分享服务
     */
    public static class ShareService {
        private static final String SHARE_SERVICE = "/shareservice/";
        /**
         * Resolves to "/shareservice/share", with a lowercase name.
         */
        public static final String PAGER_SHARE = SHARE_SERVICE + "share";
    }

    /**
     * 信息补录
     */
    public static class InfoModifieService {
        /**
         * Resolves to "/infomodifieservice/InfoModifie".
         */
        private static final String INFO_MODIFIE_SERVICE = "/infomodifieservice/";
        public static final String PAGER_INFOMODIFIE = INFO_MODIFIE_SERVICE + "InfoModifie";
    }

    /**
     * 讯飞语音识别相关的service
     */
    public static class MscService{
        /**
         * Resolves to "/mscservice/Msc".
         */
        private static final String MSC_SERVICE = "/mscservice/";
        public static final String PAGER_MSC = MSC_SERVICE + "Msc";
    }

    /**
     * 激光推送享相关的service
     */
    public static class JpushService{
        /**
         * The prefix is "/jpush/", so the path is "/jpush/push".
         */
        private static final String JPUSH_SERVICE = "/jpush/";
        public static final String PAGER_PUSH = JPUSH_SERVICE + "push";
    }

    /**
     * 评估相关的service
     */
    public static class EvaluationService{
        /**
         * Resolves to "/evaluation/evaluation", with the prefix and name being the same word.
         */
        private static final String EVALUATION_SERVICE = "/evaluation/";
        public static final String PAGER_EVALUATION = EVALUATION_SERVICE + "evaluation";
    }

    /**
     * 打卡相关的service
     */
    public static class PunchService{
        /**
         * Shares "/punch/" with RouterActivityPath.Punch. The full path "/punch/PunchServiceImpl"
         * still differs from every punch activity path.
         */
        private static final String PUNCH_SERVICE = "/punch/";
        public static final String PAGER_PUNCH = PUNCH_SERVICE + "PunchServiceImpl";
    }

    /**
     * 成就相关的service
     */
    public static class HarvestService{
        /**
         * Resolves to "/harvest/HarvestServiceImpl", under the same prefix as the harvest
         * activities and fragment.
         */
        private static final String HARVEST_SERVICE = "/harvest/";
        public static final String PAGER_HARVEST = HARVEST_SERVICE + "HarvestServiceImpl";
    }
    /**
     * 视频相关的service
     */
    public static class PlayerService{
        /**
         * The constant is named VIDEO_SERVICE, but its value is "/player/", matching
         * RouterActivityPath.Player.
         */
        private static final String VIDEO_SERVICE = "/player/";
        public static final String PAGER_VIDEO = VIDEO_SERVICE + "VideoServiceImpl";
    }

    /**
     * 个人信息相关的service
     */
    public static class UserService{
        /**
         * Resolves to "/userservice/userInfo", under a different prefix from the "/user/" activity
         * pages.
         */
        private static final String USER_SERVICE = "/userservice/";
        public static final String PAGER_USER = USER_SERVICE + "userInfo";
    }

}
