/*
 * Turns outgoing BasePacket objects into post data and server reply strings into BasePacket
 * objects, with subclasses supplying the execBefore and execAfter hooks. execute(BasePacket) runs
 * execBefore and then setPostData. execute(String) parses the JSON reply, copies its body and
 * result into a new packet, and only then calls execAfter. On both paths an exception becomes a
 * failed action state with the generic error message instead of being thrown.
 */
package com.eltara.easylife.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltara.easylife.domain.BasePacket;
import com.eltara.easylife.util.ContantValues;

import java.util.Map;

public abstract class BasicController
{
    private Gson     gson     = null;

    public BasicController()
    {
    }

    protected abstract void execBefore(BasePacket basePacket);

    protected abstract void execAfter(BasePacket basePacket);

    public void execute(BasePacket basePacket)
    {
        if (basePacket == null) { return; }

        try
        {
            // execBefore runs first so that whatever it puts into the packet is part of the post
            // data; if it throws, setPostData is skipped.
            execBefore(basePacket);
            basePacket.setPostData();
        }
        catch (Exception ex)
        {
            basePacket.setActionState(false);
            basePacket.setActionMessage(ContantValues.action_error_other);
        }

    }

    public BasePacket execute(String ret)
    {
        // 解析服务器返回的数据
        BasePacket basePacket = new BasePacket();
        try
        {
            if (ret == null || "".equals(ret))
            {
                basePacket.setActionState(false);
                basePacket.setActionMessage(ContantValues.action_error_null);
            }
            else
            {
                gson = new Gson();

                Map<String, Object> retMap = gson.fromJson(ret, new TypeToken<Map<String, Object>>()
                {
                }.getType());

                // A missing "result" key makes get return null and toString throw, which ends in
                // the catch below; Gson reads a JSON false as a Boolean whose toString is "false".
                if ("false".equals(retMap.get("result").toString()))
                {
                    basePacket.setActionState(false);
                    basePacket.setActionMessage(retMap.get("errorstr").toString());
                }
                else
                {
                    // body需要单独解析出来
                    Map<String, Object> bodyMap = gson.fromJson(gson.toJson(retMap.get("body")),
                            new TypeToken<Map<String, Object>>()
                            {
                            }.getType());

                    // body节点同级的result也放入body中
                    bodyMap.put("result", retMap.get("result"));

                    basePacket.setBody(bodyMap);
                    if (retMap.containsKey("cmd"))
                    {
                        basePacket.setRequestid(retMap.get("cmd").toString());
                    }
                    execAfter(basePacket);
                }
            }
        }
        catch (Exception ex)
        {
            basePacket.setActionState(false);
            basePacket.setActionMessage(ContantValues.action_error_other);
        }
        return basePacket;
    }
}
