/*
 * Builds and sends the addTerminal.do request for AddTerminalActivity and reports the outcome
 * through the activity's handler. run() first resolves a display name from the terminal code. It
 * then gathers user identifiers from the UserInfoBean singleton, signs serialNumber plus the
 * activity's sid into a token and posts the request through ApiClient on whichever thread executes
 * it. The response status is mapped to message codes -1 and 2 through 5, which the activity's
 * handler acts on.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class AddTerminalRunnable implements Runnable {

final AddTerminalActivity activity;
private final String      terminalCode;
private final String      serialNumber;
private final String      machineCode;

AddTerminalRunnable(AddTerminalActivity activity,
        String terminalCode, String serialNumber, String machineCode) {

    this.activity     = activity;
    this.terminalCode = terminalCode;
    this.serialNumber = serialNumber;
    this.machineCode  = machineCode;

}

@Override
public void run() {

    // Codes 001 to 008 and 100 to 105 each select one string resource. Any other code, including
    // an empty one, falls through to terminal_unknow. The chosen text is sent as the name
    // parameter.
    String terminalName = "";

    if (this.terminalCode.equals("001"))
        terminalName = this.activity.getString(R.string.terminal_mc);
    else if (this.terminalCode.equals("002"))
        terminalName = this.activity.getString(R.string.terminal_cc);
    else if (this.terminalCode.equals("003"))
        terminalName = this.activity.getString(R.string.terminal_hwrt);
    else if (this.terminalCode.equals("004"))
        terminalName = this.activity.getString(R.string.terminal_yg);
    else if (this.terminalCode.equals("005"))
        terminalName = this.activity.getString(R.string.terminal_mq);
    else if (this.terminalCode.equals("006"))
        terminalName = this.activity.getString(R.string.terminal_sos);
    else if (this.terminalCode.equals("007"))
        terminalName = this.activity.getString(R.string.terminal_ml);
    else if (this.terminalCode.equals("008"))
        terminalName = this.activity.getString(R.string.terminal_mul);
    else if (this.terminalCode.equals("100"))
        terminalName = this.activity.getString(R.string.terminal_ddcl);
    else if (this.terminalCode.equals("101"))
        terminalName = this.activity.getString(R.string.terminal_ddm);
    else if (this.terminalCode.equals("102"))
        terminalName = this.activity.getString(R.string.terminal_led);
    else if (this.terminalCode.equals("103"))
        terminalName = this.activity.getString(R.string.terminal_dzs);
    else if (this.terminalCode.equals("104"))
        terminalName = this.activity.getString(R.string.terminal_sgbj);
    else if (this.terminalCode.equals("105"))
        terminalName = this.activity.getString(R.string.terminal_cz);
    else
        terminalName = this.activity.getString(R.string.terminal_unknow);

    String umac = UserInfoBean.getInstance().getUMac();

    // The token covers serialNumber followed directly by sid, with no separator. For example,
    // serial AB12 and sid 7 are signed as AB127, so changing either value or their order changes
    // the token.
    String token = CryptoUtil.makeToken("YOUR_TOKEN_KEY", this.serialNumber
            + this.activity.sid);

    String uid = UserInfoBean.getInstance().getUserID();
    
    String mac = UserInfoBean.getInstance().getMacAddress();

    Map<String, String> map = new HashMap<String, String>();

    // The "test" key is added only on the solrinor_Network channel.
    if (AppConfig.getChannel(this.activity.context).equals("solrinor_Network"))
        map.put("test", "android");

    // uid, mac and umac come from the shared UserInfoBean singleton. They therefore reflect the
    // login state at the moment run() executes, not when the runnable was constructed.
    map.put("uid", uid);
    map.put("mac", mac);
    map.put("sn", this.serialNumber);
    map.put("sid", this.activity.sid);
    map.put("code", this.terminalCode);
    map.put("umac", umac);
    map.put("name", terminalName);
    map.put("mcode", this.machineCode);
    map.put("token", token);

    SolrinorJsonBean loginBean = ApiClient.request(this.activity.context,
            "addTerminal.do", map);

    // A null result is reported as -1 after 300 ms. OK is sent as 2 with zero delay, NODEV as 3
    // and OFFLINE as 4, and both ERROR and any unrecognised status as 5. The status is trimmed and
    // compared case-insensitively, so " ok " counts as OK.
    if (loginBean == null)
        this.activity.handler.sendEmptyMessageDelayed(-1, 300);
    else if (loginBean.getStatus().trim().equalsIgnoreCase("OK"))
        this.activity.handler.sendEmptyMessageDelayed(2, 0);
    else if (loginBean.getStatus().trim().equalsIgnoreCase("NODEV"))
        this.activity.handler.sendEmptyMessage(3);
    else if (loginBean.getStatus().trim().equalsIgnoreCase("OFFLINE"))
        this.activity.handler.sendEmptyMessage(4);
    else if (loginBean.getStatus().trim().equalsIgnoreCase("ERROR"))
        this.activity.handler.sendEmptyMessage(5);
    else
        this.activity.handler.sendEmptyMessage(5);

}

}
