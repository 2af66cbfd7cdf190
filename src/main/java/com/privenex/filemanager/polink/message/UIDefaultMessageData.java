package com.privenex.filemanager.polink.message;

/**
 * A plain chat message written by a group member; everything it needs lives in UIMessageData.
 */
public class UIDefaultMessageData extends UIMessageData {

    public UIDefaultMessageData(int id, int Type) {
        super(id, Type);
    }
}
