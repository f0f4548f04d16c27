/*
 * Sends requests to the business server in one of two protocol forms, chosen by
 * AppConfig.apiVersion, and fetches and caches the server key that both forms need. request sends
 * the call to requestSigned for 2.0 and to requestLegacy for anything else. Each path first reads
 * the key from the UserInfoBean singleton; if it is empty, it calls fetchSessionKey or
 * fetchKeyFallback against security.do, and these store the key, plus the RSA key parts for 2.0,
 * back into that singleton. Both paths flatten parameters into "name:value" pairs joined by "&",
 * encrypt them with DataCipher under the key plus a random prefix, issue a GET, and decrypt the
 * reply the same way. The static privateKey is set only by fetchSessionKey, so decryptLoginBean
 * and parseEncryptedBean depend on a 2.0 key fetch having run first.
 */
package com.solrinor.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.crypto.DataCipher;
import com.solrinor.network.crypto.RandomCode;
import com.solrinor.util.AesUtil;
import com.solrinor.util.AppConfig;
import com.solrinor.util.HttpUtil;
import com.solrinor.util.SolrinorJsonParser;
import com.solrinor.util.RandomStringUtil;
import com.solrinor.util.RsaUtil;
import com.solrinor.util.SignUtil;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * App Client 统一网络交互类，支持两种协议版本：
 *   2.0 RSA + AES 混合加密
 *   1.0
 */
public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * 提供RSA加解密算法
     */
    public static final RsaUtil rsaUtil = new RsaUtil();

    /**
     * rsa公钥
     */
    private static RSAPublicKey publicKey;

    /**
     * rsa私钥
     */
    public static RSAPrivateKey privateKey;

    /**
     * 初始化时间，用于2.0版本服务器交互
     */
    private static String initTime = UserInfoBean.getInstance().getTime();


    // -----------------------------------------------------------------------
    // 接口名称常量（与业务服务器 URL 路径对应）
    // -----------------------------------------------------------------------

    public static final String DELETE_BIND_USER = "deleteBindUser.do";

    // 公用网络请求
    public static final String PUBLIC = "public.do";

    // 用户注册/账号校验
    public static final String CHECK_NAME = "checkName.do";
    public static final String SET_QUESTION = "setQuestion.do";
    public static final String CHECK_QUESTION = "checkQuestion.do";
    public static final String UPDATE_QUESTION = "updateQuestion.do";

    // 设备绑定与配置
    public static final String VERIFY_BIND = "verifyBind.do";
    public static final String CHECK_BIND_VOICE = "checkBindVoice.do";
    public static final String CHECK_BIND_SMART_LINK = "checkBindSmartLink.do";
    public static final String GET_NOTICE = "getNotice.do";
    public static final String SET_LOCK = "setLock.do";
    public static final String SET_LOCK_PSD = "setLockPsd.do";
    public static final String CLEAR_LOCK = "clearLock.do";
    public static final String COMMIT_APN = "commitApn.do";
    public static final String PARTNER_COMMIT_APN = "partnerCommitApn.do";
    public static final String GET_ALARM = "getAlarm.do";
    public static final String DELETE_ALARM = "deleteAlarm.do";
    public static final String SET_OFF_LINE = "setOffLine.do";
    public static final String WX_REL_USER = "wxRelUser.do";
    public static final String THIRD_PARTY_ACCOUNT = "thirdPartyAccount.do";
    public static final String SET_ALARM_SOUND = "setAlarmSound.do";
    public static final String MARK_ALL_MESSAGE = "markAllMessage.do";
    public static final String SET_LOCAL_STORE = "setLocalStore.do";
    public static final String SET_LOCAL_STORE_QUALITY = "setLocalStoreQuality.do";
    public static final String DOWN_ALARM_VIDEO = "downAlarmVideo.do";
    public static final String CHECK_GATEWAY_BIND = "checkGatewayBind.do";
    public static final String SECURITY = "security.do";
    public static final String ADD_TERMINAL = "addTerminal.do";
    public static final String DELETE_TERMINAL = "deleteTerminal.do";
    public static final String GET_TERMINAL_LIST = "getTerminalList.do";
    public static final String SET_TERMINAL_NAME = "setTerminalName.do";
    public static final String CONTROL_TERMINAL = "controlTerminal.do";
    public static final String CHECK_GATEWAY = "checkGateway.do";
    public static final String GET_GATEWAY_LIST = "getGatewayList.do";
    public static final String CHANGE_GATEWAY_NAME = "changeGatewayName.do";
    public static final String DELETE_GATEWAY = "deleteGateway.do";
    public static final String SET_GATEWAY_ALARM = "setGatewayAlarm.do";
    public static final String SET_GATEWAY_ALARM_TIME = "setGatewayAlarmTime.do";
    public static final String ADD_TERMINAL_REL = "addTerminalRel.do";
    public static final String DEL_TERMINAL_REL = "delTerminalRel.do";
    public static final String BIND_TERMINAL = "bindTerminal.do";
    public static final String UPDATE_ALARM_STATUS = "updateAlarmStatus.do";
    public static final String SET_ALARM_GRADE = "setAlarmGrade.do";
    public static final String SET_FLIP = "setFlip.do";
    public static final String SET_STORE_DYNAMIC = "setStoreDynamic.do";
    public static final String UPDATE_DEV = "updateDev.do";

    public static final String BIND_USER_LIST = "bindUserList.do";

    // 登录/设备
    public static final String LOGIN = "login.do";
    public static final String DEV_LIST = "devList.do";
    public static final String PLAY_BACK = "playBack.do";
    public static final String DELETE_DEV = "deleteDev.do";
    public static final String GET_CODE = "getCode.do";
    public static final String ADD_USER = "addUser.do";
    public static final String CHECK_BIND = "checkBind.do";

    // 设备控制
    public static final String SET_LED = "setLed.do";
    public static final String SET_VOICE = "setVoice.do";
    public static final String SET_CLOUD = "setCloud.do";
    public static final String SET_ALARM = "setAlarm.do";
    public static final String SET_ALARM_TIME = "setAlarmTime.do";

    // 设备与用户管理
    public static final String CHANGE_USER_NAME = "changeUserName.do";
    public static final String CHANGE_PASSWORD = "changePassword.do";
    public static final String DEV_NAME = "devName.do";
    public static final String DEV_REMARK = "devRemark.do";
    public static final String INIT_PASSWORD = "initPassword.do";
    public static final String SAVE_ADVISE = "saveAdvise.do";

    public static final String RESET = "reset.do";
    public static final String CURRENT = "current.do";
    public static final String CHECK_CODE = "checkCode.do";
    public static final String REGIST = "regist.do";
    public static final String CHECK_ADMIN = "checkAdmin.do";

    /**
     * Unlike the other endpoint names, this one carries no ".do" suffix and is appended to
     * serverUrl exactly as written.
     */
    public static final String GET_LAST = "getLast";

    // Android
    private static final String cl = "android";


    /**
     * 协议请求方法，协议版本为2.0时走2.0流程，否则走1.0流程
     */
    public static SolrinorJsonBean request(Context context, String url,
                                         Map<String, String> params) {
        SolrinorJsonBean result = null;
        // Only the exact string "2.0" selects the signed path; "1.0" or any other value goes to
        // the legacy path, and a null apiVersion throws here.
        if (AppConfig.apiVersion.equals("2.0")) {
            result = requestSigned(context, url, params);
        } else {
            result = requestLegacy(context, url, params);
        }
        // A reply without a status counts as no reply, as the bind and init tasks read it.
        return result == null || result.getStatus() == null ? null : result;
    }

    /**
     * 1.0版本的协议请求方法，获取key失败或服务器无返回时返回null
     */
    public static SolrinorJsonBean requestLegacy(Context context, String url,
                                         Map<String, String> params) {
        SolrinorJsonBean result = null;
        String keyValue = UserInfoBean.getInstance().getKey();
        // A missing or empty cached key triggers a key fetch first. fetchKeyFallback returns the
        // reply's signature prefix rather than the key, so a non-empty result only signals
        // success. The real key is then re-read from UserInfoBean, where the fetch stored it.
        if (keyValue == null || keyValue.equals("")) {
            keyValue = fetchKeyFallback(context);
            if (keyValue.equals("")) {
                return null;
            } else {
                keyValue = UserInfoBean.getInstance().getKey();
            }
        }
        int index = 0;
        String temp = "";
        // Pairs come out in the map's iteration order, and only the first pair has no leading "&".
        // For example, entries uid=7 and pw=x give "uid:7&pw:x", and an empty map gives an empty
        // string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (index == 0) {
                temp = entry.getKey() + ":" + entry.getValue();
            } else {
                temp = temp + "&" + entry.getKey() + ":" + entry.getValue();
            }
            index++;
            Logger.log(TAG, entry.getKey() + "-->" + entry.getValue());
        }

        // Login and partner APN calls get an extra fixed pcode pair appended after the caller's
        // parameters.
        if (url.equals(PARTNER_COMMIT_APN)
                || url.equals(LOGIN)) {
            temp = temp + "&" + "pcode" + ":" + "examplepartner";
        }

        Logger.log(TAG, "temp=" + temp);
        // The 4-character random code serves twice: it is appended to the key to form the cipher
        // key, and it is sent in clear in front of the ciphertext. With key "K" and code "ab12",
        // the text is encrypted under "Kab12" and the URL ends in "?data=ab12" followed by the
        // ciphertext.
        String data = RandomCode.generate(4);
        DataCipher an = new DataCipher();
        String entry = keyValue + data;
        String tempValue = an.encrypt(temp, entry);
        tempValue = AppConfig.serverUrl + url + "?data=" + data + tempValue;
        Logger.log(TAG, "加密的请求Url=" + tempValue);
        String resultValue = HttpUtil.get(context, tempValue);

        Logger.log(TAG, "服务器返回的数据=" + resultValue);
        // An empty string from HttpUtil is treated as no reply and yields null.
        if (resultValue.equals("")) {
            return null;
        }
        // The reply mirrors the request format: its first 4 characters are its own random code,
        // and the rest is decrypted under the stored key plus that code.
        String header = resultValue.substring(0, 4);
        DataCipher decoder = new DataCipher();
        String deTemp = resultValue.substring(4);
        String pcode = decoder.decrypt(deTemp, keyValue
                + header);

        // 分段打印，每段1000个字符
        int j = 0;
        // Logs the decrypted text in 1000-character slices. A 2500-character reply logs [0,1000),
        // [1000,2000) and [2000,2500). When the length is an exact multiple of 1000, the last
        // slice is empty.
        while (j <= pcode.length()/1000) {
                int np = j*1000;
                int x = (j+1) * 1000;
                if (x > pcode.length()) {
                    x = pcode.length();
                }
                Logger.log(TAG, pcode.substring(np, x));
            j++;
        }
        // These nine endpoints are parsed by SolrinorJsonParser. Every other endpoint is mapped
        // directly onto SolrinorJsonBean by fastjson.
        if (url.equals(DEV_LIST) || url.equals(LOGIN) || url.equals(PUBLIC)
                || url.equals(INIT_PASSWORD) || url.equals(GET_NOTICE)|| url.equals(BIND_USER_LIST)|| url.equals(ADD_USER)
                || url.equals(GET_ALARM) || url.equals(GET_TERMINAL_LIST)) {
            result = SolrinorJsonParser.parse(pcode);
        } else {
            result = JSON.parseObject(pcode, SolrinorJsonBean.class);
        }
        return result;

    }


    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param b 需要进行转换的byte数组
     * @return 转换后的字符串，数组为空时返回null
     */
    public static String toHex(byte[] b) {
        StringBuilder result = new StringBuilder("");
        if (b != null && b.length > 0) {
            // Each byte becomes exactly two lowercase hex digits. Masking with 0xFF turns negative
            // bytes into 0 to 255, and single digits get a leading 0, so {0x0A, (byte)0xFF} gives
            // "0aff". A null or empty array returns null instead of an empty string.
            for (int i = 0; i < b.length; i++) {
                // 是负数+256
                int value = b[i] & 0xFF;
                String hexstr = Integer.toHexString(value);
                if (hexstr.length() < 2) {
                    result.append(0);
                }
                result.append(hexstr);
            }
            return result.toString();
        }
        return null;
    }

    /**
     * 2.0版本的协议请求方法，没有key时先向服务器获取
     */
    public static SolrinorJsonBean requestSigned(Context context, String url,
                                         Map<String, String> params) {
        String sk = "";
        String biz = "";
        SolrinorJsonBean result = null;
        String ver;
        // A new 16-character session key is made for every request. It is the AES key for the biz
        // field and is also RSA-encrypted into sk, so the server can recover it.
        String sessionKey = RandomStringUtil.generate(16);
        String tm = UserInfoBean.getInstance().getTime();
        String keyValue = UserInfoBean.getInstance().getKey();
        // fetchSessionKey returns an empty string on any failure, including a non-OK status. On
        // success it has already stored the key in UserInfoBean, which is read back here.
        if (keyValue == null || keyValue.equals("")) {
            keyValue = fetchSessionKey(context);
            if (keyValue.equals("")) {
                return null;
            } else {
                keyValue = UserInfoBean.getInstance().getKey();
            }
        }
        int index = 0;
        String temp = "";

        // Built after the key fetch on purpose: buildBizParam reads the local public key parts,
        // which the fetch stores on first use.
        biz = buildBizParam(url, params, sessionKey);

        try {
            RsaUtil rsa = new RsaUtil();
            // The server public key is rebuilt from the hex modulus and exponent saved by
            // fetchSessionKey; the variable named pri holds the exponent. Any failure here is only
            // printed, and sk stays an empty string.
            BigInteger mod = new BigInteger(UserInfoBean.getInstance()
                    .getModServerPub(), 16);
            BigInteger pri = new BigInteger(UserInfoBean.getInstance()
                    .getExpServerPub(), 16);
            RSAPublicKey serverPublicKey = rsa.createPublicKey(mod, pri);
            byte[] cipher = rsa.encrypt(serverPublicKey, sessionKey.getBytes());
            sk = Base64.encodeToString(cipher, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app's versionName is sent as cv. If the package lookup fails, "???" is sent instead.
        try {
            ver = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ver = "???";
        }

        // The outer envelope carries exactly six fields: the AES-encrypted biz, client type, app
        // version, protocol version, the RSA-wrapped session key and the stored time. It is then
        // flattened and encrypted just as in requestLegacy.
        Map<String, String> paramsn = new HashMap<String, String>();
        paramsn.put("biz", biz);
        paramsn.put("cl", cl);
        paramsn.put("cv", ver);
        paramsn.put("pv", "2.0");
        paramsn.put("sk", sk);
        paramsn.put("tm", tm + "");

        Set<Map.Entry<String, String>> set = paramsn.entrySet();
        for (Map.Entry<String, String> entry : set) {
            if (index == 0) {
                temp = entry.getKey() + ":" + entry.getValue();
            } else {
                temp = temp + "&" + entry.getKey() + ":" + entry.getValue();
            }
            index++;
            Logger.log(TAG, entry.getKey() + "-->" + entry.getValue());
        }
        String data = RandomCode.generate(4);
        DataCipher an = new DataCipher();
        String entry = keyValue + data;
        String tempValue = an.encrypt(temp, entry);

        tempValue = AppConfig.serverUrl + url + "?data=" + data + tempValue;
        Logger.log(TAG, "加密的请求Url=" + tempValue);
        String resultValue = HttpUtil.get(context, tempValue);

        Logger.log(TAG, "http服务器返回的数据=" + resultValue);
        if (resultValue.equals("")) {
            return null;
        }
        // The reply is decoded as in requestLegacy: the first 4 characters plus the stored key
        // form the DataCipher key for the rest.
        String header = resultValue.substring(0, 4);
        DataCipher decoder = new DataCipher();
        String deTemp = resultValue.substring(4);
        String pcode = decoder.decrypt(deTemp, keyValue
                + header);

        // 分段打印，每段1000个字符
        int j = 0;
        while (j <= pcode.length()/1000) {
            int np = j*1000;
            int x = (j+1) * 1000;
            if (x > pcode.length()) {
                x = pcode.length();
            }
            Logger.log(TAG, pcode.substring(np, x));
            j++;
        }
        // The same nine endpoints as the legacy path use SolrinorJsonParser; all others go through
        // fastjson.
        if (url.equals(DEV_LIST) || url.equals(LOGIN) || url.equals(PUBLIC)
                || url.equals(INIT_PASSWORD) || url.equals(GET_NOTICE)|| url.equals(BIND_USER_LIST)|| url.equals(ADD_USER)
                || url.equals(GET_ALARM) || url.equals(GET_TERMINAL_LIST)) {
            result = SolrinorJsonParser.parse(pcode);
        } else {
            result = JSON.parseObject(pcode, SolrinorJsonBean.class);
        }

        return result;
    }

    /**
     * 获取服务器key后，解析登入接口返回的值
     */
    public static SolrinorJsonBean decryptLoginBean(String key, String deTemp) {
        // Undoes the 2.0 reply wrapping. deTemp is the Base64 of an RSA-encrypted AES key, which
        // is unwrapped with the static privateKey. That key then decrypts key, which holds the AES
        // ciphertext, as in fetchSessionKey's biz step. Any exception, such as privateKey still
        // null, returns null.
        SolrinorJsonBean result = null;
        try {
            byte[] tempByte = Base64.decode(deTemp, Base64.DEFAULT);
            byte[] aesKeys = rsaUtil.decrypt(privateKey, tempByte);

            String loginJson = AesUtil.decrypt(key, new String(aesKeys));
            result = SolrinorJsonParser
                    .parse(loginJson);
            logLongText(TAG, "LoginJson->" + loginJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字符串太长，无法一次性打印解决方法
     */
    public static void logLongText(String tag, String msg) {
        // Text of up to 2000 characters is logged in one call. Longer text is logged in
        // 2000-character pieces: each pass takes the first 2000 characters and removes that text
        // from msg with replace, until at most 2000 remain, which are logged last.
        long length = msg.length();
        if (length < 2000 || length == 2000) {
            Logger.log(tag, msg);
        } else {
            while (msg.length() > 2000) {
                String logContent = msg.substring(0, 2000);
                msg = msg.replace(logContent, "");
                Logger.log(tag, logContent);
            }
            Logger.log(tag, msg);
        }
    }

    /**
     * 获得key后解析返回值
     */
    public static SolrinorJsonBean parseEncryptedBean(String key, String deTemp,
                                              String keyValue) {
        // Same unwrapping as decryptLoginBean, but the JSON goes straight to fastjson instead of
        // SolrinorJsonParser. A failure at any step returns null.
        SolrinorJsonBean result = null;
        try {
            byte[] tempByte = Base64.decode(deTemp, Base64.DEFAULT);
            byte[] aesKeys = rsaUtil.decrypt(privateKey, tempByte);

            String loginJson = AesUtil.decrypt(key, new String(aesKeys));
            result = JSON.parseObject(loginJson,
                    SolrinorJsonBean.class);
            Logger.log(TAG, "LoginJson->" + loginJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // -----------------------------------------------------------------------
    // 辅助方法，供 requestSigned / requestLegacy 使用
    // -----------------------------------------------------------------------

    /**
     * 拼接业务参数（附带本地公钥），并用会话密钥做AES加密
     */
    private static String buildBizParam(String url, Map<String, String> params, String sessionKey) {
        // Builds the inner "name:value&..." text from the caller's parameters in map iteration
        // order.
        String result = "";
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (index == 0) {
                // A token parameter keeps the caller's value only for checkName, regist,
                // initPassword, public and current; every other endpoint gets the token stored in
                // UserInfoBean. For example, a token of abc on devList is sent as the stored
                // token, while on regist it stays "abc".
                if (entry.getKey().equals("token")) {
                    if (url.equals(CHECK_NAME) || url.equals(REGIST)
                            || url.equals(INIT_PASSWORD) || url.equals(PUBLIC)
                            || url.equals(CURRENT)) {
                        result = entry.getKey() + ":" + entry.getValue();
                    } else {
                        result = entry.getKey() + ":"
                                + UserInfoBean.getInstance().getToken();
                    }
                } else {
                    result = entry.getKey() + ":" + entry.getValue();
                }
            } else {
                if (entry.getKey().equals("token")) {
                    if (url.equals(CHECK_NAME) || url.equals(REGIST)
                            || url.equals(INIT_PASSWORD) || url.equals(PUBLIC)
                            || url.equals(CURRENT)) {
                        result = result + "&" + entry.getKey() + ":"
                                + entry.getValue();
                    } else {
                        result = result + "&" + entry.getKey() + ":"
                                + UserInfoBean.getInstance().getToken();
                    }
                } else {
                    result = result + "&" + entry.getKey() + ":"
                            + entry.getValue();
                }
            }
            index++;
            Logger.log(TAG, entry.getKey() + "-->" + entry.getValue());
        }
        // Appends the hex exponent and modulus of the local public key that fetchSessionKey
        // stored, so the server can encrypt its reply for privateKey.
        String exp = UserInfoBean.getInstance().getExpLocalPub();
        String mod = UserInfoBean.getInstance().getModLocalPub();
        String bizYemp = result + "&" + "exp" + ":" + exp;
        bizYemp = bizYemp + "&" + "mod" + ":" + mod;
        // Login additionally sends isnew:1 and the device MAC address from UserInfoBean, followed
        // by the same fixed pcode pair used for partnerCommitApn.
        if (url.equals(LOGIN)) {
            bizYemp = bizYemp + "&" + "isnew" + ":" + "1";
            bizYemp = bizYemp + "&" + "mac" + ":" + UserInfoBean.getInstance().getMacAddress();
        }
        if (url.equals(PARTNER_COMMIT_APN)
                || url.equals(LOGIN)) {
            bizYemp = bizYemp + "&" + "pcode" + ":" + "examplepartner";
        }
        Logger.log(TAG, "bizYemp=" + bizYemp);
        String biz = "";
        try {
            // The whole inner text is AES-encrypted under the per-request session key. If
            // encryption fails, an empty biz is returned and the request still goes out.
            biz = AesUtil.encrypt(bizYemp, sessionKey);
            Logger.log(TAG, "biz=" + biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return biz;
    }

    /**
     * 2.0版本：生成本地RSA密钥对，向security.do获取key和服务器公钥，失败时返回空字符串
     */
    private static String fetchSessionKey(Context context) {
        String keyValue = "";
        String ver;
        int index = 0;
        String temp = "";
        try {
            ver = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ver = "???";
        }
        // An AES key for the pk field is derived by signing client type, a vendor literal, app
        // version and "2.0" with SignUtil, then keeping the first 16 characters of the signature.
        String tempKey = cl + "examplevendor" + ver + "2.0";
        String xlhKey = "SIGN_SECRET_PLACEHOLDER";
        tempKey = SignUtil.sign(xlhKey, tempKey);
        tempKey = tempKey.substring(0, 16);

        String pk = "";
        try {
            // The key pair is taken from the shared rsaUtil and kept in the static fields;
            // privateKey later unwraps every sk the server returns.
            publicKey = rsaUtil.getPublicKey();
            privateKey = rsaUtil.getPrivateKey();

            // BigInteger.toByteArray adds a leading zero byte when the top bit is set, so the
            // modulus hex can begin with "00". The parts are saved for buildBizParam and sent as
            // "exp:mod", encrypted under the derived key. On failure pk stays empty.
            String expLocal = toHex(publicKey.getPublicExponent().toByteArray());
            String modLocal = toHex(publicKey.getModulus().toByteArray());
            String expPubmodPub = expLocal + ":" + modLocal;
            UserInfoBean.getInstance().setExpLocalPub(expLocal);
            UserInfoBean.getInstance().setModLocalPub(modLocal);

            Logger.log(TAG, "expPubmodPub->" + expPubmodPub);

            pk = AesUtil.encrypt(expPubmodPub, tempKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // No server key exists yet, so an 8-character random code is both the URL prefix and
            // the whole DataCipher key for this request.
            String sign = RandomCode.generate(8);
            // The token signs version, the time captured once when the class loaded, "2.0" and
            // client type. The same time is sent as tm, so the server can recompute the token.
            String token = SignUtil.sign(xlhKey, ver + initTime + "2.0" + cl);
            Map<String, String> paramsn = new HashMap<String, String>();
            paramsn.put("cl", cl);
            paramsn.put("cv", ver);
            paramsn.put("pv", "2.0");
            paramsn.put("pk", pk);
            paramsn.put("tm", initTime + "");
            paramsn.put("token", token);

            for (Map.Entry<String, String> entry : paramsn.entrySet()) {
                if (index == 0) {
                    temp = entry.getKey() + ":" + entry.getValue();
                } else {
                    temp = temp + "&" + entry.getKey() + ":" + entry.getValue();
                }
                index++;
                Logger.log(TAG, entry.getKey() + "-->" + entry.getValue());
            }

            Logger.log(TAG, "temp-->" + temp);
            String tempUrl = AppConfig.serverUrl + SECURITY + "?data=" + sign;
            DataCipher an = new DataCipher();
            tempUrl = tempUrl + an.encrypt(temp, sign);
            Logger.log(TAG, "tempUrl->" + tempUrl);

            // In the reply, the first 8 characters are the cipher key for the remainder.
            String tempstr = HttpUtil.get(context, tempUrl);

            // If decoding fails, the raw text goes on to the JSON parse; any exception there
            // reaches the outer catch, which returns an empty string.
            try {
                String tempSign = tempstr.substring(0, 8);
                String deTemp = tempstr.substring(8);
                DataCipher decoder = new DataCipher();
                tempstr = decoder.decrypt(deTemp, tempSign);
                Logger.logText(TAG, "security.do返回数据->" + tempstr);

            } catch (Exception e) {
                Logger.logText(TAG, "业务服务器返回数据解码报错！！！！！！！！！");
            }
            SolrinorJsonBean ib = JSON.parseObject(tempstr.trim(),
                    SolrinorJsonBean.class);
            // Only an OK status stores anything. Otherwise keyValue stays empty and the caller
            // gives up, and a null status throws into the outer catch.
            if (ib.getStatus().equals("OK")) {
                String sk = ib.getSk();
                String biz = ib.getBiz();

                // sk is the Base64 of an AES key encrypted for the local public key. Once
                // unwrapped with privateKey, it decrypts biz into JSON whose serverBean holds the
                // key value and the AES-encrypted server public key.
                byte[] tempByte = Base64.decode(sk, Base64.DEFAULT);
                byte[] aesKeys = rsaUtil.decrypt(privateKey, tempByte);

                String tempJson = new String(aesKeys);
                String Json = AesUtil.decrypt(biz, tempJson);

                Logger.log(TAG, "Json->" + Json);
                SolrinorJsonBean solrinorJsonBean = JSON.parseObject(Json.trim(),
                        SolrinorJsonBean.class);
                keyValue = solrinorJsonBean.getServerBean().getKeyValue();

                String pubKey = AesUtil.decrypt(solrinorJsonBean.getServerBean().getPubKey(), tempJson);

                // The server public key arrives as "exp:mod" in hex and is stored only when a
                // colon is present; requestSigned later rebuilds the key from these two parts.
                if (pubKey != null && pubKey.contains(":")) {
                    String[] pubs = pubKey.split(":");
                    String exp = pubs[0];
                    String mod = pubs[1];
                    UserInfoBean.getInstance().setExpServerPub(exp);
                    UserInfoBean.getInstance().setModServerPub(mod);
                }

                Logger.logText(TAG, "pubKey->" + pubKey);

                // The key is stored last, after the server public key parts. Any exception before
                // this point leaves the cached key unchanged.
                UserInfoBean.getInstance().setKey(keyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logText(TAG, "从业务获得key的时候出错！！！！");
            keyValue = "";
        }
        return keyValue;
    }

    /**
     * 1.0版本：向security.do获取key并保存，返回服务器数据的前8位签名，失败时返回空字符串
     */
    private static String fetchKeyFallback(Context context) {
        String tempSign;
        try {
            tempSign = "";
            // The same 8-character self-keyed scheme as in fetchSessionKey, but the body is only
            // the client id and a token that signs the client type alone.
            String sign = RandomCode.generate(8);
            String token = SignUtil.sign("SIGN_SECRET_PLACEHOLDER", cl);

            String temp = "id:" + cl + "&" + "token" + ":" + token;
            String tempUrl = AppConfig.serverUrl + SECURITY + "?data=" + sign;
            DataCipher an = new DataCipher();
            tempUrl = tempUrl + an.encrypt(temp, sign);
            Logger.log(TAG, "tempUrl->" + tempUrl);

            String tempstr = HttpUtil.get(context, tempUrl);

            try {
                // The reply's 8-character prefix is both the decryption key and this method's
                // return value; callers only check that it is non-empty.
                tempSign = tempstr.substring(0, 8);
                String deTemp = tempstr.substring(8);
                DataCipher decoder = new DataCipher();
                tempstr = decoder.decrypt(deTemp, tempSign);
            } catch (Exception e) {
                Logger.logText(TAG, "业务服务器返回数据解码报错！！！！！！！！！");
            }
            Logger.logText(TAG, "tempstr->" + tempstr);
            SolrinorJsonBean ib = JSON.parseObject(tempstr.trim(),
                    SolrinorJsonBean.class);

            // The trimmed key is stored in UserInfoBean. Any failure, such as a missing serverBean
            // or an undecodable reply, resets the return value to an empty string so the caller
            // returns null.
            UserInfoBean.getInstance().setKey(ib.getServerBean().getKeyValue().trim());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logText(TAG, "从业务获得key的时候出错！！！！");
            tempSign = "";
        }
        return tempSign;
    }

}
