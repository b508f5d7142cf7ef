/*
 * Message callbacks sit in the nested IMsg: the message list and deletion by id.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Message;

import java.util.List;

public interface IMsgView extends IView {

    interface IMsg extends IMsgView{
        void onMsg(List<Message> messages);
        void onDelete(int id);
    }
}
