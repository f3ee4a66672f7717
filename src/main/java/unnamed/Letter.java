/*
 * Holds a received message as two final strings, an envelope and a body; toBodyJson parses the
 * body as a JSON object on each call.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Letter 代表接收的数据
 */
public final class Letter {

    public Letter(String envelop,String body){
        this.envelop=envelop;
        this.body=body;
    }

    public final String envelop;

    public String getBody() {
        return body;
    }

    public String getEnvelop() {
        return envelop;
    }

    public final String body;

    /**
     *
     * @return bodyJson
     */
     public JSONObject toBodyJson(){
       // A null or empty body returns null without parsing, and malformed JSON is logged and also
       // yields null, so callers must check for null.
       if(TextUtils.isEmpty(this.body)){
           return null;
       }
       try{
           return new JSONObject(this.body);
       }catch (Exception e){
           LogUtils.e(e);
       }
       return null;
    }
    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>",envelop,body);
    }
}
