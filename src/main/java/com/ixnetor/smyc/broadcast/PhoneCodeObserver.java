/*
 * Watches SMS content changes and pulls a numeric verification code out of recent inbox messages.
 * On each change notification other than raw-message URIs, onChange queries the inbox for bodies
 * containing a fixed substring, newest first. It scans them until one holds a digit run longer
 * than three digits, and passes that run once to the SmsListener given to the constructor.
 */
package com.ixnetor.smyc.broadcast;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneCodeObserver extends ContentObserver {
    private Context mContext;

    public interface SmsListener {
        void onCode(String code);
    }

    SmsListener mListener;
    Cursor mCursor;

    public PhoneCodeObserver(Context context, Handler handler, SmsListener listener) {
        super(handler);
        this.mContext = context;
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        System.out.println("-------------------->" + uri);
        if (uri.toString().startsWith("content://sms/raw")) {
            return;
        }
        // The sort order carries "limit 3", so at most the three newest matching messages are
        // checked.
        Cursor cur = mContext.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, new String[]{"body", "read"}, "body like ?", new String[]{"%手美%"}, "date DESC limit 3");
        mCursor = cur;
        if (cur != null) {
            if (cur.moveToFirst()) {
                String smsbody;
                do {
                    // The read flag is only logged, so read and unread messages are scanned alike.
                    int read = mCursor.getInt(mCursor.getColumnIndex("read"));
                    smsbody = mCursor.getString(mCursor.getColumnIndex("body"));
                    System.out.println(read + "-------------------->" + smsbody);
                    String regEx = "\\d+";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(smsbody);
                    String code = "";
                    // the first number longer than 3 digits is taken as the verification code
                    while (m.find()) {
                        code = m.group();
                        if (code.length() > 3) {
                            mListener.onCode(code);
                            break;
                        }
                    }
                    // code holds the last digit run found, so a length over 3 here means the
                    // listener fired; otherwise the next, older message is tried, as with "12 and
                    // 567", which leaves code "567" and moves on.
                    if (code.length() > 3) {
                        break;
                    }

                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }
    }
}
