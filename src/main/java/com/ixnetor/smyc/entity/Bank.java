/*
 * Bank card record with two display forms of the card number: a masked form, and a spaced form
 * that is built once and cached in bankNo.
 */
package com.ixnetor.smyc.entity;

import com.ixnetor.smyc.utils.TextUtils;

public class Bank {
    public String id;
    public String user_id;
    public String user_name;
    public String bank_account;
    public String bank_certificate;
    public String bank_certtype;
    public String bank_card;
    public String bank_name;
    public String bank_branch;
    public String is_default;

    public String getCard(){
        // Keeps the first four and last three characters, e.g. 6222020200001234567 gives 6222,
        // ****, **** and 567 joined by tabs; null or up to three characters come back unchanged.
        if (bank_card != null && bank_card.length() > 3) {
            return bank_card.substring(0, 4) + "\t****\t****\t" + bank_card.substring(bank_card.length() - 3);
        }
        return bank_card;
    }

    // Card number split into groups of four digits
    public String getBankNo() {
        // Once built, the cached value is returned, so later changes to bank_card do not show
        // here.
        if (bankNo != null) {
            return bankNo;
        }

        if (!TextUtils.isEmpty(bank_card)) {
            bankNo = "";
            char c;
            for (int i = 0; i < bank_card.length(); i++) {
                c = bank_card.charAt(i);
                bankNo += c;
                // Three spaces follow every fourth character, e.g. 123456789 gives "1234   5678
                // 9"; trim drops the trailing gap when the length is a multiple of four.
                if ((i + 1) % 4 == 0) {
                    bankNo += "   ";
                }
            }
        }

        // When nothing was built, bankNo stays null and bank_card is returned as it is.
        return bankNo == null ? bank_card : bankNo.trim();
    }

    private String bankNo;
}
