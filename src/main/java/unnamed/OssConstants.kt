/*
 * String constants for OSS: API paths for fetching a token, authorizing resources and batch image
 * upload, plus key names.
 */
package unnamed

const val oss_ossPolicyUrl = "/sampleco-yyxq-api/sampleco-comp/ossToken"
const val oss_resourceAuth = "/sampleco-yyxq-api/sampleco-comp/resourceAuth"
// 批量上传OSS地址
const val oss_upload = "/sampleco-yyxq-api/sampleco-yyxq-comp/batchUploadImages"

const val oss_OssHostData = "OssHost"
const val oss_dirData = "dir"
const val oss_BucketData = "bucket"
const val oss_expireTimeData = "expireTime"
