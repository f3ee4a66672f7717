// Stand-in for the app's backend server: buying the service (orders paid with Alipay or WeChat Pay).
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The price is the server's: every patient record carries it (amount, and the struck-through
 * origPrice). advancePay opens an Alipay order for the patient at that price and answers
 * {orderNo,payUrl} (payUrl = the order string the Alipay SDK is handed); wxPayOrder opens a
 * WeChat Pay order and answers the pay request's fields with outTradeNo; getOrderByNo answers the
 * patient's own order with its payStatus: 1 paying, 2 paid. An order stays unpaid: only
 * {@link BackendServer#payLatestOrder} (the payment platform's notice, called by a test) marks one
 * paid, which also marks the patient bought (buyStatus 1). A bought patient opens no new order.
 */
final class PayEndpoints {
    static final String AMOUNT = "198.00";
    static final String ORIG_PRICE = "398.00";
    static final int PAYING = 1;
    static final int PAID = 2;
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1600000000";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final AtomicLong ORDER_IDS = new AtomicLong();

    private PayEndpoints() {
    }

    /** The price fields of a new patient record. */
    static void price(JsonObject patient) {
        patient.addProperty("amount", AMOUNT);
        patient.addProperty("origPrice", ORIG_PRICE);
    }

    static void register(BackendServer s) {
        s.route("order/advancePay", true, request -> {
            JsonObject order = open(s, request.phone, 1);
            String bizContent = "{\"out_trade_no\":\"" + order.get("orderNo").getAsString()
                    + "\",\"total_amount\":\"" + order.get("payAmount").getAsString()
                    + "\",\"subject\":\"数字疗法服务\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", ALIPAY_APP_ID);
            params.put("biz_content", bizContent);
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("timestamp", order.get("orderTime").getAsString());
            params.put("version", "1.0");
            StringBuilder payUrl = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                payUrl.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            // The sign here is a SHA-256 hex of the query and no sign_type is sent. Alipay checks
            // an RSA signature instead, so it would reject this order string.
            payUrl.append("sign=").append(digest("SHA-256", payUrl.toString()));
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", order.get("orderNo").getAsString());
            reply.addProperty("payUrl", payUrl.toString());
            return reply;
        });

        s.route("order/wxPayOrder", true, request -> {
            JsonObject order = open(s, request.phone, 2);
            Map<String, String> req = new TreeMap<>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", WX_PARTNER_ID);
            // This prepayid is made up and never obtained from WeChat Pay. The MD5 sign below also
            // leaves out the merchant key that WeChat Pay signs with, so WeChat Pay would reject
            // this request.
            req.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            JsonObject reply = new JsonObject();
            req.forEach(reply::addProperty);
            reply.addProperty("sign", digest("MD5", text.toString()).toUpperCase());
            reply.addProperty("outTradeNo", order.get("orderNo").getAsString());
            return reply;
        });

        s.route("order/getOrderByNo", true, request -> {
            JsonObject order = s.orders.get(String.valueOf(request.string("orderNo")));
            if (order == null || !request.phone.equals(order.get("phone").getAsString())) {
                throw new BackendServer.Failure("order_not_found", "订单不存在");
            }
            synchronized (order) {
                JsonObject copy = order.deepCopy();
                copy.remove("phone");
                return copy;
            }
        });
    }

    /** Opens an unpaid order (payType 1 Alipay, 2 WeChat) at the patient's price. */
    private static JsonObject open(BackendServer s, String phone, int payType) throws BackendServer.Failure {
        JsonObject patient = s.patients.get(phone);
        if (patient.has("buyStatus") && patient.get("buyStatus").getAsInt() == 1) {
            throw new BackendServer.Failure("order_already_bought", "您已开通服务");
        }
        long id = ORDER_IDS.incrementAndGet();
        String now = LocalDateTime.now().format(TIME);
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("orderNo", "YX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        order.addProperty("patientId", patient.get("patientId").getAsString());
        order.addProperty("phone", phone);
        order.addProperty("price", patient.get("origPrice").getAsString());
        order.addProperty("payAmount", patient.get("amount").getAsString());
        order.addProperty("payType", payType);
        order.addProperty("payStatus", PAYING);
        order.addProperty("orderTime", now);
        s.orders.put(order.get("orderNo").getAsString(), order);
        return order;
    }

    /** The payment platform reports the patient's latest order paid; answers its number. */
    static String payLatest(BackendServer s, String phone) {
        JsonObject latest = null;
        for (JsonObject order : s.orders.values()) {
            if (phone.equals(order.get("phone").getAsString())
                    && (latest == null || order.get("id").getAsLong() > latest.get("id").getAsLong())) {
                latest = order;
            }
        }
        if (latest == null) {
            throw new IllegalStateException("no order for " + phone);
        }
        synchronized (latest) {
            latest.addProperty("payStatus", PAID);
            latest.addProperty("payTime", LocalDateTime.now().format(TIME));
        }
        JsonObject patient = s.patients.get(phone);
        synchronized (patient) {
            patient.addProperty("buyStatus", 1);
        }
        return latest.get("orderNo").getAsString();
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
