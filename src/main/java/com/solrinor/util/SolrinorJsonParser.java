/*
 * Turns one server reply string into a SolrinorJsonBean by looking up each known top-level key on
 * its own and copying what it finds into beans. Each key, and nearly each field inside it, sits in
 * its own try block, so a missing or mistyped value is logged or ignored and replaced by a default
 * such as an empty string or zero, and parsing carries on. Nested arrays become lists of alarm,
 * terminal, notice, bound-user, binding and device beans, and the device list is sorted with
 * DeviceInfoComparator. The serverBean section writes into the object returned by
 * ServerInfoBean.getInstance() rather than into a new bean. All lists and sub-beans are attached
 * to the result at the very end, and JSON lookup failures are caught inside the method.
 */
package com.solrinor.util;

import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.BindUserInfoBean;
import com.solrinor.bean.DevBindBean;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.bean.VerifyJsonBean;
import com.solrinor.bean.VersionBean;
import com.solrinor.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类
 */
public class SolrinorJsonParser
{
    /**
     * Log tag for the parse failures recorded below; the uid, token and question logging in the
     * user section uses the literal tag JsonParse instead.
     */
    private static final String TAG = SolrinorJsonParser.class.getSimpleName();
    

    /**
     * @param json 服务器返回的json字符串
     * @return 解析结果
     */
    public static SolrinorJsonBean parse(String json)
    {
        // 创建bean
        SolrinorJsonBean bean = new SolrinorJsonBean();
        // If the string cannot be parsed, the empty object from the catch makes every later lookup
        // throw a JSONException that its own block catches. The result then has empty result,
        // notice, alarm and terminal lists and empty status, biz, sk, alarmStatus and errorMsg.
        // Its user list is null, and it has no server, version or user info. Its verify bean holds
        // an empty unverified list.
        JSONObject jobj = null;
        try
        {
            // A malformed or null string only logs here; jobj becomes an empty object.
            jobj = new JSONObject(json);
        }
        catch (Exception e1)
        {
            Logger.logObject(TAG, e1.toString());
            jobj = new JSONObject();
        }
        // Top-level device array; it stays null when the key is missing or is not an array, and
        // the device section further down then yields an empty list.
        JSONArray jsonArr = null;
        try
        {
            // getJSONArray throws rather than returning null for a missing key, which is why each
            // lookup needs its own try to keep the other sections running.
            jsonArr = jobj.getJSONArray("result");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        // 报警信息
        JSONArray auses = null;
        // Alarm entries; a null here simply leaves the alarm list empty.
        try
        {
            auses = jobj.getJSONArray("alarmList");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        // 终端信息
        JSONObject certification = null;
        // The gateway object serves only as the parent of the terminal array read next, and none
        // of its own fields are copied.
        try
        {
            certification = jobj.getJSONObject("gateway");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        JSONArray exten = null;
        // The terminal array is looked up only when gateway exists, so a reply without gateway
        // never calls getJSONArray on a null object.
        if (certification != null)
        {
            try
            {
                exten = certification.getJSONArray("terminal");
            }
            catch (Exception e1)
            {
                Logger.logObject(TAG, e1.toString());
            }
        }
        
        // 报警list
        List<AlarmBean> alarmLists = new ArrayList<AlarmBean>();
        
        // Each alarm element has its own try inside the loop, so a bad element is skipped and the
        // loop moves on to the next index.
        if (auses != null)
        {
            for (int i = 0; i < auses.length(); i++)
            {
                
                try
                {
                    JSONObject alarm = auses.getJSONObject(i);
                    if (alarm != null)
                    {
                        // isRead, isDownload and isTerminalAlarm fall back to 0, and alarmID and
                        // alarmTime fall back to an empty string, when a key is missing or has the
                        // wrong type. None of these fallbacks is logged.
                        AlarmBean bb = new AlarmBean();
                        try
                        {
                            bb.setAlarmID(alarm.getString("alarmID"));
                        }
                        catch (Exception e)
                        {
                            bb.setAlarmID("");
                        }
                        try
                        {
                            // getInt accepts a JSON number; a missing key or a value that cannot
                            // be read as an int ends up in the catch and gives 0.
                            bb.setIsRead(alarm.getInt("isRead"));
                        }
                        catch (Exception e)
                        {
                            bb.setIsRead(0);
                        }
                        try
                        {
                            bb.setIsDownload(alarm.getInt("isDownload"));
                        }
                        catch (Exception e)
                        {
                            bb.setIsDownload(0);
                        }
                        
                        try
                        {
                            bb.setIsTerminalAlarm(alarm.getInt("isTerminalAlarm"));
                        }
                        catch (Exception e)
                        {
                            bb.setIsTerminalAlarm(0);
                        }
                        try
                        {
                            bb.setAlarmTime(alarm.getString("alarmTime"));
                        }
                        catch (Exception e)
                        {
                            bb.setAlarmTime("");
                        }
                        // Unlike the fields above, devInfo is read outside a local try. When it is
                        // missing or is not an object, the JSONException jumps to the per-element
                        // catch, and the whole alarm is dropped before it reaches alarmLists.
                        JSONObject jsonObject_devInfo = alarm.getJSONObject("devInfo");
                        if (jsonObject_devInfo != null)
                        {
                            // The nested device info repeats most of the device mapping used for
                            // the result array. It leaves out alarmSoundStatus, the address
                            // fields, the show flags, the SD card fields and the wifi name.
                            DeviceInfoBean info = new DeviceInfoBean();
                            try
                            {
                                // A missing devName is not logged, unlike the devInfo fields that
                                // follow.
                                info.setName(jsonObject_devInfo.getString("devName"));
                            }
                            catch (Exception e)
                            {
                                info.setName("");
                            }
                            try
                            {
                                info.setImg(jsonObject_devInfo.getString("img"));
                            }
                            catch (Exception e)
                            {
                                info.setImg("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                // init arrives as a string and is parsed, so "1" gives 1. A
                                // missing key or non-numeric text such as "on" goes to the same
                                // catch and gives 0.
                                info.setInit(Integer.parseInt(jsonObject_devInfo.getString("init")));
                            }
                            catch (Exception e)
                            {
                                info.setInit(0);
                                Logger.logObject(TAG, e.toString());
                            }
                            
                            try
                            {
                                // This second setName replaces the devName value set above. When
                                // name is absent, the catch stores an empty string, so a devInfo
                                // that has only devName ends up with an empty name.
                                info.setName(jsonObject_devInfo.getString("name"));
                            }
                            catch (Exception e)
                            {
                                info.setName("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setSid(jsonObject_devInfo.getString("sid"));
                            }
                            catch (Exception e)
                            {
                                info.setSid("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                // status is parsed the same way as init: "2" gives 2, and a
                                // missing or non-numeric value gives 0.
                                info.setStatus(Integer.parseInt(jsonObject_devInfo.getString("status")));
                            }
                            catch (Exception e)
                            {
                                info.setStatus(0);
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                // The JSON key lock fills lockStatus, so the key and the setter
                                // name differ here and must be changed together with care.
                                info.setLockStatus(jsonObject_devInfo.getString("lock"));
                            }
                            catch (Exception e)
                            {
                                info.setLockStatus("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setLockPsd(jsonObject_devInfo.getString("lockPsd"));
                            }
                            catch (Exception e)
                            {
                                info.setLockPsd("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setVersion(jsonObject_devInfo.getString("version"));
                            }
                            catch (Exception e)
                            {
                                info.setVersion("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setRemark(jsonObject_devInfo.getString("remark"));
                            }
                            catch (Exception e)
                            {
                                info.setRemark("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setLedStatus(jsonObject_devInfo.getString("ledStatus"));
                            }
                            catch (Exception e)
                            {
                                info.setLedStatus("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setSoundLeadStatus(jsonObject_devInfo.getString("soundLeadStatus"));
                            }
                            catch (Exception e)
                            {
                                info.setSoundLeadStatus("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setAlarmStatus(jsonObject_devInfo.getString("alarmStatus"));
                            }
                            catch (Exception e)
                            {
                                info.setAlarmStatus("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setAlarmStartTime(jsonObject_devInfo.getString("alarmStartTime"));
                            }
                            catch (Exception e)
                            {
                                info.setAlarmStartTime("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setAlarmEndTime(jsonObject_devInfo.getString("alarmEndTime"));
                            }
                            catch (Exception e)
                            {
                                info.setAlarmEndTime("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setType(jsonObject_devInfo.getString("type"));
                            }
                            catch (Exception e)
                            {
                                info.setType("");
                                Logger.logObject(TAG, e.toString());
                            }
                            try
                            {
                                info.setImgServer(jsonObject_devInfo.getString("imgServer"));
                            }
                            catch (Exception e)
                            {
                                info.setImgServer("");
                                Logger.logObject(TAG, e.toString());
                            }
                            // devInfo is attached only when the lookup succeeded; otherwise
                            // control has already left this element through the catch.
                            bb.setDevInfo(info);
                        }
                        // An alarm is added only after all of its fields, and its devInfo, have
                        // been handled.
                        alarmLists.add(bb);
                    }
                }
                catch (JSONException e)
                {
                    Logger.logObject(TAG, e.toString());
                }
                
            }
        }
        
        // 终端信息list
        List<TerminalInfoBean> infos = new ArrayList<TerminalInfoBean>();
        
        // Terminal entries come from gateway.terminal, and each element is parsed in its own try,
        // so a bad entry is skipped.
        if (exten != null)
        {
            for (int i = 0; i < exten.length(); i++)
            {
                try
                {
                    JSONObject temp = exten.getJSONObject(i);
                    if (temp != null)
                    {
                        TerminalInfoBean info = new TerminalInfoBean();
                        try
                        {
                            // code, name and sn each default to an empty string and log their
                            // failure.
                            info.setCode(temp.getString("code"));
                        }
                        catch (Exception e)
                        {
                            info.setCode("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setName(temp.getString("name"));
                        }
                        catch (Exception e)
                        {
                            info.setName("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSn(temp.getString("sn"));
                        }
                        catch (Exception e)
                        {
                            info.setSn("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // isaomrel falls back to the string "0" rather than an empty string.
                            info.setIsaomrel(temp.getString("isaomrel"));
                        }
                        catch (Exception e)
                        {
                            info.setIsaomrel("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        infos.add(info);
                    }
                }
                catch (JSONException e)
                {
                    Logger.logObject(TAG, e.toString());
                }
            }
        }
        
        // 公告list
        JSONArray notice = null;
        try
        {
            // notice is read from the top level, independently of the alarm and terminal sections.
            notice = jobj.getJSONArray("notice");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        List<NoticeBean> noticeLists = new ArrayList<NoticeBean>();
        if (notice != null)
        {
            // Here one try wraps the whole loop. An element that is not an object stops the loop;
            // notices already added stay in the list, and the rest are lost.
            try
            {
                for (int i = 0; i < notice.length(); i++)
                {
                    JSONObject noticeobj = notice.getJSONObject(i);
                    if (noticeobj != null)
                    {
                        NoticeBean noticeBean = new NoticeBean();
                        try
                        {
                            // Missing notice fields become empty strings without being logged.
                            noticeBean.setAbs(noticeobj.getString("abs"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setAbs("");
                        }
                        try
                        {
                            noticeBean.setType(noticeobj.getString("type"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setType("");
                        }
                        try
                        {
                            noticeBean.setId(noticeobj.getString("id"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setId("");
                        }
                        try
                        {
                            noticeBean.setIds(noticeobj.getString("ids"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setIds("");
                        }
                        try
                        {
                            noticeBean.setContent(noticeobj.getString("content"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setContent("");
                        }
                        try
                        {
                            noticeBean.setTitle(noticeobj.getString("title"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setTitle("");
                        }
                        try
                        {
                            noticeBean.setUrl(noticeobj.getString("url"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setUrl("");
                        }
                        try
                        {
                            noticeBean.setDate(noticeobj.getString("date"));
                        }
                        catch (Exception e)
                        {
                            noticeBean.setDate("");
                        }
                        noticeLists.add(noticeBean);
                        
                    }
                    
                }
            }
            catch (JSONException e)
            {
                Logger.logObject(TAG, e.toString());
            }
        }
        
        JSONArray userList;
        // bindUserInfoBeans is created only after userList is found. A reply without a userList
        // array therefore leaves it null, and setUserList receives null. Every other list is
        // created up front and is at worst empty.
        List<BindUserInfoBean> bindUserInfoBeans = null;
        try
        {
            userList = jobj.getJSONArray("userList");
            bindUserInfoBeans = new ArrayList<BindUserInfoBean>();
            if (userList != null)
            {
                // An element that is not an object ends the loop through the outer catch, and the
                // users added before it are kept.
                for (int i = 0; i < userList.length(); i++)
                {
                    JSONObject bindUserObj = userList.getJSONObject(i);
                    if (bindUserObj != null)
                    {
                        BindUserInfoBean bindUserInfo = new BindUserInfoBean();
                        try
                        {
                            // isAdmin defaults to 0 when it is missing or not an int; uid defaults
                            // to an empty string. Neither fallback is logged.
                            bindUserInfo.setIsAdmin(bindUserObj.getInt("isAdmin"));
                        }
                        catch (Exception e)
                        {
                            bindUserInfo.setIsAdmin(0);
                        }
                        try
                        {
                            bindUserInfo.setUid(bindUserObj.getString("uid"));
                        }
                        catch (Exception e)
                        {
                            bindUserInfo.setUid("");
                        }
                        bindUserInfoBeans.add(bindUserInfo);
                    }
                    
                }
            }
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        try
        {
            // status, biz and sk catch only JSONException, which is what a missing key raises.
            // Each falls back to an empty string and logs the failure.
            bean.setStatus(jobj.getString("status"));
        }
        catch (JSONException e)
        {
            bean.setStatus("");
            Logger.logObject(TAG, e.toString());
        }
        
        try
        {
            bean.setBiz(jobj.getString("biz"));
        }
        catch (JSONException e)
        {
            bean.setBiz("");
            Logger.logObject(TAG, e.toString());
        }
        
        try
        {
            bean.setSk(jobj.getString("sk"));
        }
        catch (JSONException e)
        {
            bean.setSk("");
            Logger.logObject(TAG, e.toString());
        }
        
        // 报警状态
        try
        {
            // alarmStatus and errorMsg catch any Exception and default to empty strings without
            // logging.
            bean.setAlarmStatus(jobj.getString("alarmStatus"));
        }
        catch (Exception e)
        {
            bean.setAlarmStatus("");
        }
        
        try
        {
            bean.setErrorMsg(jobj.getString("errorMsg"));
        }
        catch (Exception e)
        {
            bean.setErrorMsg("");
        }
        
        JSONObject devConInfo = null;
        try
        {
            // serverBean, userBean, version and verify are fetched here and used in their own
            // sections below. Any of them stays null when absent, and that section is then
            // skipped.
            devConInfo = jobj.getJSONObject("serverBean");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        JSONObject userBean = null;
        try
        {
            userBean = jobj.getJSONObject("userBean");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        JSONObject verstion = null;
        try
        {
            verstion = jobj.getJSONObject("version");
        }
        catch (JSONException e)
        {
            Logger.logObject(TAG, e.toString());
        }
        
        JSONObject verify = null;
        try
        {
            verify = jobj.getJSONObject("verify");
        }
        catch (JSONException e1)
        {
            Logger.logObject(TAG, e1.toString());
        }
        
        JSONArray unVerifyList = null;
        JSONArray verifyList = null;
        // list collects unverified bindings and list1 collects verified ones. verifyJsonBean is
        // created even when the reply has no verify object.
        List<DevBindBean> list = new ArrayList<DevBindBean>();
        List<DevBindBean> list1 = new ArrayList<DevBindBean>();
        VerifyJsonBean verifyJsonBean = new VerifyJsonBean();
        // Both arrays are looked up only inside an existing verify object, and each one stays null
        // on its own when missing.
        if (verify != null)
        {
            try
            {
                unVerifyList = verify.getJSONArray("unVerifyList");
            }
            catch (JSONException e1)
            {
                Logger.logObject(TAG, e1.toString());
            }
            try
            {
                verifyList = verify.getJSONArray("verifyList");
            }
            catch (JSONException e1)
            {
                Logger.logObject(TAG, e1.toString());
            }
        }
        
        try
        {
            
            // When unVerifyList is null, the loop is skipped and an empty list is still set. An
            // element that is not an object throws to the catch, which skips setUnVerifyList and
            // leaves that field at the bean's own value.
            if (unVerifyList != null)
            {
                for (int i = 0; i < unVerifyList.length(); i++)
                {
                    JSONObject unVerify = unVerifyList.getJSONObject(i);
                    if (unVerify != null)
                    {
                        // Unverified entries carry adminName, while verified entries below carry
                        // userName; the other four fields are the same in both, and all default to
                        // empty strings.
                        DevBindBean bean2 = new DevBindBean();
                        try
                        {
                            bean2.setAdminName(unVerify.getString("adminName"));
                        }
                        catch (Exception e)
                        {
                            bean2.setAdminName("");
                        }
                        try
                        {
                            bean2.setBindID(unVerify.getString("bindID"));
                        }
                        catch (Exception e)
                        {
                            bean2.setBindID("");
                        }
                        try
                        {
                            bean2.setDevName(unVerify.getString("devName"));
                        }
                        catch (Exception e)
                        {
                            bean2.setDevName("");
                        }
                        try
                        {
                            bean2.setImei(unVerify.getString("imei"));
                        }
                        catch (Exception e)
                        {
                            bean2.setImei("");
                        }
                        try
                        {
                            bean2.setStatus(unVerify.getString("status"));
                        }
                        catch (Exception e)
                        {
                            bean2.setStatus("");
                        }
                        list.add(bean2);
                    }
                }
            }
            verifyJsonBean.setUnVerifyList(list);
        }
        catch (JSONException e)
        {
            Logger.logObject(TAG, e.toString());
        }
        
        try
        {
            
            // setVerifyList runs only when verifyList was found, so a missing array leaves that
            // field at the bean's own value rather than an empty list.
            if (verifyList != null)
            {
                for (int i = 0; i < verifyList.length(); i++)
                {
                    JSONObject verityObj = verifyList.getJSONObject(i);
                    if (verityObj != null)
                    {
                        DevBindBean bean2 = new DevBindBean();
                        try
                        {
                            bean2.setUserName(verityObj.getString("userName"));
                        }
                        catch (Exception e)
                        {
                            bean2.setUserName("");
                        }
                        try
                        {
                            bean2.setBindID(verityObj.getString("bindID"));
                        }
                        catch (Exception e)
                        {
                            bean2.setBindID("");
                        }
                        try
                        {
                            bean2.setDevName(verityObj.getString("devName"));
                        }
                        catch (Exception e)
                        {
                            bean2.setDevName("");
                        }
                        try
                        {
                            bean2.setImei(verityObj.getString("imei"));
                        }
                        catch (Exception e)
                        {
                            bean2.setImei("");
                        }
                        try
                        {
                            bean2.setStatus(verityObj.getString("status"));
                        }
                        catch (Exception e)
                        {
                            bean2.setStatus("");
                        }
                        
                        list1.add(bean2);
                    }
                }
                
                verifyJsonBean.setVerifyList(list1);
            }
            // setVerify runs whenever this block does not throw, including when the reply had no
            // verify object. A non-object element in verifyList skips both setVerifyList and
            // setVerify, so the result then carries no verify data even if the unverified list
            // parsed.
            bean.setVerify(verifyJsonBean);
        }
        catch (JSONException e)
        {
            Logger.logObject(TAG, e.toString());
        }
        
        List<DeviceInfoBean> list2 = null;
        try
        {
            // list2 is created inside the try but before any lookup, so it is never null when it
            // is passed to setResult.
            list2 = new ArrayList<DeviceInfoBean>();
            
            if (jsonArr != null)
            {
                // A non-object element ends the loop through the outer catch, and the devices
                // parsed before it are kept, already sorted.
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                    if (jsonObject != null)
                    {
                        DeviceInfoBean info = new DeviceInfoBean();
                        
                        try
                        {
                            // Each device field has its own try, so one missing key costs only
                            // that field, which defaults to an empty string and is logged.
                            info.setImg(jsonObject.getString("img"));
                        }
                        catch (Exception e)
                        {
                            info.setImg("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // "0" and a missing or non-numeric init all end as 0, so 0 also stands
                            // for an absent value.
                            info.setInit(Integer.parseInt(jsonObject.getString("init")));
                        }
                        catch (Exception e)
                        {
                            info.setInit(0);
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            info.setName(jsonObject.getString("name"));
                        }
                        catch (Exception e)
                        {
                            info.setName("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSid(jsonObject.getString("sid"));
                        }
                        catch (Exception e)
                        {
                            info.setSid("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setStatus(Integer.parseInt(jsonObject.getString("status")));
                        }
                        catch (Exception e)
                        {
                            info.setStatus(0);
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // As in the alarm section, the key lock fills lockStatus.
                            info.setLockStatus(jsonObject.getString("lock"));
                        }
                        catch (Exception e)
                        {
                            info.setLockStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setLockPsd(jsonObject.getString("lockPsd"));
                        }
                        catch (Exception e)
                        {
                            info.setLockPsd("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setVersion(jsonObject.getString("version"));
                        }
                        catch (Exception e)
                        {
                            info.setVersion("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setRemark(jsonObject.getString("remark"));
                        }
                        catch (Exception e)
                        {
                            info.setRemark("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setLedStatus(jsonObject.getString("ledStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setLedStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSoundLeadStatus(jsonObject.getString("soundLeadStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setSoundLeadStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setAlarmStatus(jsonObject.getString("alarmStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setAlarmStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // alarmSoundStatus is read only for result devices, not for alarm
                            // devInfo.
                            info.setAlarmSoundStatus(jsonObject.getString("alarmSoundStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setAlarmSoundStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setAlarmStartTime(jsonObject.getString("alarmStartTime"));
                        }
                        catch (Exception e)
                        {
                            info.setAlarmStartTime("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setAlarmEndTime(jsonObject.getString("alarmEndTime"));
                        }
                        catch (Exception e)
                        {
                            info.setAlarmEndTime("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setType(jsonObject.getString("type"));
                        }
                        catch (Exception e)
                        {
                            info.setType("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // Both keys are read before either setter runs. If innerIP or
                            // macAddress is missing, the catch leaves both fields unset on this
                            // DeviceInfoBean and logs nothing.
                            String innerIP = jsonObject.getString("innerIP");
                            String macAddress = jsonObject.getString("macAddress");
                            if (innerIP != null)
                            {
                                
                                info.setInnerIP(innerIP);
                                
                            }
                            else
                            {
                                info.setInnerIP("");
                            }
                            if (macAddress != null)
                            {
                                info.setMacAddress(macAddress);
                                
                            }
                            else
                            {
                                info.setMacAddress("");
                            }
                            
                        }
                        catch (Exception e)
                        {
                            
                        }
                        try
                        {
                            // The show and status flags from here to publicStatus default to empty
                            // strings on failure.
                            info.setShowAlarm(jsonObject.getString("showAlarm"));
                        }
                        catch (Exception e)
                        {
                            info.setShowAlarm("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowOffLineModel(jsonObject.getString("showOffLineModel"));
                        }
                        catch (Exception e)
                        {
                            info.setShowOffLineModel("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setOfflineModelStatus(jsonObject.getString("offlineModelStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setOfflineModelStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setDefinition(jsonObject.getString("definition"));
                        }
                        catch (Exception e)
                        {
                            info.setDefinition("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setStoreStatus(jsonObject.getString("storeStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setStoreStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSdcardStatus(jsonObject.getString("sdcardStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setSdcardStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSdcardAvailable(jsonObject.getString("sdcardAvailable"));
                        }
                        catch (Exception e)
                        {
                            info.setSdcardAvailable("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setSdcardTotal(jsonObject.getString("sdcardTotal"));
                        }
                        catch (Exception e)
                        {
                            info.setSdcardTotal("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowLED(jsonObject.getString("showLED"));
                        }
                        catch (Exception e)
                        {
                            info.setShowLED("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowSound(jsonObject.getString("showSound"));
                        }
                        catch (Exception e)
                        {
                            info.setShowSound("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setPublicStatus(jsonObject.getString("publicStatus"));
                        }
                        catch (Exception e)
                        {
                            info.setPublicStatus("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowLocalStore(jsonObject.getString("showLocalStore"));
                        }
                        catch (Exception e)
                        {
                            info.setShowLocalStore("");
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            info.setAlarmGrade(jsonObject.getString("alarmGrade"));
                        }
                        catch (Exception e)
                        {
                            info.setAlarmGrade("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setImgServer(jsonObject.getString("imgServer"));
                        }
                        catch (Exception e)
                        {
                            info.setImgServer("");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            // flipStat and the flags after it, up to showRealTimeUpdte, fall back
                            // to the string "0" instead of an empty string.
                            info.setFlipStat(jsonObject.getString("flipStat"));
                        }
                        catch (Exception e)
                        {
                            info.setFlipStat("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowFlipStat(jsonObject.getString("showFlipStat"));
                        }
                        catch (Exception e)
                        {
                            info.setShowFlipStat("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setShowWIFIName(jsonObject.getString("showWIFIName"));
                        }
                        catch (Exception e)
                        {
                            info.setShowWIFIName("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            info.setShowAlarmGrade(jsonObject.getString("showAlarmGrade"));
                        }
                        catch (Exception e)
                        {
                            info.setShowAlarmGrade("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        try
                        {
                            info.setIsAutoImgQuality(jsonObject.getString("isAutoImgQuality"));
                        }
                        catch (Exception e)
                        {
                            info.setIsAutoImgQuality("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            info.setShowDynamicStore(jsonObject.getString("showDynamicStore"));
                        }
                        catch (Exception e)
                        {
                            info.setShowDynamicStore("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            info.setShowRealTimeUpdte(jsonObject.getString("showRealTimeUpdte"));
                        }
                        catch (Exception e)
                        {
                            info.setShowRealTimeUpdte("0");
                            Logger.logObject(TAG, e.toString());
                        }
                        
                        try
                        {
                            // isShake is the one field in this block whose failure is not logged;
                            // it defaults to an empty string.
                            info.setIsShake(jsonObject.getString("isShake"));
                        }
                        catch (Exception e)
                        {
                            info.setIsShake("");
                        }
                        try
                        {
                            info.setWifiName(jsonObject.getString("wifiName"));
                        }
                        catch (Exception e)
                        {
                            info.setWifiName("");
                            Logger.logObject(TAG, e.toString());
                        }

                        // A device is added only after every field above has been attempted, so
                        // each entry is complete apart from its defaults.
                        list2.add(info);
                    }
                    // The sort sits inside the loop, so it runs after every index, including
                    // indexes whose element was not added. The list is therefore in
                    // DeviceInfoComparator order after each pass.
                    Collections.sort(list2, new DeviceInfoComparator());
                }
            }
        }
        catch (JSONException e)
        {
            Logger.logObject(TAG, e.toString());
        }
        
        if (devConInfo != null)
        {
            // Server connection values are written into the object returned by
            // ServerInfoBean.getInstance(), not into a new bean. A missing or unparsable key is
            // skipped and leaves that field as it was on that object.
            ServerInfoBean serverBean = ServerInfoBean.getInstance();
            try
            {
                serverBean.setLinkIP(devConInfo.getString("linkIP"));
            }
            catch (Exception e)
            {
            }
            try
            {
                // linkPort is read with getInt, while the other ports below are read as strings
                // and parsed.
                serverBean.setLinkPort(devConInfo.getInt("linkPort"));
            }
            catch (Exception e)
            {
            }
            try
            {
                serverBean.setFirstDetectionIP(devConInfo.getString("firstDetectionIP"));
            }
            catch (Exception e)
            {
            }
            try
            {
                // The port string is parsed to an int, so "8000" sets 8000. A non-numeric value or
                // a missing key skips the setter without logging.
                serverBean.setFirstDetectionPortTcp(Integer.parseInt(devConInfo.getString("firstDetectionPortTcp")));
            }
            catch (Exception e)
            {
            }
            try
            {
                serverBean.setFirstDetectionPortUdp(Integer.parseInt(devConInfo.getString("firstDetectionPortUdp")));
            }
            catch (Exception e)
            {
            }
            try
            {
                serverBean.setSecondDetectionIP(devConInfo.getString("secondDetectionIP"));
            }
            catch (Exception e)
            {
            }
            try
            {
                serverBean.setSecondDetectionPortTcp(Integer.parseInt(devConInfo.getString("secondDetectionPortTcp")));
            }
            catch (Exception e)
            {
            }
            try
            {
                // Only secondDetectionPortUdp and dowhat log their failures; the other server
                // fields fail silently.
                serverBean.setSecondDetectionPortUdp(Integer.parseInt(devConInfo.getString("secondDetectionPortUdp")));
            }
            catch (Exception e)
            {
                Logger.logObject(TAG, e.toString());
            }
            
            try
            {
                serverBean.setDefTranIP(devConInfo.getString("defTranIP"));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                // TranIP, TranPortTcp and TranPortUdp begin with a capital letter, unlike
                // defTranIP. Key lookups are case-sensitive, so the exact spelling is required.
                serverBean.setTranIP(devConInfo.getString("TranIP"));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                serverBean.setTranPortTcp(Integer.parseInt(devConInfo.getString("TranPortTcp")));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                serverBean.setTranPortUdp(Integer.parseInt(devConInfo.getString("TranPortUdp")));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                serverBean.setDefTranPortTcp(Integer.parseInt(devConInfo.getString("defTranPortTcp")));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                serverBean.setDefTranPortUdp(Integer.parseInt(devConInfo.getString("defTranPortUdp")));
            }
            catch (Exception e)
            {
            }
            
            try
            {
                serverBean.setStatus((Integer.parseInt(devConInfo.getString("status"))));
            }
            catch (Exception e)
            {
            }
            try
            {
                serverBean.setDowhat(Integer.parseInt(devConInfo.getString("dowhat")));
            }
            catch (Exception e)
            {
                Logger.logObject(TAG, e.toString());
            }
            // devConholeser is read only when the bean's status is 2, which is checked after
            // setStatus above. If status was missing or unparsable, getStatus returns whatever the
            // object already held.
            if (serverBean.getStatus() == 2)
            {
                try
                {
                    serverBean.setDevConholeser(devConInfo.getString("devConholeser"));
                }
                catch (Exception e)
                {
                }
            }
            
            // The object from getInstance is also attached to the result bean, so both refer to
            // the same server settings.
            bean.setServerBean(serverBean);
        }
        
        if (verstion != null)
        {
            // Version info is attached only when a version object exists. A missing updateStatus
            // or resourceUrl is logged and left at the VersionBean default.
            VersionBean ver = new VersionBean();
            try
            {
                ver.setUpdateStatus(verstion.getInt("updateStatus"));
            }
            catch (JSONException e)
            {
                Logger.logObject(TAG, e.toString());
            }
            
            try
            {
                ver.setResourceUrl(verstion.getString("resourceUrl"));
            }
            catch (JSONException e)
            {
                Logger.logObject(TAG, e.toString());
            }
            bean.setVersion(ver);
        }
        
        if (userBean != null)
        {
            UserJsonBean userBeans = new UserJsonBean();
            try
            {
                // The uid value is written to the log, while only the arrival of the token is
                // logged below.
                userBeans.setUid(userBean.getString("uid"));
                Logger.log("JsonParse", "uid" + userBean.getString("uid"));
                
            }
            catch (Exception e)
            {
                Logger.logObject(TAG, e.toString());
            }
            
            try
            {
                userBeans.setToken(userBean.getString("token"));
                // 不在日志中输出token的值
                Logger.log("JsonParse", "token received");
                
            }
            catch (Exception e)
            {
                Logger.logObject(TAG, e.toString());
            }
            try
            {
                
                // A missing question array, or any element without a question string, throws to
                // the catch before setQuestion. The user info then has no question list at all
                // rather than a partial one.
                JSONArray question = userBean.getJSONArray("question");
                List<SecurityQuestion> userQuestion = new ArrayList<SecurityQuestion>();
                if (question != null)
                {
                    for (int i = 0; i < question.length(); i++)
                    {
                        JSONObject ques = question.getJSONObject(i);
                        if (ques != null)
                        {
                            SecurityQuestion userques = new SecurityQuestion();
                            userques.setQuestion(ques.getString("question"));
                            userQuestion.add(userques);
                        }
                    }
                }
                
                userBeans.setQuestion(userQuestion);
            }
            catch (JSONException e)
            {
                Logger.log("JsonParse", "报错了");
            }
            // userInfo is set only when userBean exists; otherwise the result has none.
            bean.setUserInfo(userBeans);
        }
        
        // The result, notice, alarm and terminal lists are never null here, though they may be
        // empty; only the user list can be null.
        bean.setResult(list2);
        bean.setNotice(noticeLists);
        bean.setUserList(bindUserInfoBeans);
        bean.setAlarmList(alarmLists);
        bean.setTerminal(infos);
        return bean;
        
    }
}
