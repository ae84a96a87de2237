/*
 * Packet for the app update request: the constructor puts the update command in the body and
 * builds the post data. getAppUpdateInfo converts the body's "datas" entry to a list of
 * AppUpdateInfo, or returns null without it.
 */
package com.eltara.easylife.domain;

import com.google.gson.reflect.TypeToken;
import com.eltara.easylife.util.ContantValues;

import java.util.List;

public class AppUpdatePacket extends BasePacket {
    public AppUpdatePacket() {
        super();
        getBody().put("cmd", ContantValues.CMD_UPDATE_APP);
        setPostData();
    }

    public List<AppUpdateInfo> getAppUpdateInfo() {
        return getBody().containsKey("datas") ? gson.fromJson(
                gson.toJson(getBody().get("datas")),
                new TypeToken<List<AppUpdateInfo>>() {
                }.getType()) : null;
    }
}
