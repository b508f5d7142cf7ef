/*
 * Receives incoming SMS broadcasts and passes the longest digit run of each message to a listener.
 * onReceive acts only on the SMS_RECEIVED action, decodes every PDU in the "pdus" extra into an
 * SmsMessage and scans its body. The listener is set with setSmsListener; without one, messages
 * are only logged.
 */
package com.ixnetor.smyc.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    public static String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    public interface OnSmsListener {
        void onCode(String code);
    }

    private OnSmsListener smsListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SMS_ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            Object objs[] = (Object[]) intent.getExtras().get("pdus");
            if (objs != null) {
                // Each PDU is handled on its own, so a message split into several parts can
                // produce one callback per part.
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String senderPhone = sms.getDisplayOriginatingAddress();
                    String content = sms.getDisplayMessageBody();
                    System.out.println(senderPhone + "<-->>" + content);
                    if (smsListener != null) {
                        String regEx = "\\d+";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(content);
                        String code = "";
                        // Unlike PhoneCodeObserver, the longest digit run of any length is taken:
                        // "Room 5, code 1234" gives "1234".
                        while (m.find()) {
                            // The strict comparison keeps the earlier run on ties: "12 34" yields
                            // "12".
                            if (m.group().length() > code.length()) {
                                code = m.group();
                            }
                        }
                        // A body with no digits leaves code empty, and no callback is made.
                        if (code.length() > 0) {
                            smsListener.onCode(code);
                        }
                    }
                }
            }
        }
    }

    public void setSmsListener(OnSmsListener smsListener) {
        this.smsListener = smsListener;
    }

}
