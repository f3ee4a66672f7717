/*
 * Relative request paths, without a host, used for the home page data, login reporting,
 * usage-duration upload and the heartbeat.
 */
package unnamed

const val MAIN_HOMEPAGE_INIT = "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/homePage/init" //首页 展示的信息

const val main_recordOnceDuration =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/patientloginlog/recordOnceDuration" //使用时长 上传

const val main_save = "/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/patientloginlog/save" //登录上报
const val main_heartbeat =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/patientloginlog/heartbeat" //心跳包
