/*
 * Six-box code entry. Each char typed or pasted into one EditText is moved into codeList, and the
 * field is emptied again. showCodes copies the list into six text views and then tells the
 * OnInputListener whether six chars are present, passing the joined code once they are. The delete
 * key removes the last entry. clearCode empties the boxes and the list without telling the
 * listener.
 */
package com.beldavio.mycommon.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.beldavio.mycommon.R;

public class PhoneCode extends RelativeLayout {
    private CCustomTextView code1View;
    private CCustomTextView code2View;
    private CCustomTextView code3View;
    private CCustomTextView code4View;
    private CCustomTextView code5View;
    private CCustomTextView code6View;


    private EditText codeInput;
    /**
     * The entered chars in order, at most six; both the boxes and getPhoneCode read from this
     * list.
     */
    private List<String> codeList = new ArrayList<>();
    private Context context;
    private OnInputListener inputListener;
    private InputMethodManager inputMethodManager;


    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    /**
     * Only exactly six entries count as complete, and a delete from six reports incomplete;
     * nothing is reported while no listener is set.
     */
    private void notifyInputChanged() {
        if (inputListener == null) {
            return;
        }
        if (codeList.size() == 6) {
            inputListener.onComplete(getPhoneCode());
        } else {
            inputListener.onIncomplete();
        }
    }

    private void setupListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Emptying the field runs this watcher again with empty text, which the length
                    // check ignores.
                    codeInput.setText("");
                    // Once six entries are held, any further input is cleared and dropped.
                    if (codeList.size() < 6) {
                        // trim drops whitespace at either end before counting, so a pasted "
                        // 123456 " counts as six chars.
                        String num = s.toString().trim();
                        // A paste of six or more chars replaces the list with its first six chars,
                        // one entry per char.
                        if (num.length() >= 6) {
                            // If split returns more than six elements, the first one, an empty
                            // string in front of the first char, is removed so that six remain.
                            List<String> numarray = Arrays.asList(num.substring(0, 6).split(""));//拆分数组
                            codeList = new ArrayList<>(numarray);
                            if (codeList != null && codeList.size() > 6) {
                                codeList.remove(0);//去掉空置
                            }
                        } else {
                            // Shorter input adds one entry per char, up to six entries.
                            for (int i = 0; i < num.length() && codeList.size() < 6; i++) {
                                codeList.add(String.valueOf(num.charAt(i)));
                            }
                        }
                        showCodes();
                    }
                }
            }
        });
        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (codeList != null && codeList.size() > 0) {
                    // Delete on key down removes the last entry and consumes the event; with an
                    // empty list the key goes on to the EditText.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (codeList.size() > 0) {
                            codeList.remove(codeList.size() - 1);
                            showCodes();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void bindViews(View inflate) {
        code1View = inflate.findViewById(R.id.tv_code1);
        code2View = inflate.findViewById(R.id.tv_code2);
        code3View = inflate.findViewById(R.id.tv_code3);
        code4View = inflate.findViewById(R.id.tv_code4);
        code5View = inflate.findViewById(R.id.tv_code5);
        code6View = inflate.findViewById(R.id.tv_code6);

        codeInput = inflate.findViewById(R.id.et_code);
        // The input takes focus when it is inflated, so typing lands in it.
        codeInput.requestFocus();
        codeInput.setLongClickable(true);
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.mycommon_phone_code, this);
        bindViews(inflate);
        setupListeners();
    }

    /**
     * Box n shows entry n-1, or stays empty when the list is shorter; for example, three entries
     * fill boxes one to three and blank boxes four to six.
     */
    private void showCodes() {
        String code1 = codeList.size() >= 1 ? codeList.get(0) : "";
        String code2 = codeList.size() >= 2 ? codeList.get(1) : "";
        String code3 = codeList.size() >= 3 ? codeList.get(2) : "";
        String code4 = codeList.size() >= 4 ? codeList.get(3) : "";
        String code5 = codeList.size() >= 5 ? codeList.get(4) : "";
        String code6 = codeList.size() >= 6 ? codeList.get(5) : "";

        code1View.setText(code1);
        code2View.setText(code2);
        code3View.setText(code3);
        code4View.setText(code4);
        code5View.setText(code5);
        code6View.setText(code6);
        notifyInputChanged();
    }

    /**
     * Joins the entries in order, so fewer than six entries give a shorter string and an empty
     * list gives an empty string.
     */
    public String getPhoneCode() {
        StringBuilder builder = new StringBuilder();
        for (String item : codeList) {
            builder.append(item);
        }
        return builder.toString();
    }

    public void clearCode() {
        code1View.setText("");
        code2View.setText("");
        code3View.setText("");
        code4View.setText("");
        code5View.setText("");
        code6View.setText("");
        codeList.clear();
        codeInput.setText("");
    }

    /**
     * Asks for the soft keyboard 600 ms later through the input's message queue, and does nothing
     * when the manager or the input is null.
     */
    public void showKeyboard() {
        if (inputMethodManager != null && codeInput != null) {
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }, 600);

        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.inputListener = onInputListener;
    }


    /**
     * onComplete receives the six-char code; onIncomplete fires after each change that leaves
     * fewer than six.
     */
    public interface OnInputListener {
        /**
         * 输入完成
         */
        void onComplete(String phoneCode);

        /**
         * 输入未完成
         */
        void onIncomplete();
    }
}
